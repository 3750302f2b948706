/*
 * Reads key presses from the pin pad's serial port on a background thread. It turns each framed
 * two-character code into a digit string and delivers that string to the current listener on the
 * AWT event thread. Each pass opens the port at 9600 baud, 8 data bits, 1 stop bit and no parity,
 * reads one key, and closes the port. Errors are logged and retried after three seconds. The
 * reader is a daemon thread; a shutdown hook cancels the loop and waits up to a second for it.
 */
package dgs.demo.lewiatan.controls;

import eu.dgstudio.common.intf.CancellationSemaphore;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.utils.ThreadUtils;

import java.awt.EventQueue;
import java.util.function.Consumer;

import jssc.SerialPort;
import jssc.SerialPortException;

public class PinpadControl {
    private static PinpadControl instance;

    public static synchronized PinpadControl getInstance() {
        if (instance == null)
            instance = new PinpadControl();
        return instance;
    }

    private PinpadControl() {}

    public void start() {
        // Only the first call starts the reader thread and registers the shutdown hook.
        if (thread == null) {
            thread = new Thread(this::run, "pinpad");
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

    private final String portName = controlsConfig.getPinpadPort();
    private final CancellationSemaphore cs = new CancellationSemaphore();
    private Thread thread;
    private Consumer<String> listener = null;
    private SerialPort port;
    /**
     * Any bytes before STX, and any bytes between the two-character code and ETX, are read and
     * discarded.
     */
    private static final char STX = 0x02;
    private static final char ETX = 0x03;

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
                    String keyCode = readKey(port);
                    String key = mapToKey(keyCode);
                    // A code that mapToKey does not know gives null and is dropped without
                    // notifying anyone.
                    if (key != null) {
                        Consumer<String> lst = getListener();
                        if (lst != null)
                            EventQueue.invokeLater(() -> {
                               lst.accept(key);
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

    // a key arrives as two characters framed by STX and ETX
    private String readKey(SerialPort port) throws SerialPortException {
        waitForStx(port);
        // The reads run left to right, so the first character after STX leads the code; for STX,
        // 'E', '1', ETX the code is "E1".
        String key = "" + read(port) + read(port);
        waitForEtx(port);
        return key;
    }

    public void waitForStx(SerialPort port) throws SerialPortException {
        char c;
        do {
            c = read(port);
        } while (c != STX);
    }

    public void waitForEtx(SerialPort port) throws SerialPortException {
        char c;
        do {
            c = read(port);
        } while (c != ETX);
    }

    public char read(SerialPort port) throws SerialPortException {
        String str = port.readString(1);
        return str.charAt(0);
    }

    /**
     * Only the ten listed codes map to digits: "E1" becomes "1" and "69" becomes "9". Any other
     * code, including a partial or garbled one, returns null.
     */
    private String mapToKey(String keyCode) {
        switch (keyCode) {
            case "F0":
                return "0";
            case "E1":
                return "1";
            case "D2":
                return "2";
            case "C3":
                return "3";
            case "B4":
                return "4";
            case "A5":
                return "5";
            case "96":
                return "6";
            case "87":
                return "7";
            case "78":
                return "8";
            case "69":
                return "9";
            default:
                return null;
        }
    }

    private void close() {
        cs.cancel();
        try {
            port.closePort();
        } catch (Exception ignored) {}
    }

    /**
     * Runs its own instance, not the singleton, for 100 seconds and prints each digit; a key read
     * before listen() is set reaches no listener.
     */
    public static void main(String[] args) {
        PinpadControl pc = new PinpadControl();
        pc.start();
        pc.listen((s) -> {
            System.out.println("Got key: " + s);
        });
        ThreadUtils.sleep(100000);
        pc.close();
    }
}
