/*
 * Stand-in for the maker's common library (not available).
 */
package eu.dgstudio.common.utils;

public class ThreadUtils {

    /**
     * Sleeps for the given milliseconds; an interruption ends the sleep early and is kept on the
     * thread.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
