/*
 * Signs a service operator in: the typed user name and password are turned into one lookup key,
 * matched against the Operator table, and the matching row is checked for deletion, for a role,
 * and for whether that role may log in. On success the session is opened in Service with the role,
 * name and operator id, and the touch screen switches to the service start page. Each rejection
 * shows the same generic message while the log records the specific reason, and a database failure
 * shows a separate message. Cancel resets the whole application; hidden test buttons only prefill
 * the fields.
 */
package dgs.demo.lewiatan.pages.service;

import dgs.demo.lewiatan.basis.ServicePage;
import dgs.demo.lewiatan.data.Role;
import dgs.demo.lewiatan.data.Service;
import dgs.demo.lewiatan.data.db.DB;
import dgs.demo.lewiatan.pages.MessagePage;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Edit;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.PasswordEdit;
import dgs.kiosks.sdk.ui.components.keyboards.QwertyKeyboard;
import dgs.kiosks.sdk.ui.components.lang.Language;

import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.sdb.Recordset;
import eu.dgstudio.common.utils.PasswordUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ServiceSignInPage extends ServicePage implements ActionListener
{

    public ServiceSignInPage()
    {
        initComponents();
    }

    /**
     * Dispatches on the action command: "cancel" matches bCancel and "signIn" matches bSignIn; the
     * switch has no default, so any other command does nothing here.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        switch (e.getActionCommand())
        {

            case "cancel":
                RaspuiApplication.getApplication().reset();
                break;

            case "signIn":
                signIn();
                break;

        }
    }

    private void initComponents() {

        lbCaption = new Label();
        bCancel = new Button();
        button2 = new Button();
        qwertyKeyboard1 = new QwertyKeyboard();
        edit1 = new Edit();
        lbPassword = new Label();
        lbUserName = new Label();
        passwordEdit1 = new PasswordEdit();
        bSignIn = new Button();
        button4 = new Button();
        button5 = new Button();
        button6 = new Button();
        button7 = new Button();

        lbCaption.setText("Sign in, using your user name and password");
        lbCaption.setThemeColorAspect(1);
        lbCaption.setThemeFontAspect(1);
        lbCaption.setName("lbCaption");
        lbCaption.setToolTipText("");
        add(lbCaption);
        lbCaption.setBounds(20, 70, 350, 30);

        bCancel.setActionCommand("cancel");
        bCancel.setText("Cancel");
        bCancel.setName("bCancel");
        add(bCancel);
        bCancel.setBounds(200, 280, 140, 60);

        // The TEST buttons start hidden; their listeners only fill in the user name and password
        // fields, so signing in still needs Sign in to be pressed.
        button2.setActionCommand("signIn-");
        button2.setText("TEST - Admin");
        button2.setMargin(2);
        button2.setName("button2");
        button2.setVisible(false);
        button2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button2ActionPerformed(evt);
            }
        });
        add(button2);
        button2.setBounds(460, 190, 150, 30);

        qwertyKeyboard1.setName("qwertyKeyboard1");
        add(qwertyKeyboard1);
        qwertyKeyboard1.setBounds(10, 380, 360, 120);

        edit1.setThemeColorAspect(4);
        edit1.setName("edit1");
        add(edit1);
        edit1.setBounds(130, 140, 190, 50);

        lbPassword.setText("Password");
        lbPassword.setThemeColorAspect(4);
        lbPassword.setName("lbPassword");
        add(lbPassword);
        lbPassword.setBounds(20, 200, 120, 30);

        lbUserName.setText("User name");
        lbUserName.setThemeColorAspect(4);
        lbUserName.setName("lbUserName");
        add(lbUserName);
        lbUserName.setBounds(20, 150, 120, 30);

        passwordEdit1.setThemeColorAspect(4);
        passwordEdit1.setName("passwordEdit1");
        add(passwordEdit1);
        passwordEdit1.setBounds(130, 190, 190, 50);

        bSignIn.setActionCommand("signIn");
        bSignIn.setBackground(new java.awt.Color(0, 102, 0));
        bSignIn.setText("Sign in");
        bSignIn.setThemeColors(false);
        bSignIn.setName("bSignIn");
        add(bSignIn);
        bSignIn.setBounds(40, 280, 140, 60);

        button4.setActionCommand("signIn-");
        button4.setText("TEST - Supervisor");
        button4.setMargin(2);
        button4.setName("button4");
        button4.setVisible(false);
        button4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button4ActionPerformed(evt);
            }
        });
        add(button4);
        button4.setBounds(460, 220, 150, 30);

        button5.setActionCommand("signIn-");
        button5.setText("TEST - Escort");
        button5.setMargin(2);
        button5.setName("button5");
        button5.setVisible(false);
        button5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button5ActionPerformed(evt);
            }
        });
        add(button5);
        button5.setBounds(460, 130, 150, 30);

        button6.setActionCommand("signIn-");
        button6.setText("TEST - Service");
        button6.setMargin(2);
        button6.setName("button6");
        button6.setVisible(false);
        button6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button6ActionPerformed(evt);
            }
        });
        add(button6);
        button6.setBounds(460, 160, 150, 30);

        button7.setActionCommand("signIn-");
        button7.setText("TEST - Cashier");
        button7.setMargin(2);
        button7.setName("button7");
        button7.setVisible(false);
        button7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button7ActionPerformed(evt);
            }
        });
        add(button7);
        button7.setBounds(460, 100, 150, 30);

    }

    private void button4ActionPerformed(java.awt.event.ActionEvent evt) {
        edit1.setText("Supervisor");
        passwordEdit1.setText("1234test");
    }

    private void button5ActionPerformed(java.awt.event.ActionEvent evt) {
        edit1.setText("Escort");
        passwordEdit1.setText("1234test");
    }

    private void button6ActionPerformed(java.awt.event.ActionEvent evt) {
        edit1.setText("Service");
        passwordEdit1.setText("1234test");
    }

    private void button2ActionPerformed(java.awt.event.ActionEvent evt) {
        edit1.setText("Admin");
        passwordEdit1.setText("1234test");
    }

    private void button7ActionPerformed(java.awt.event.ActionEvent evt) {
        edit1.setText("kasjer");
        passwordEdit1.setText("1234test");
    }

    /**
     * super.justShown() runs first so the base page keeps its own handling; the password is
     * cleared but the user name is kept, so a returning user only retypes the password.
     */
    @Override
    protected void justShown()
    {
        super.justShown();

        edit1.requestFocus();
        passwordEdit1.setText("");
    }

    private void signIn()
    {
       String uname = edit1.getText();
       String pwd = passwordEdit1.getText();
       // The key joins the lower-cased user name and the password hash with a colon, so for the
       // name "Admin" it begins "admin:" followed by the hash; the name therefore matches whatever
       // case is typed, and one select on the Secret column checks name and password together.
       String secret = uname.toLowerCase()+ ":" + PasswordUtils.getPasswordHash(pwd);
       Recordset rsUser;
       Role role = null;

       //check the user in the database
       try
       {
           rsUser = DB.getDB().select("Operator", "Secret", secret);
           // The role is read only when a row exists, so for an empty result role stays null and
           // the eof branch below rejects before the role is looked at; an empty result does not
           // tell a wrong name apart from a wrong password.
           if (!rsUser.eof())
               role = Role.valueOf(rsUser.getValue("Role"));
           if (rsUser.eof())
           {
               Log.error("A user " + uname + " not found in the database");
               genericRejectionMessage();
               return;
           }
           // A non-null Deleted date marks a removed operator, who is refused even though the
           // credentials match.
           if (rsUser.getDateTime("Deleted") != null)
           {
               Log.error("A user " + uname + " is deleted");
               genericRejectionMessage();
               return;
           }
           // Checking for null before isAllowedToLogIn keeps the next test from calling a method
           // on a missing role.
           if (role == null)
           {
               Log.error("A user " + uname + " has no assigned role");
               genericRejectionMessage();
               return;
           }
           // A role that may not log in is rejected with the same message as an unknown user.
           if (!role.isAllowedToLogIn())
           {
               Log.error("A user " + uname + " have a role that is not permitted for log ins");
               genericRejectionMessage();
               return;
           }
       }
       catch (Exception ex)
       {
           // Any exception from the query or the role lookup ends here with a database-access
           // message instead of the generic rejection, and the method returns, so rsUser and role
           // are not used afterwards.
           Log.error("A user " + uname + " has hit the exception while logging in",ex);
           MessagePage.showMessage(Language.get("no user db", "User database could not be accessed now"),
                                   Language.get("check later", "Check again later!"));
                return;
       }

       //here, the sign in is successful
       Service.open(role, uname,rsUser.getValue("OperatorId"));
       // Service.open on the line above must run before this page is built, because
       // ServiceStartPage's constructor reads Service.getRole() to decide whether user management
       // is shown.
       RaspuiApplication.getMainFrame().getTouchScreen().switchToPage(new ServiceStartPage());
    }

/**
 * Used by all four rejection paths, so the screen shows one message whichever check failed; each
 * text goes through Language.get with a key and an English default.
 */
private void genericRejectionMessage()
{
    MessagePage.showMessage(Language.get("no user", "User not found"),                       Language.get("check data", "Check if your data is provided correctly"));
}

    
    private Button bCancel;
    private Button bSignIn;
    private Button button2;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Edit edit1;
    private Label lbCaption;
    private Label lbPassword;
    private Label lbUserName;
    private PasswordEdit passwordEdit1;
    private QwertyKeyboard qwertyKeyboard1;

}
