/*
 * Immutable request body carrying only a card number, read through its getter.
 */
package dgs.demo.lewiatan.data.dto;

public class CardRequestDTO {

    private final String card_nr;

    public CardRequestDTO( String card_nr) {
        this.card_nr = card_nr;
    }

    public String getCard_nr() {
        return card_nr;
    }
}
