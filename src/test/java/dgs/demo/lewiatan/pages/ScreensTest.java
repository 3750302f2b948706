/*
 * Tests the message, not-ready, error, service-error and locked pages. Before each test the kiosk
 * is started once, reset and brought back to its start page. Tests show pages through application
 * calls or by switching the touch screen directly, then read labels by component name.
 */
package dgs.demo.lewiatan.pages;

import static dgs.demo.lewiatan.Kiosk.awaitPage;
import static dgs.demo.lewiatan.Kiosk.awaitStart;
import static dgs.demo.lewiatan.Kiosk.edt;
import static dgs.demo.lewiatan.Kiosk.find;
import static dgs.demo.lewiatan.Kiosk.onEdt;
import static dgs.demo.lewiatan.Kiosk.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dgs.demo.lewiatan.Kiosk;
import dgs.demo.lewiatan.data.db.DB;
import dgs.demo.lewiatan.pages.service.ServiceError;
import dgs.demo.lewiatan.pages.service.ServiceSignInPage;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.paystation.basis.PreBasePage;
import dgs.kiosks.sdk.ui.components.Label;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScreensTest {

    @BeforeEach
    void backToStart() throws Exception {
        Kiosk.start();
        Kiosk.reset();
        awaitStart();
    }

    /**
     * Fails with `ClassCastException` if the named component is not a `Label`.
     */
    private static String text(String labelName) {
        Label label = find(labelName);
        return edt(label::getText);
    }

    private static void show(PreBasePage page) {
        // Switches the screen straight to the page, bypassing the application's own navigation.
        onEdt(() -> RaspuiApplication.getApplication().getTouchScreen().switchToPage(page));
    }

    @Test
    void messagesShowTheirTextsAndOkGoesBackToThePageBefore() {
        PreBasePage ad = edt(Kiosk::page);
        // With two texts, the third label stays empty.
        onEdt(() -> RaspuiApplication.getApplication().showMessage("First", "Second"));
        awaitPage(MessagePage.class);
        assertEquals("First", text("label1"));
        assertEquals("Second", text("label2"));
        assertEquals("", text("label3"));
        // A second message stacks on the first. The first OK returns to the first message and the
        // second OK to the same ad page instance.
        onEdt(() -> MessagePage.showMessage("Third", "Fourth", "Fifth"));
        assertEquals("Fifth", text("label3"));
        tap("btnOK");
        assertEquals("First", text("label1"));
        tap("btnOK");
        assertSame(ad, edt(Kiosk::page));
    }

    @Test
    void theNotReadyPageStandsInForTheStartPageUntilComReadyIsTrue() throws IOException {
        try {
            // The device id set here is shown in the third label.
            DB.getDB().setProperty("device.guid", "kiosk-guid-7");
            DB.getDB().setProperty("com.ready", false);
            Kiosk.reset();
            awaitPage(NotYetReadyPage.class);
            assertEquals("To urządzenie zostało tymczasowo zablokowane przez administratora", text("label1"));
            assertEquals("kiosk-guid-7", text("label3"));
            // A missing property gives a different text from `com.ready` being false.
            DB.getDB().executeCommand("delete from Property where Name = ?", new Object[] { "com.ready" });
            Kiosk.reset();
            awaitPage(NotYetReadyPage.class);
            assertEquals("Urządzenie wymaga konfiguracji", text("label1"));
        } finally {
            // Restored in `finally` so that later tests start on the ad page again.
            DB.getDB().setProperty("com.ready", true);
        }
        Kiosk.reset();
        awaitStart();
    }

    @Test
    void theErrorPagesHiddenFieldOpensTheSignIn() {
        show(new ErrorPage("Failure", "Details", "Call the staff"));
        assertEquals("Call the staff", text("label3"));
        tap("hiddenField1");
        awaitPage(ServiceSignInPage.class);
    }

    @Test
    void serviceErrorClosesBackAndLockedPageShows() {
        PreBasePage ad = edt(Kiosk::page);
        show(new ServiceError("Printer jammed", "Paper"));
        assertEquals("Printer jammed", text("label5"));
        // Cancel returns to the page shown before the error.
        tap("btnCancel2");
        assertSame(ad, edt(Kiosk::page));
        show(new LockedPage());
        assertEquals("The device is locked for technical operation.", text("label1"));
    }
}
