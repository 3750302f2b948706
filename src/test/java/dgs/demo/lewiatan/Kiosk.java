package dgs.demo.lewiatan;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dgs.demo.lewiatan.data.db.DB;
import dgs.demo.lewiatan.stubs.CardApiServer;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.paystation.basis.PreBasePage;

import eu.dgstudio.common.sdb.Recordset;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Runs the whole kiosk once for the test JVM, with the device and card API stand-ins, and drives
 * it as a user would: taps on the screen, keys on the on-screen keyboard, lines from the devices.
 */
public class Kiosk {

    /**
     * Keyboard layout as `type` assumes it: four rows of equal height, each key one eleventh of
     * the keyboard's width. The first key of the last row, where '^' stands, is tapped before an
     * uppercase letter.
     */
    private static final String[] KEY_ROWS = { "1234567890", "qwertyuiop", "asdfghjkl", "^zxcvbnm" };
    /**
     * The reader thread appends while test threads stream over the list, hence the copy-on-write
     * list. Lines are never removed, so counts grow across tests.
     */
    private static final List<String> deviceOutput = new CopyOnWriteArrayList<>();
    /**
     * Stays null until `startDevices` runs, so `device` must not be called before it.
     */
    private static PrintWriter devices = null;
    private static HttpServer api = null;
    private static boolean started = false;

