/*
 * Immutable request body pairing a card number with a verification code; both are fixed at
 * construction and only read back through getters.
 */
package dgs.demo.lewiatan.data.dto;

public class CardWithCodeRequestDTO {

    private final String card_nr;
    private final String verification_code;

    public CardWithCodeRequestDTO( String card_nr, String verification_code) {
        this.card_nr = card_nr;
        this.verification_code = verification_code;
    }

    public String getCard_nr() {
        return card_nr;
    }

    public String getVerification_code() {
        return verification_code;
    }
}
