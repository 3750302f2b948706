/*
 * Stand-in for the maker's kiosk SDK (not available): the kiosk's status values, as the program
 * reports them.
 */
package dgs.kiosks.sdk.debug;

public class RaspuiStatus {

    private static final RaspuiStatus INSTANCE = new RaspuiStatus();

    private volatile boolean barcodesAccepted;
    private volatile boolean idle;
    private volatile int serviceId;
    private volatile int transactionId;

    public static RaspuiStatus getInstance() {
        return INSTANCE;
    }

    public void setBarcodesAccepted(boolean barcodesAccepted) {
        this.barcodesAccepted = barcodesAccepted;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }
}
