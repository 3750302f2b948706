/*
 * Builds the service menu shown after a successful sign-in: a title, an icon and a column of icon
 * buttons for the maintenance sections, plus Close. The password change, user management and
 * transaction log handlers log the step through Service.logOperation and then switch to a newly
 * created page for that section; Close resets the whole application instead of going back. User
 * management is shown only when the signed-in role is administrative, so the page must be created
 * after Service has been opened with a role.
 */
package dgs.demo.lewiatan.pages.service;

import dgs.demo.lewiatan.basis.ServicePage;
import dgs.demo.lewiatan.data.Service;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.paystation.basis.ZoneAccessAllowed;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.LabelType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ServiceStartPage extends ServicePage implements ZoneAccessAllowed
{

    public ServiceStartPage()
    {
        initComponents();

        // Service.getRole() must already return a role here; visibility is set once, at
        // construction, so a later role change does not affect a page that already exists.
        btnUser.setVisible(Service.getRole().isAdministrative());
    }

    private void initComponents() {

        btnClose = new Button();
        btnChangePass = new Button();
        btnCash = new Button();
        btnUser = new Button();
        btnTransactions = new Button();
        btnPrintTest = new Button();
        btnReplace = new Button();
        btnDeviceSetup1 = new Button();
        label1 = new Label();
        label3 = new Label();
        jLabel1 = new JLabel();

        // Close uses the same bounds as the Close button on ServiceError (240, 440, 130, 60), so
        // it sits in the same place on both screens.
        btnClose.setActionCommand("cancel");
        btnClose.setText("Close");
        btnClose.setName("btnClose");
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        add(btnClose);
        btnClose.setBounds(240, 440, 130, 60);

        // Icons are loaded from the classpath; getResource returns null for a missing image and
        // the ImageIcon constructor then throws, so each listed image must be packaged with the
        // application.
        btnChangePass.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/messagebox_48.png")));
        btnChangePass.setText("Change password");
        btnChangePass.setActionCommand("cancel");
        btnChangePass.setName("btnChangePass");
        btnChangePass.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangePassActionPerformed(evt);
            }
        });
        add(btnChangePass);
        btnChangePass.setBounds(208, 72, 168, 50);

        btnCash.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/purchase_ledger_48.png")));
        btnCash.setText("Cash management");
        btnCash.setActionCommand("cancel");
        btnCash.setName("btnCash");
        btnCash.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCashActionPerformed(evt);
            }
        });
        add(btnCash);
        // Section buttons sit at x 8 or x 208 and are 168 wide; their y values (72, 120, 192, 240,
        // 304, 352) set the on-screen order, not the order they are built in this method.
        btnCash.setBounds(8, 72, 168, 50);

        btnUser.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/user_permissions_48.png")));
        btnUser.setText("User management");
        btnUser.setActionCommand("cancel");
        btnUser.setName("btnUser");
        btnUser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUserActionPerformed(evt);
            }
        });
        add(btnUser);
        btnUser.setBounds(8, 240, 168, 50);

        btnTransactions.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/invoice_48_h.png")));
        btnTransactions.setText("Transaction log");
        btnTransactions.setActionCommand("cancel");
        btnTransactions.setName("btnTransactions");
        btnTransactions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTransactionsActionPerformed(evt);
            }
        });
        add(btnTransactions);
        btnTransactions.setBounds(8, 192, 168, 50);

        btnPrintTest.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/print_48.png")));
        btnPrintTest.setText("Printer test");
        btnPrintTest.setActionCommand("cancel");
        btnPrintTest.setName("btnPrintTest");
        btnPrintTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintTestActionPerformed(evt);
            }
        });
        add(btnPrintTest);
        btnPrintTest.setBounds(8, 352, 168, 50);

        btnReplace.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/stock_handling_48.png")));
        btnReplace.setText("Replace cashboxes");
        btnReplace.setActionCommand("cancel");
        btnReplace.setName("btnReplace");
        btnReplace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReplaceActionPerformed(evt);
            }
        });
        add(btnReplace);
        btnReplace.setBounds(8, 304, 168, 50);

        btnDeviceSetup1.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/eftpos_48.png")));
        btnDeviceSetup1.setText("Card terminal");
        btnDeviceSetup1.setActionCommand("cancel");
        btnDeviceSetup1.setName("btnDeviceSetup1");
        btnDeviceSetup1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeviceSetup1ActionPerformed(evt);
            }
        });
        add(btnDeviceSetup1);
        btnDeviceSetup1.setBounds(8, 120, 168, 50);

        label1.setLabelType(LabelType.TITLE);
        label1.setText("Maintenance");
        label1.setName("label1");
        add(label1);
        label1.setBounds(64, 8, 312, 24);

        label3.setText("Choose section");
        label3.setName("label3");
        label3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                label3ActionPerformed(evt);
            }
        });
        add(label3);
        label3.setBounds(64, 32, 312, 16);

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/eu/dgstudio/raspui/toypays/pages/res/preferences_64.png"))); // NOI18N
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setName("jLabel1");
        add(jLabel1);
        // jLabel1 is a plain Swing JLabel, not a kiosk Label, and shows only the page icon at the
        // top left, beside the title and subtitle, which start at x 64.
        jLabel1.setBounds(16, 8, 40, 40);

    }

    /**
     * Close calls reset on the application rather than goBack, as Cancel does on the sign-in page.
     */
    private void btnCloseActionPerformed(ActionEvent evt) {

        RaspuiApplication.getApplication().reset();
    }

    /**
     * The step is logged first, then a fresh page instance is created, so each visit starts with
     * new, empty password fields.
     */
    private void btnChangePassActionPerformed(ActionEvent evt) {
        Service.logOperation("Entering password change page");
        switchToPage(new ServicePasswordChangePage());
    }
    private void btnCashActionPerformed(ActionEvent evt) {
       
    }

    /**
     * This handler can be reached only while btnUser is visible, which the constructor allows just
     * for administrative roles.
     */
    private void btnUserActionPerformed(ActionEvent evt) {
        Service.logOperation("Entering user management");
        switchToPage(new ServiceUserListPage());
    }

    /**
     * Unlike user management, the transaction log is reachable for any signed-in role.
     */
    private void btnTransactionsActionPerformed(ActionEvent evt) {
        Service.logOperation("Entering transaction log");
        switchToPage(new ServiceTransactionLogPage());
    }

    private void btnPrintTestActionPerformed(ActionEvent evt) {

        }

    private void btnReplaceActionPerformed(ActionEvent evt) {


    }

    private void btnDeviceSetup1ActionPerformed(ActionEvent evt) {

    }

    private void label3ActionPerformed(ActionEvent evt) {

    }
  
    private Button btnCash;
    private Button btnChangePass;
    private Button btnClose;
    private Button btnDeviceSetup1;
    private Button btnPrintTest;
    private Button btnReplace;
    private Button btnTransactions;
    private Button btnUser;
    private JLabel jLabel1;
    private Label label1;
    private Label label3;

}
