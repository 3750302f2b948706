/*
 * Shows an error screen in the service area: a fixed heading, the message passed in beneath it, a
 * word-wrapped details box below that, and one Close button that returns to the previous page
 * through goBack.
 */
package dgs.demo.lewiatan.pages.service;

import dgs.demo.lewiatan.basis.ServicePage;
import dgs.kiosks.sdk.paystation.basis.ZoneAccessAllowed;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Label;

public class ServiceError extends ServicePage implements ZoneAccessAllowed
{

    private Button btnCancel2;
    private Label label2;
    private Label label4;
    private Label label5;

    /**
     * The widgets must be built first, because label5 and label4 are only created in
     * initComponents and setting text before that call would hit null fields; the placeholders
     * "Message" and "Details" are then replaced by the arguments.
     */
    public ServiceError(String message, String details)
    {
        initComponents();

        label5.setText(message);
        label4.setText(details);
    }

    private void initComponents() {

        label2 = new Label();
        btnCancel2 = new Button();
        label4 = new Label();
        label5 = new Label();

        label2.setText("Error");
        label2.setThemeFontAspect(1);
        label2.setName("label2");
        add(label2);
        label2.setBounds(20, 70, 340, 30);

        btnCancel2.setActionCommand("cancel");
        btnCancel2.setText("Close");
        btnCancel2.setName("btnCancel2");
        btnCancel2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel2ActionPerformed(evt);
            }
        });
        add(btnCancel2);
        btnCancel2.setBounds(240, 440, 130, 60);

        label4.setText("Details");
        label4.setThemeFontAspect(4);
        // Word break lets longer detail text wrap inside the 340 by 110 box instead of running off
        // a single line.
        label4.setWordBreak(true);
        label4.setName("label4");
        add(label4);
        label4.setBounds(20, 140, 340, 110);

        label5.setText("Message");
        label5.setThemeFontAspect(4);
        label5.setName("label5");
        add(label5);
        label5.setBounds(20, 110, 340, 21);
    }

    private void btnCancel2ActionPerformed(java.awt.event.ActionEvent evt) {
        goBack();
    }

}
