package dgs.demo.lewiatan.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dgs.demo.lewiatan.Kiosk;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The four controls on the pseudo-terminals of the device stand-in, started as the kiosk starts them.
 */
class ControlsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own empty queue.
     */
    private final BlockingQueue<String> got = new LinkedBlockingQueue<>();

    @BeforeAll
    static void startDevices() throws Exception {
        Kiosk.startDevices();
        PinpadControl.getInstance().start();
        EntryScanner.getInstance().start();
        ExitScanner.getInstance().start();
        RelayControl.getInstance().start();
    }

    @AfterEach
    void clear() {
        // Without this, a listener from one test would keep feeding the previous test's queue.
        PinpadControl.getInstance().clear();
        EntryScanner.getInstance().clear();
        ExitScanner.getInstance().clear();
        RelayControl.getInstance().clear();
    }

    private String next() throws InterruptedException {
        return got.poll(10, TimeUnit.SECONDS);
    }

    @Test
    void pinPadDigitsArriveAndUnknownCodesAreDropped() throws Exception {
        PinpadControl.getInstance().listen(got::add);
        // "pin 20" yields the two digits "2" and "0", and "key 5A" yields nothing. Only "9" may
        // follow them, so the order of the asserts checks that the unknown code was dropped.
        Kiosk.device("pin 20");
        Kiosk.device("key 5A");
        Kiosk.device("pin 9");
        assertEquals("2", next());
        assertEquals("0", next());
        assertEquals("9", next());
    }

    @Test
    void scannersDeliverWholeLinesEachToItsOwnListener() throws Exception {
        EntryScanner.getInstance().listen(s -> got.add("entry " + s));
        ExitScanner.getInstance().listen(s -> got.add("exit " + s));
        Kiosk.device("entry 2099999999936");
        assertEquals("entry 2099999999936", next());
        Kiosk.device("exit 2099999999943");
        assertEquals("exit 2099999999943", next());
        Kiosk.device("entry 77");
        assertEquals("entry 77", next());
    }

    @Test
    void aClearedScannerDeliversNothing() throws Exception {
        EntryScanner.getInstance().clear();
        // Sent while the entry scanner has no listener. Only the exit line may arrive; the 500 ms
        // poll then checks that nothing else does.
        Kiosk.device("entry 555");
        ExitScanner.getInstance().listen(s -> got.add("exit " + s));
        Kiosk.device("exit 556");
        assertEquals("exit 556", next());
        assertNull(got.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    void theRelayOpensAndReportsItsStatus() throws Exception {
        // Taken first, because `deviceOutput` still holds "relay: open" lines from earlier tests.
        long opened = Kiosk.deviceOutputCount("relay: open");
        RelayControl.getInstance().listen(got::add);
        Kiosk.sleep(1000);
        RelayControl.getInstance().writeOpen();
        // Waits for exactly one more "relay: open" line than before the write.
        Kiosk.awaitDeviceOutput("relay: open", (int) opened + 1);
        assertEquals("OK open", next());
        // Each status arrives followed by an empty line.
        assertEquals("", next());
        Kiosk.device("relay ON");
        assertEquals("ON", next());
        assertEquals("", next());
    }

    @Test
    void aDiagnosticEndsSoonAfterItIsStopped() throws Exception {
        // Runs `ExitScanner`'s `main` in a separate JVM with the same class path and shared
        // console. The test passes if it ends within 10 seconds after `destroy`.
        Process diagnostic = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                ExitScanner.class.getName()).inheritIO().start();
        Kiosk.sleep(2000);
        diagnostic.destroy();
        assertTrue(diagnostic.waitFor(10, TimeUnit.SECONDS));
    }
}
