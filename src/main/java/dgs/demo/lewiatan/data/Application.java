/*
 * Ends the operator session first, then any open transaction.
 */
package dgs.demo.lewiatan.data;

public class Application {
    public static void onReset() {
        Service.reset();
        Transaction.reset();
    }
}
