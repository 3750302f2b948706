/*
 * Error screen showing three caller-given lines: a message, a detail and the action the user
 * should take. The constructor builds the labels first and then replaces their placeholder text,
 * so those two steps must stay in that order. A hidden touch area in the lower-left corner leads
 * to service sign-in.
 */
package dgs.demo.lewiatan.pages;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.demo.lewiatan.pages.service.ServiceSignInPage;
import dgs.kiosks.sdk.ui.components.Animation;
import dgs.kiosks.sdk.ui.components.HiddenField;
import dgs.kiosks.sdk.ui.components.Label;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ErrorPage extends BasePage {

    public ErrorPage( String message, String detail, String actionToTake ) {
        initComponents();
        label1.setText( message );
        label2.setText( detail );
        label3.setText( actionToTake );
    }


    

    private void initComponents() {

        label1 = new Label();
        label2 = new Label();
        label3 = new Label();
        hiddenField1 = new HiddenField();

        label1.setText( "label1" );
        label1.setTranslate( false );
        label1.setName( "label1" );
        add( label1 );
        label1.setBounds( 20, 80, 350, 21 );

        // The detail line is dark grey with theme colours off, and it wraps long text.
        label2.setThemeColors( false );
        label2.setForeground( new Color( 51, 51, 51 ) );
        label2.setText( "label2" );
        label2.setTranslate( false );
        label2.setWordBreak( true );
        label2.setName( "label2" );
        add( label2 );
        label2.setBounds( 20, 110, 350, 21 );

        // The action line is blue with theme colours off, and it also wraps.
        label3.setThemeColors( false );
        label3.setForeground( new Color( 51, 153, 255 ) );
        label3.setText( "label3" );
        label3.setTranslate( false );
        label3.setWordBreak( true );
        label3.setName( "label3" );
        add( label3 );
        label3.setBounds( 20, 180, 350, 21 );

        hiddenField1.setName( "hiddenField1" );
        hiddenField1.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                hiddenField1ActionPerformed( e );
            }
        } );
        add( hiddenField1 );
        // The hidden area spans x 0 to 185 and y 420 to 510; an action there opens service sign-in
        // with a forward step animation.
        hiddenField1.setBounds( 0, 420, 185, 90 );

    }

    private void hiddenField1ActionPerformed( ActionEvent e ) {
        switchToPage( new ServiceSignInPage(), Animation.getStepForwardAnimation() );
    }

    private Label label1;
    private Label label2;
    private Label label3;
    private HiddenField hiddenField1;
}
