/*
 * Keeps a serial link to the relay. A background thread opens the port at 9600 baud, 8 data bits,
 * 1 stop bit and no parity, and keeps it open while it reads status lines. It logs each line and
 * hands it to the current listener on the AWT event thread. writeOpen sends a command over that
 * same open port. On error the port is closed and the error logged, and after three seconds the
 * loop reopens the port. The reader is a daemon thread; a shutdown hook cancels the loop and
 * waits up to a second for it.
 */
package dgs.demo.lewiatan.controls;

import eu.dgstudio.common.intf.CancellationSemaphore;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.utils.ThreadUtils;

import java.awt.EventQueue;
import java.util.function.Consumer;

import jssc.SerialPort;
import jssc.SerialPortException;

public class RelayControl {
    private static RelayControl instance;

    public static synchronized RelayControl getInstance() {
        if (instance == null)
            instance = new RelayControl();
        return instance;
    }

    private RelayControl() {}

    public void start() {
        // Only the first call starts the thread and registers the shutdown hook.
        if (thread == null) {
            thread = new Thread(this::run, "relay");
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

    private final String portName = controlsConfig.getRelayPort();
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
                    port.setParams(SerialPort.BAUDRATE_9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                    // Unlike the scanners, the port stays open across lines, which writeOpen
                    // relies on; this inner loop ends only on cancellation or an exception.
                    while(!cs.isCanceled()) {
                        String status = readString(port);
                        Log.info("Relay status: " + status);
                        if (status != null) {
                            Consumer<String> lst = getListener();
                            if (lst != null)
                                EventQueue.invokeLater(() -> {
                                    lst.accept(status);
                                });
                        }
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
        // For "ON" followed by CR and LF, the first call returns "ON". The next call stops at the
        // LF at once and returns "", which is also logged and delivered.
        for (char k = read(port); k != 13 && k != 10; k = read(port))
            sb.append(k);
        return sb.toString();
    }

    public char read(SerialPort port) throws SerialPortException {
        String str = port.readString(1);
        return str.charAt(0);
    }

    /**
     * Writes through the port field set by the reader thread, so start() must have run and the
     * port must be open. A write failure is only logged.
     */
    public void writeOpen() {
        try {
            port.writeString("open\n");
        } catch (SerialPortException ex) {
            Log.error("Port wrtie error", ex);
        }
    }

    private void close() {
        cs.cancel();
        try {
            port.closePort();
        } catch (Exception ignored) {}
    }

    /**
     * Runs a separate instance for 100 seconds and prints every status line it receives.
     */
    public static void main(String[] args) {
        RelayControl relay = new RelayControl();
        relay.start();
        relay.listen((s) -> {
            System.out.println("Got key: " + s);
        });
        ThreadUtils.sleep(100000);
        relay.close();
    }
}
