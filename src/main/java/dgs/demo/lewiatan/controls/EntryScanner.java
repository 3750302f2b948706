/*
 * Reads text lines from the entry scanner's serial port on a background thread and hands each line
 * to the current listener on the AWT event thread. Each pass of the loop opens the port, reads one
 * line and closes the port again. Any error is logged, and the loop waits three seconds before
 * retrying. The reader is a daemon thread; a shutdown hook cancels the loop, closes the port and
 * waits up to a second for it to end.
 */
package dgs.demo.lewiatan.controls;

import eu.dgstudio.common.intf.CancellationSemaphore;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.utils.ThreadUtils;

import java.awt.EventQueue;
import java.util.function.Consumer;

import jssc.SerialPort;
import jssc.SerialPortException;

public class EntryScanner {
    private static EntryScanner instance;

    public static synchronized EntryScanner getInstance() {
        if (instance == null)
            instance = new EntryScanner();
        return instance;
    }

    private EntryScanner() {}

    public void start() {
        // Only the first call starts the reader thread and registers the shutdown hook; later
        // calls do nothing.
        if (thread == null) {
            thread = new Thread(this::run, "enterscr");
            thread.setDaemon(true);
            thread.start();

            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                close();
                try {
                    thread.join(1000);
                } catch (InterruptedException ex) {}
            }));
        }
    }

    private final ControlsConfig controlsConfig = ControlsConfig.get();

    /**
     * Relies on controlsConfig above it being initialised first, which declaration order ensures.
     */
    private final String portName = controlsConfig.getEntryScannerPort();
    private final CancellationSemaphore cs = new CancellationSemaphore();
    private Thread thread;
    private Consumer<String> listener = null;
    private SerialPort port;

    public synchronized void listen(Consumer<String> newListener) {
        listener = newListener;
    }

    public synchronized void clear() {
        listener = null;
    }

    public synchronized Consumer<String> getListener() {
        return listener;
    }

    private void run() {
        while (!cs.isCanceled()) {
            try {
                port = new SerialPort(portName);
                try {
                    port.openPort();
                    String code = readString(port);
                    if (code != null) {
                        // The listener is read under the lock and captured by the queued task, so
                        // a clear() after this point does not stop a line that is already queued.
                        Consumer<String> lst = getListener();
                        if (lst != null)
                            EventQueue.invokeLater(() -> {
                               lst.accept(code);
                            });
                    }
                } finally {
                    if (port.isOpened())
                        port.closePort();
                }
            } catch (Exception ex) {
                Log.error("Error while handling the pin pad", ex);
                ThreadUtils.sleep(3000);
            }
        }
    }

    // reads characters up to the first CR or LF
    private String readString(SerialPort port) throws SerialPortException {
        StringBuilder sb = new StringBuilder();
        // For a, b, c followed by CR, the loop appends three characters and returns "abc". A bare
        // CR or LF returns an empty string, which still reaches the listener.
        for (char k = read(port); k != 13 && k != 10; k = read(port))
            sb.append(k);
        return sb.toString();
    }

    public char read(SerialPort port) throws SerialPortException {
        String str = port.readString(1);
        return str.charAt(0);
    }

    private void close() {
        cs.cancel();
        try {
            port.closePort();
        } catch (Exception ignored) {}
    }

    /**
     * Runs a separate instance, not the singleton, for 100 seconds and prints each line. A line
     * read before listen() is called finds no listener and is dropped.
     */
    public static void main(String[] args) {
        EntryScanner scanner = new EntryScanner();
        scanner.start();
        scanner.listen((s) -> {
            System.out.println("Got key: " + s);
        });
        ThreadUtils.sleep(100000);
        scanner.close();
    }
}
