/*
 * Message screen with three text lines and an OK button that returns to the previous page. The
 * lines are filled either by the two-string constructor or by the static showMessage overloads,
 * which build a page, set its texts and switch the touch screen to it.
 */
package dgs.demo.lewiatan.pages;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Label;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MessagePage extends BasePage {

	/**
	 * Leaves the placeholder texts 1, 2 and 3 in place until a caller sets them.
	 */
	public MessagePage() {
        initComponents();
	}

	public MessagePage(String s1, String s2) {
        initComponents();
        label1.setText(s1);
        label2.setText(s2);
        // label3 is drawn at y 140, between label1 at 100 and label2 at 180, so this constructor
        // leaves the middle line empty.
        label3.setText("");
    }

    private void initComponents() {

        label1 = new Label();
        btnOK = new Button();
        label2 = new Label();
        label3 = new Label();

        label1.setText( "1" );
        label1.setTranslate( false );
        label1.setName( "label1" );
        label1.setToolTipText( "" );
        add( label1 );
        label1.setBounds( 20, 100, 350, 30 );

        btnOK.setActionCommand( "next" );
        btnOK.setText( "OK" );
        btnOK.setName( "btnOK" );
        btnOK.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                btnOKActionPerformed( e );
            }
        } );
        add( btnOK );
        btnOK.setBounds( 110, 290, 160, 60 );

        label2.setText( "3" );
        label2.setTranslate( false );
        label2.setWordBreak( true );
        label2.setName( "label2" );
        label2.setToolTipText( "" );
        add( label2 );
        label2.setBounds( 20, 180, 350, 30 );

        label3.setText( "2" );
        label3.setTranslate( false );
        label3.setName( "label3" );
        label3.setToolTipText( "" );
        add( label3 );
        label3.setBounds( 20, 140, 350, 30 );
    }

    private void btnOKActionPerformed( ActionEvent e ) {
        goBack();
    }

    private Button   btnOK;
    private Label    label1;
    private Label    label2;
    private Label    label3;

    /**
     * Switches through the application's touch screen rather than a page instance, so it can be
     * called from outside any page.
     */
    public static void showMessage(String s1, String s2, String s3) {
        MessagePage mp = new MessagePage();
        mp.label1.setText(s1);
        mp.label2.setText(s2);
        mp.label3.setText(s3);

        RaspuiApplication.getApplication().getTouchScreen().switchToPage(mp);
    }

    public static void showMessage(String s1) {
        // The shorter overloads pass empty strings for the missing lines.
        showMessage(s1, "", "");
    }

    public static void showMessage(String s1, String s2) {
        showMessage(s1, s2, "");
    }


}