    public static synchronized void startDevices() throws IOException {
        if (devices != null)
            return;
        // Standard error is merged so its lines also land in `deviceOutput`. The script path is
        // relative, so tests must run from the project root.
        Process process = new ProcessBuilder("python3", "stubs/devices.py").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // `lines()` blocks until the process closes its output, so the reader runs on a daemon
        // thread that cannot keep the JVM alive.
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream()))
                .lines().forEach(deviceOutput::add));
        reader.setDaemon(true);
        reader.start();
        // Autoflush makes each `println` reach the process at once.
        devices = new PrintWriter(process.getOutputStream(), true);
        await(() -> deviceOutput.stream().anyMatch(l -> l.startsWith("devices ready")));
    }

    /** Sends a command line to the device stand-in, such as "entry 2099999999936" or "pin 20". */
    public static void device(String command) {
        devices.println(command);
    }

    public static void awaitDeviceOutput(String line, int times) {
        // Counts are cumulative over the run, so callers pass the count seen before plus the
        // number of new lines expected.
        await(() -> deviceOutputCount(line) >= times);
    }

    public static long deviceOutputCount(String line) {
        // Matches whole lines exactly, not prefixes.
        return deviceOutput.stream().filter(line::equals).count();
    }

    public static synchronized void startApi() throws IOException {
        if (api == null)
            api = CardApiServer.start("stubs/cards.txt");
    }

    public static synchronized void stopApi() {
        // Needs a running server, or `api` is null here. The delay of 0 stops it without waiting;
        // a later `startApi` starts a fresh one.
        api.stop(0);
        api = null;
    }

    public static synchronized void start() throws Exception {
        startDevices();
        startApi();
        if (!started) {
            // The application starts only once per JVM, even though test classes call `start`
            // before every test.
            LeviatanDemo.main(new String[0]);
            started = true;
        }
        // Runs on every call, so a repeated `start` also waits until the touch screen holds a
        // page.
        await(() -> RaspuiApplication.getMainFrame() != null && page() != null);
    }

    /**
     * Runs the supplier on the event thread and returns its result to the caller. Checked
     * exceptions from `invokeAndWait` come back as `IllegalStateException`, including the
     * supplier's own exception wrapped as the cause. It must not be called on the event thread
     * itself: `invokeAndWait` refuses that with an `Error`, which this catch does not wrap.
     */
    public static <T> T edt(Supplier<T> supplier) {
        AtomicReference<T> result = new AtomicReference<>();
        try {
            EventQueue.invokeAndWait(() -> result.set(supplier.get()));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        return result.get();
    }

    public static void onEdt(Runnable runnable) {
        edt(() -> {
            runnable.run();
            return null;
        });
    }

    /**
     * The condition is checked before any sleep, so a condition that already holds returns at
     * once. Otherwise it is checked about every 50 ms until the 15000 ms deadline, when
     * `assertTrue` fails the test.
     */
    public static void await(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!edt(condition)) {
            assertTrue(System.currentTimeMillis() < end, "condition not met in time");
            sleep(50);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The current page is the touch screen's first child, or null while the screen is empty. It
     * reads Swing state, so it runs on the event thread via `edt` or `await`.
     */
    public static PreBasePage page() {
        Container screen = RaspuiApplication.getMainFrame().getTouchScreen();
        return screen.getComponentCount() == 0 ? null : (PreBasePage) screen.getComponent(0);
    }

    public static void awaitPage(Class<?> pageClass) {
        await(() -> pageClass.isInstance(page()));
    }

    /** Waits for the start page after a reset. */
    public static void awaitStart() {
        awaitPage(dgs.demo.lewiatan.pages.AdPage.class);
    }

    public static void reset() {
        onEdt(() -> RaspuiApplication.getApplication().reset());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(String name) {
        // Searches from the current page on the event thread and returns null when no component
        // has the name. The cast is unchecked, so a wrong type fails with `ClassCastException`
        // where the caller assigns it.
        return edt(() -> (T) find(page(), name));
    }

    /**
     * Depth first, in component order: a matching container wins over its children, and the first
     * match found is returned.
     */
    private static Component find(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (name.equals(c.getName()))
                return c;
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static void tap(Component c, int x, int y) {
        onEdt(() -> {
            // Sends a press and then a release with button 1 and a click count of 1, at
            // coordinates relative to the component.
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false,
                        MouseEvent.BUTTON1));
        });
    }

    public static void tap(Component c) {
        // Integer division, so a 75×40 component is tapped at (37, 20).
        tap(c, c.getWidth() / 2, c.getHeight() / 2);
    }

    public static void tap(String name) {
        Component c = find(name);
        assertTrue(edt(c::isShowing), name + " is not shown");
        tap(c);
    }

    /** Taps the edit, then types the text on the page's on-screen keyboard. */
    public static void type(String editName, String text) {
        // Tapping the edit first is what gives it the keyboard's input.
        tap(editName);
        Component keyboard = find("qwertyKeyboard1");
        // With a keyboard 660 px wide and 200 px high, w = 60 and h = 50, so 'e' (row 1, column 2)
        // is tapped at (150, 75).
        int w = keyboard.getWidth() / 11;
        int h = keyboard.getHeight() / KEY_ROWS.length;
        for (char c : text.toCharArray()) {
            if (Character.isUpperCase(c))
                tap(keyboard, w / 2, 3 * h + h / 2);
            // Rows are searched in order and the first row holding the character is used.
            // Characters in no row, such as a space or punctuation, are skipped without any tap.
            for (int row = 0; row < KEY_ROWS.length; row++) {
                int col = KEY_ROWS[row].indexOf(Character.toLowerCase(c));
                if (col >= 0) {
                    tap(keyboard, col * w + w / 2, row * h + h / 2);
                    break;
                }
            }
        }
    }

    /** Taps three times in the bottom-left corner of the ad page. */
    public static void openServiceMode() {
        awaitStart();
        // The page is read on the event thread. All three taps land at 100 px from the left and
        // 100 px above its bottom edge.
        PreBasePage ad = edt(Kiosk::page);
        for (int i = 0; i < 3; i++)
            tap(ad, 100, ad.getHeight() - 100);
    }

    /** The field of every row whose key field holds the value, oldest first. */
    public static List<String> values(String table, String keyField, String key, String field) throws IOException {
        List<String> values = new ArrayList<>();
        // Row order is whatever `select` returns; no sort is applied here.
        Recordset rs = DB.getDB().select(table, keyField, key);
        while (rs.read())
            values.add(rs.getValue(field));
        return values;
    }

    public static String value(String table, String id, String field) throws IOException {
        // Reads the first row whose `<table>Id` column holds the id; for "Service" that column is
        // "ServiceId".
        return DB.getDB().select(table, table + "Id", id).getValue(field);
    }
}
