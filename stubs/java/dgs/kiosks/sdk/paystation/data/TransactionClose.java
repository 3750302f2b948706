/*
 * Stand-in for the maker's kiosk SDK (not available): how a transaction ended. Each is stored as
 * its number, the status code that the transaction log reads back.
 */
package dgs.kiosks.sdk.paystation.data;

public enum TransactionClose {
    Interrupted(0),
    Normal(5);

    private final int code;

    TransactionClose(int code) {
        this.code = code;
    }

    /**
     * The number, as the database stores it.
     */
    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
