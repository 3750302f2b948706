/*
 * Drives service mode through the screen, as an operator would. Operators are inserted directly
 * into the database with hashed secrets. Sign-in goes through the service gesture and the
 * on-screen keyboard. The tests check which buttons each role sees, the password rules, adding,
 * editing and removing operators with a paged list, and the transaction log. Operator rows persist
 * across tests and runs, so every name gets the run suffix and a counter.
 */
package dgs.demo.lewiatan.pages.service;

import static dgs.demo.lewiatan.Kiosk.awaitPage;
import static dgs.demo.lewiatan.Kiosk.awaitStart;
import static dgs.demo.lewiatan.Kiosk.edt;
import static dgs.demo.lewiatan.Kiosk.find;
import static dgs.demo.lewiatan.Kiosk.tap;
import static dgs.demo.lewiatan.Kiosk.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dgs.demo.lewiatan.Kiosk;
import dgs.demo.lewiatan.data.Service;
import dgs.demo.lewiatan.data.db.DB;
import dgs.demo.lewiatan.pages.MessagePage;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Checkbox;
import dgs.kiosks.sdk.ui.components.Label;

import eu.dgstudio.common.data.DateTime;
import eu.dgstudio.common.sdb.Recordset;
import eu.dgstudio.common.utils.PasswordUtils;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServiceModeTest {

    /**
     * Shared by all tests and raised on each call to `name`.
     */
    private static int count = 0;
    /**
     * The last six digits of the clock at class load. With RUN "123456", the first `name("Boss")`
     * gives "Boss1234560".
     */
    private static final String RUN = String.valueOf(System.currentTimeMillis() % 1000000);

    @BeforeEach
    void backToStart() throws Exception {
        Kiosk.start();
        Kiosk.reset();
        awaitStart();
    }

    /** A new operator name, unique for this run. */
    private static String name(String base) {
        return base + RUN + (count++);
    }

    private static String operator(String name, String password, String role, boolean deleted) throws IOException {
        // The secret is the lower-cased name, a colon, then the password hash. Sign-in with an
        // upper-cased name still works, as the cashier test checks.
        var insert = DB.getDB().insert("Operator").addValue("Name", name)
                .addValue("Secret", name.toLowerCase() + ":" + PasswordUtils.getPasswordHash(password))
                .addValue("Role", role);
        // A deleted operator is marked by a `Deleted` timestamp; its row stays.
        if (deleted)
            insert.addValue("Deleted", DateTime.now());
        return insert.execute();
    }

    private static void signIn(String name, String password) {
        // Expects the ad page; `openServiceMode` waits for it before tapping.
        Kiosk.openServiceMode();
        awaitPage(ServiceSignInPage.class);
        // Names and passwords are typed on the keyboard, so they may only use characters in its
        // rows; uppercase letters go through the shift key.
        type("edit1", name);
        type("passwordEdit1", password);
        tap("bSignIn");
    }

    private static String text(String labelName) {
        Label label = find(labelName);
        return edt(label::getText);
    }

    private static boolean shown(String name) {
        Component c = find(name);
        // Reads `isVisible`, not `isShowing`, so a component inside a hidden parent still counts
        // as shown.
        return edt(c::isVisible);
    }

    private static void close() {
        tap("btnClose");
        awaitStart();
    }

    /**
     * Assumes every child of the list is a `Button`; anything else throws `ClassCastException`.
     */
    private static List<Button> listed() {
        Container list = find("list");
        return edt(() -> {
            List<Button> buttons = new ArrayList<>();
            for (Component c : list.getComponents())
                buttons.add((Button) c);
            return buttons;
        });
    }

    private static Button listed(String name) {
        // The prefix includes " (created ", so "Boss1" does not match the button of "Boss10".
        return listed().stream().filter(b -> b.getText().startsWith(name + " (created ")).findFirst().orElse(null);
    }

    /** Turns the pages of the list until the operator's button shows, or the last page. */
    private static Button seek(String name) {
        // Starts from the page now shown and only moves forward. It returns null when the last
        // page lacks the name, so callers go back to the first page first.
        while (listed(name) == null && shown("btnNext"))
            tap("btnNext");
        return listed(name);
    }

    private static void openUserList() {
        tap("btnUser");
        awaitPage(ServiceUserListPage.class);
    }

    @Test
    void anAdministratorSignsInAndCloseEndsTheSession() throws IOException {
        String boss = name("Boss");
        operator(boss, "Boss1234", "Admin", false);
        signIn(boss, "Boss1234");
        awaitPage(ServiceStartPage.class);
        assertTrue(shown("btnUser"));
        String serviceId = Service.getServiceId();
        close();

        assertEquals(List.of("Service started", "Service closed"),
                Kiosk.values("ServiceOp", "Service", serviceId, "Operation"));
        assertNull(Service.getServiceId());
    }

    @Test
    void wrongPasswordDeletedOperatorAndWwwRoleGetTheGenericMessage() throws IOException {
        String clerk = name("Clerk");
        String gone = name("Gone");
        String web = name("Web");
        operator(clerk, "Clerk123", "Cashier", false);
        operator(gone, "Gone1234", "Admin", true);
        operator(web, "Web12345", "Www", false);
        // A wrong password, a deleted operator and the Www role must all get the same message.
        String[][] tries = { { clerk, "Clerk124" }, { gone, "Gone1234" }, { web, "Web12345" } };
        for (String[] attempt : tries) {
            signIn(attempt[0], attempt[1]);
            awaitPage(MessagePage.class);
            assertEquals("User not found", text("label1"));
            tap("btnOK");
            awaitPage(ServiceSignInPage.class);
            tap("bCancel");
            awaitStart();
        }
    }

    @Test
    void aCashierSignsInWithoutUserManagement() throws IOException {
        String clerk = name("Clerk");
        operator(clerk, "Clerk123", "Cashier", false);
        // Upper-casing the name checks that sign-in does not depend on the name's case.
        signIn(clerk.toUpperCase(), "Clerk123");
        awaitPage(ServiceStartPage.class);
        assertFalse(shown("btnUser"));
    }

    private static void changePassword(String old, String fresh, String repeat) {
        tap("btnChangePass");
        awaitPage(ServicePasswordChangePage.class);
        type("eOld", old);
        type("eNew", fresh);
        type("eNew2", repeat);
        tap("btnOK");
    }

    private static void expectMessageThenBack(String message) {
        awaitPage(MessagePage.class);
        assertEquals(message, text("label1"));
        tap("btnOK");
        awaitPage(ServicePasswordChangePage.class);
        tap("btnCancel");
        awaitPage(ServiceStartPage.class);
    }

    @Test
    void passwordChangeChecksEachRuleThenSignsInWithTheNewPassword() throws IOException {
        String boss = name("Boss");
        operator(boss, "Boss1234", "Manager", false);
        signIn(boss, "Boss1234");
        awaitPage(ServiceStartPage.class);
        // Checked in this order: repeat mismatch, wrong old password, then complexity, where an
        // all-lowercase password is rejected. Each failure leaves the password unchanged for the
        // next try.
        changePassword("Boss1234", "Fresh123", "Fresh124");
        expectMessageThenBack("Hasła różnią się");
        changePassword("Boss1235", "Fresh123", "Fresh123");
        expectMessageThenBack("Nieprawidłowe hasło użyte przy logowaniu");
        changePassword("Boss1234", "fresh123", "fresh123");
        expectMessageThenBack("Wprowadzone hasło nie spełnia wymagań co do złożoności");
        changePassword("Boss1234", "Fresh123", "Fresh123");
        awaitPage(ServiceStartPage.class);
        close();

        signIn(boss, "Fresh123");
        awaitPage(ServiceStartPage.class);
    }

    @Test
    void anAddedOperatorSignsInAndAnEditedOneGetsItsNewRoleAndPasswordOrKeepsItsPassword() throws IOException {
        String boss = name("Boss");
        String added = name("Kasa");
        operator(boss, "Boss1234", "Admin", false);
        signIn(boss, "Boss1234");
        awaitPage(ServiceStartPage.class);
        openUserList();
        // The signed-in operator is not in the list, even after paging through all of it.
        assertNull(seek(boss));
        tap("btnAdd");
        awaitPage(ServiceUserEditPage.class);
        // Save stays hidden until name, password, confirmation and a role are given.
        assertFalse(shown("btnSave"));
        type("eName", added);
        type("ePassword", "Kasa1234");
        type("eConfirm", "Kasa1234");
        tap("cbCashier");
        assertTrue(shown("btnSave"));
        tap("btnSave");
        awaitPage(ServiceUserListPage.class);
        assertNotNull(seek(added));
        tap("btnCancel");
        awaitPage(ServiceStartPage.class);
        close();

        signIn(added, "Kasa1234");
        awaitPage(ServiceStartPage.class);
        assertFalse(shown("btnUser"));
        close();

        signIn(boss, "Boss1234");
        awaitPage(ServiceStartPage.class);
        openUserList();
        tap(seek(added));
        awaitPage(ServiceUserEditPage.class);
        Checkbox cashier = find("cbCashier");
        assertTrue(edt(cashier::isSelected));
        // Choosing Administrator clears Cashier, so only one role is selected.
        tap("cbAdministrator");
        assertFalse(edt(cashier::isSelected));
        type("ePassword", "Nowe1234");
        type("eConfirm", "Nowe1234");
        tap("btnSave");
        awaitPage(ServiceUserListPage.class);
        tap("btnCancel");
        awaitPage(ServiceStartPage.class);
        close();

        signIn(added, "Nowe1234");
        awaitPage(ServiceStartPage.class);
        assertTrue(shown("btnUser"));
        openUserList();
        tap(seek(boss));
        awaitPage(ServiceUserEditPage.class);
        // The added operator, now an administrator, demotes the first one to Manager. After that,
        // that operator no longer sees user management.
        tap("cbManager");
        tap("btnSave");
        awaitPage(ServiceUserListPage.class);
        tap("btnCancel");
        awaitPage(ServiceStartPage.class);
        close();

        signIn(boss, "Boss1234");
        awaitPage(ServiceStartPage.class);
        assertFalse(shown("btnUser"));
    }

    @Test
    void operatorsAreListedSevenAPageAndRemovedAfterConfirmation() throws IOException {
        String boss = name("Boss");
        // Role names are also given in other spellings, such as "ADMINISTRATOR" and "OPERATOR".
        operator(boss, "Boss1234", "ADMINISTRATOR", false);
        List<String> extra = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            extra.add(name("Temp"));
        for (String n : extra)
            operator(n, "Temp1234", "Supervisor", false);
        // Counts every operator row, then subtracts the signed-in one, which is not listed. With 8
        // extra operators and no others, `others` is 8 and the second page shows 1.
        int others = 0;
        Recordset rs = DB.getDB().select("Operator");
        while (rs.read())
            others++;
        others--;
        signIn(boss, "Boss1234");
        awaitPage(ServiceStartPage.class);
        openUserList();
        assertEquals(7, listed().size());
        assertFalse(shown("btnPrev"));
        assertTrue(shown("btnNext"));
        tap("btnNext");
        assertEquals(Math.min(7, others - 7), listed().size());
        assertTrue(shown("btnPrev"));
        // Back to the first page, because `seek` only pages forward.
        tap("btnPrev");

        String last = extra.get(7);
        tap(seek(last));
        awaitPage(ServiceUserEditPage.class);
        assertTrue(shown("cbSupervisor") && edt(((Checkbox) find("cbSupervisor"))::isSelected));
        tap("btnRemove");
        assertTrue(shown("btnRemoveConfirm"));
        tap("btnRemoveConfirm");
        awaitPage(ServiceUserListPage.class);
        // `eof` on the select shows the row was removed, not just marked deleted.
        assertTrue(DB.getDB().select("Operator", "Name", last).eof());
    }

    @Test
    void theTransactionLogListsNewestFirstAndOpensAnEntry() throws IOException {
        // The first row has only a card scan. The newer one also has 1250 requested and close code
        // 5, which the log shows as "12.50zł".
        String older = DB.getDB().insert("Transaction").addValue("CardScan", "log-test").execute();
        String newest = DB.getDB().insert("Transaction").addValue("CardScan", "log-test")
                .addValue("CashRequested", 1250).addValue("Close", 5).execute();
        String boss = name("Boss");
        operator(boss, "Boss1234", "OPERATOR", false);
        signIn(boss, "Boss1234");
        awaitPage(ServiceStartPage.class);
        tap("btnTransactions");
        awaitPage(ServiceTransactionLogPage.class);
        // The newest transaction comes first; fields are separated by two spaces.
        assertTrue(listed().get(0).getText().startsWith("TID: " + newest + "  12.50zł  "));
        assertTrue(listed().get(1).getText().startsWith("TID: " + older + "  "));

        tap(listed().get(0));
        awaitPage(ServiceTransactionEntryPage.class);
        assertEquals(newest, text("labValueTransactionId"));
        // The entry page shows the requested cash as a negative amount.
        assertEquals("-12.50zł", text("labValueCashRequested"));
        assertEquals("5 - Terminated normally", text("labValueStatus"));
        tap("btnCancel1");
        awaitPage(ServiceTransactionLogPage.class);
        tap(listed().get(1));
        awaitPage(ServiceTransactionEntryPage.class);
        // The older row, which has no close code, shows status 0.
        assertEquals("0 - Erroneous / terminated prematurely", text("labValueStatus"));
    }
}
