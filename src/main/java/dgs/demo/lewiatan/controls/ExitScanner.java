/*
 * Reads text lines from the exit scanner's serial port on a background thread and passes each one
 * to whichever listener is set, through the AWT event queue. The port is opened, one line is read,
 * and the port is closed on every pass. Errors are logged and followed by a three-second pause
 * before the next attempt. The reader is a daemon thread; on JVM shutdown a hook cancels the loop,
 * closes the port and joins the thread for up to a second.
 */
package dgs.demo.lewiatan.controls;

import eu.dgstudio.common.intf.CancellationSemaphore;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.utils.ThreadUtils;

import java.awt.EventQueue;
import java.util.function.Consumer;

import jssc.SerialPort;
import jssc.SerialPortException;

public class ExitScanner {
    private static ExitScanner instance;

    public static synchronized ExitScanner getInstance() {
        if (instance == null) {
            instance = new ExitScanner();
        }
        return instance;
    }

    private ExitScanner() {}

    public void start() {
        // Guarded by the thread field, so repeated calls neither start a second reader nor add a
        // second hook.
        if (thread == null) {
            thread = new Thread(this::run, "exitscr");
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
     * Must follow controlsConfig, whose initialiser runs first because fields initialise in
     * declaration order.
     */
    private final String portName = controlsConfig.getExitScannerPort();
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
                        // Taken once under the lock; the task keeps this reference even if clear()
                        // or listen() runs before the task executes.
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
        // Reading "abc" then LF appends three characters and returns "abc"; a line ending alone
        // gives "", which is still delivered.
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
        // If no port was ever created, the exception from this call is ignored.
        try {
            port.closePort();
        } catch (Exception ignored) {}
    }

    /**
     * Tests a separate instance for 100 seconds; lines arriving before listen() has been called
     * are dropped.
     */
    public static void main(String[] args) {
        ExitScanner scanner = new ExitScanner();
        scanner.start();
        scanner.listen((s) -> {
            System.out.println("Got key: " + s);
        });
        ThreadUtils.sleep(100000);
        scanner.close();
    }
}
