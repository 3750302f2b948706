/*
 * Static notice that the device is locked for technical work and that staff should be contacted;
 * the page reports itself as never busy.
 */
package dgs.demo.lewiatan.pages;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.kiosks.sdk.ui.components.Label;

import java.awt.Color;

public class LockedPage extends BasePage {

	public LockedPage() {
        initComponents();
	}

    public boolean isBusy() {
        return false;
    }

    

    private void initComponents() {

        label1 = new Label();
        label3 = new Label();

        // Unlike label3, label1 does not turn translation or theme colours off.
        label1.setText( "The device is locked for technical operation." );
        label1.setWordBreak( true );
        label1.setName( "label1" );
        add( label1 );
        label1.setBounds( 20, 80, 350, 21 );

        label3.setThemeColors( false );
        label3.setForeground( new Color( 51, 153, 255 ) );
        label3.setText( "Please contact the attended reception" );
        label3.setTranslate( false );
        label3.setWordBreak( true );
        label3.setName( "label3" );
        add( label3 );
        label3.setBounds( 20, 180, 350, 21 );

    }

    private Label label1;
    private Label label3;
}
