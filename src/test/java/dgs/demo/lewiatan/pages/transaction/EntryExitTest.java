/*
 * End-to-end tests of the kiosk's entry and exit flow, each driving the running kiosk through
 * simulated device input, key presses or a tap and then waiting for the expected page. They check
 * the relay output, the Transaction and State tables, or the text shown on the page. Before each
 * test the kiosk is started, reset and awaited on its start page, so every test begins from the
 * same page, and most tests end by waiting for the kiosk to return there.
 */
package dgs.demo.lewiatan.pages.transaction;

import static dgs.demo.lewiatan.Kiosk.await;
import static dgs.demo.lewiatan.Kiosk.awaitPage;
import static dgs.demo.lewiatan.Kiosk.awaitStart;
import static dgs.demo.lewiatan.Kiosk.device;
import static dgs.demo.lewiatan.Kiosk.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dgs.demo.lewiatan.Kiosk;
import dgs.demo.lewiatan.data.db.DB;
import dgs.kiosks.sdk.paystation.basis.PreBasePage;

import eu.dgstudio.common.sdb.Recordset;
import eu.dgstudio.common.version.Version;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EntryExitTest {

    @BeforeEach
    void backToStart() throws Exception {
        Kiosk.start();
        Kiosk.reset();
        awaitStart();
    }

    /**
     * Callers read only the current row of the returned recordset, so the order that reverse()
     * leaves decides which of a card's several transactions is checked.
     */
    private static Recordset lastTransaction(String card) throws IOException {
        return DB.getDB().select("Transaction", "CardScan", card).reverse();
    }

    /** Keys pressed on the keyboard, handed to the page's key listeners as its focus would. */
    private static void keys(String chars) {
        // The page is read once, so every key of the string goes to this page even if the page
        // changes partway through.
        PreBasePage page = edt(Kiosk::page);
        for (char c : chars.toCharArray()) {
            // Only KEY_PRESSED events are built, so listeners that react only to keyTyped or
            // keyReleased receive nothing from this helper.
            KeyEvent e = new KeyEvent(page, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.getExtendedKeyCodeForChar(c), c);
            // Each key is a separate event-thread task, delivered in the order of the string.
            Kiosk.onEdt(() -> {
                for (KeyListener listener : page.getKeyListeners())
                    listener.keyPressed(e);
            });
        }
    }

    @Test
    void startupWritesLogsAndState() throws Exception {
        // The file name carries today's date in LocalDate's ISO form, so this test reads only
        // today's console log.
        String log = Files.readString(Paths.get("logs", "console-" + LocalDate.now() + ".log"));
        assertTrue(log.contains("Starting " + Version.FULL_INFO));
        // Value is read only after the row's Component becomes "ui", because the state row may be
        // written after the kiosk starts.
        await(() -> "ui".equals(lastState("version", "Component")));
        assertEquals(Version.FULL_INFO, lastState("version", "Value"));
        // Only the length of the startup value is checked, not its content.
        assertEquals(19, lastState("startup", "Value").length());
    }

    /**
     * Returns null when no row has that name, and wraps IOException as unchecked so that the await
     * lambdas can call it.
     */
    private static String lastState(String name, String field) {
        try {
            Recordset rs = DB.getDB().select("State", "Name", name);
            return rs.eof() ? null : rs.getValue(field);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Test
    void aKnownCardAndItsCodeOpenTheDoorAndRecordTheEntry() throws Exception {
        // Counting the earlier opens makes the wait look for exactly one more; for example, 3
        // earlier opens means it waits for 4.
        long opened = Kiosk.deviceOutputCount("relay: open");
        device("entry 2099999999936");
        awaitPage(TrxCodeScannedPage.class);
        device("pin 20");
        awaitPage(TrxPinOKPage.class);
        Kiosk.awaitDeviceOutput("relay: open", (int) opened + 1);
        // The wait passes once the card's transaction exists with no Close value; an IOException
        // counts as not yet.
        await(() -> {
            try {
                Recordset rs = lastTransaction("2099999999936");
                return !rs.eof() && rs.getValue("Close") == null;
            } catch (IOException ex) {
                return false;
            }
        });
        awaitStart();
    }

    @Test
    void aWrongCodeFromTheKeyboardShowsTheServersMessage() {
        device("entry 2099999999943");
        awaitPage(TrxCodeScannedPage.class);
        keys("2x1");
        awaitPage(TrxPinWrongPage.class);
        JTextArea message = Kiosk.find("jTextArea1");
        // The expected text is the card server's reply to a code that does not match, shown in the
        // page's jTextArea1.
        assertEquals("Nieprawidłowy kod weryfikacyjny", edt(message::getText));
        awaitStart();
    }

    @Test
    void anUnknownCardIsRefused() {
        device("entry 1111111111111");
        awaitPage(TrxCardWrongPage.class);
        awaitStart();
    }

    @Test
    void aTapOnTheAdPageStartsTheDemoCardAndNoCodeResets() {
        PreBasePage ad = edt(Kiosk::page);
        Kiosk.tap(ad, 600, 600);
        awaitPage(TrxCodeScannedPage.class);
        // The time runs from the moment the code page is seen, so with no code entered the page
        // must last more than 7000 ms before the start page returns.
        long shown = System.currentTimeMillis();
        awaitStart();
        assertTrue(System.currentTimeMillis() - shown > 7000);
    }

    @Test
    void theExitOpensTheDoorAndClosesTheCardsOpenTransaction() throws Exception {
        // An open transaction is inserted with only CardScan set, so that the exit has a
        // transaction to close.
        String id = DB.getDB().insert("Transaction").addValue("CardScan", "2099999999950").execute();
        long opened = Kiosk.deviceOutputCount("relay: open");
        device("exit 2099999999950");
        awaitPage(TrxPinOKPage.class);
        Kiosk.awaitDeviceOutput("relay: open", (int) opened + 1);
        await(() -> {
            try {
                return "5".equals(Kiosk.value("Transaction", id, "Close"));
            } catch (IOException ex) {
                return false;
            }
        });
        // Created and Terminated must differ, so the exit must have written its own termination
        // value.
        assertNotEquals(Kiosk.value("Transaction", id, "Created"), Kiosk.value("Transaction", id, "Terminated"));
        awaitStart();
    }
}
