/*
 * Stand-in for the maker's common library (not available): a flag that one thread raises to stop
 * another thread's loop.
 */
package eu.dgstudio.common.intf;

public class CancellationSemaphore {

    private volatile boolean canceled = false;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
