/*
 * Lets a signed-in service user change their password: they type the current password and the new
 * one twice with the on-screen keyboard, and OK passes the old and new values to
 * Service.changePassword only when both new entries match, otherwise a message page is shown and
 * nothing is changed. Back returns to the previous page, and the old-password field gets focus
 * when the page is shown.
 */
package dgs.demo.lewiatan.pages.service;

import dgs.demo.lewiatan.basis.ServicePage;
import dgs.demo.lewiatan.data.Service;
import dgs.demo.lewiatan.pages.MessagePage;
import dgs.kiosks.sdk.paystation.basis.ZoneAccessAllowed;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.PasswordEdit;
import dgs.kiosks.sdk.ui.components.keyboards.QwertyKeyboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ServicePasswordChangePage extends ServicePage implements ZoneAccessAllowed
{

    public ServicePasswordChangePage() {
        initComponents();
    }

    private void initComponents() {

        btnOK = new Button();
        btnCancel = new Button();
        labOld = new Label();
        labRepeat = new Label();
        eOld = new PasswordEdit();
        eNew2 = new PasswordEdit();
        // eNew is created last but sits between eOld (y 130) and eNew2 (y 230) on screen, at y
        // 180, so screen order comes from the bounds, not from this creation order.
        eNew = new PasswordEdit();
        labNew = new Label();
        qwertyKeyboard1 = new QwertyKeyboard();
        labTitle = new Label();

        btnOK.setActionCommand("cancel");
        btnOK.setText("OK");
        btnOK.setName("btnOK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        add(btnOK);
        btnOK.setBounds(230, 310, 140, 60);

        btnCancel.setActionCommand("cancel");
        btnCancel.setText("Back");
        btnCancel.setName("btnCancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        add(btnCancel);
        btnCancel.setBounds(90, 310, 140, 60);

        labOld.setText("Password used to sign in");
        labOld.setName("labOld");
        add(labOld);
        labOld.setBounds(20, 140, 190, 30);

        labRepeat.setText("Repeat new password");
        labRepeat.setName("labRepeat");
        add(labRepeat);
        labRepeat.setBounds(20, 240, 190, 30);

        eOld.setName("eOld");
        add(eOld);
        eOld.setBounds(200, 130, 180, 50);

        eNew2.setName("eNew2");
        add(eNew2);
        eNew2.setBounds(200, 230, 180, 50);

        eNew.setName("eNew");
        add(eNew);
        eNew.setBounds(200, 180, 180, 50);

        labNew.setText("New password");
        labNew.setName("labNew");
        add(labNew);
        labNew.setBounds(20, 190, 190, 30);

        qwertyKeyboard1.setName("qwertyKeyboard1");
        add(qwertyKeyboard1);
        qwertyKeyboard1.setBounds(10, 380, 360, 120);

        labTitle.setText("Password change");
        labTitle.setThemeFontAspect(1);
        labTitle.setName("labTitle");
        add(labTitle);
        labTitle.setBounds(20, 70, 250, 30);

    }

    /**
     * Only the two new entries are compared here; the old password is not examined on this page
     * and is simply handed to Service.changePassword with the new one. Entries "abc" and "abc"
     * take the else branch, while "abc" and "abd" show the message and leave the fields as they
     * are.
     */
    private void btnOKActionPerformed(ActionEvent evt) {
        if (!eNew.getText().equals(eNew2.getText()))
        {
            MessagePage.showMessage("Hasła różnią się");
            return;
        }
        else
            Service.changePassword(eOld.getText(),eNew.getText());

    }

    private void btnCancelActionPerformed(ActionEvent evt) {
        goBack();
    }

    /**
     * Focusing eOld when the page appears lets the user start typing the current password without
     * first tapping the field.
     */
    @Override
    protected void justShown()
    {
       eOld.requestFocus();
    }
    
    private Button btnCancel;
    private Button btnOK;
    private PasswordEdit eNew;
    private PasswordEdit eNew2;
    private PasswordEdit eOld;
    private Label labNew;
    private Label labOld;
    private Label labRepeat;
    private Label labTitle;
    private QwertyKeyboard qwertyKeyboard1;

}
