/*
 * Tests the card API client against the card API stub that `Kiosk.startApi` starts. `result` turns
 * a callback call into a blocking value {success, message}, waiting up to 15 seconds. `printed`
 * captures what a call writes to standard output. Only the last test stops the stub, and it
 * restarts the stub even when it fails.
 */
package dgs.demo.lewiatan.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dgs.demo.lewiatan.Kiosk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LewiatanApiTest {

    private final LewiatanApi api = LewiatanApi.getInstance();

    @BeforeAll
    static void startApi() throws Exception {
        Kiosk.startApi();
    }

    /**
     * The callback may run on another thread; the future hands its two arguments back. If it never
     * runs, `get` throws `TimeoutException` after 15 seconds.
     */
    private static Object[] result(java.util.function.Consumer<LewiatanApi.LewiatanCallback> call) throws Exception {
        CompletableFuture<Object[]> result = new CompletableFuture<>();
        call.accept((success, message) -> result.complete(new Object[] { success, message }));
        return result.get(15, TimeUnit.SECONDS);
    }

    /** What the call printed to standard output. */
    private static String printed(java.util.concurrent.Callable<?> call) throws Exception {
        // Restoring the old stream in `finally` keeps a failing call from leaving `System.out`
        // redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            call.call();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    void theRightCodeIsAllowedWithTheServersMessageAndTheCodeIsNotPrinted() throws Exception {
        // One-element array, because the lambda cannot assign a local variable.
        Object[][] r = new Object[1][];
        String printed = printed(() -> r[0] = result(cb -> api.checkOnEntry("2099999999936", "20", cb)));
        assertEquals(true, r[0][0]);
        assertEquals("Witamy w sklepie Lewiatan!", r[0][1]);
        // Checks that the request field carrying the code does not appear in anything logged.
        assertFalse(printed.contains("verification_code"));
    }

    @Test
    void aWrongCodeOrAnUnknownCardIsDenied() throws Exception {
        Object[] wrong = result(cb -> api.checkOnEntry("2099999999936", "21", cb));
        assertEquals(false, wrong[0]);
        assertEquals("Nieprawidłowy kod weryfikacyjny", wrong[1]);
        assertEquals(false, result(cb -> api.checkOnEntry("1234567890123", "20", cb))[0]);
    }

    @Test
    void theCardCheckKnowsTheCardsAndGivesNoMessage() throws Exception {
        Object[] known = result(cb -> api.checkBeforeEntry("2099999999943", cb));
        assertEquals(true, known[0]);
        assertNull(known[1]);
        assertEquals(false, result(cb -> api.checkBeforeEntry("1234567890123", cb))[0]);
    }

    @Test
    void theExitReachesFarewell() throws Exception {
        String printed = printed(() -> {
            // Standard output stays captured until the following check's callback arrives.
            api.notifyExit("2099999999950");
            return result(cb -> api.checkBeforeEntry("2099999999950", cb));
        });
        assertTrue(printed.contains("Check on exit - card 2099999999950 allowed"));
    }

    @Test
    void withTheServerDownTheCardIsDenied() throws Exception {
        // The stub is restarted in `finally`, so later tests find a server even if this one fails.
        Kiosk.stopApi();
        try {
            Object[] r = result(cb -> api.checkOnEntry("2099999999936", "20", cb));
            assertFalse((Boolean) r[0]);
            // With no server, the denial comes with an empty message.
            assertEquals("", r[1]);
        } finally {
            Kiosk.startApi();
        }
    }
}
