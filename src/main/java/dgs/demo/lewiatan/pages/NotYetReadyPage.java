/*
 * Blocking screen shown when the device cannot work yet. The com.ready property decides the
 * wording: an empty value means the device still needs configuration, and anything else means an
 * administrator has blocked it for now. The device GUID from the same property store is shown in
 * blue beneath.
 */
package dgs.demo.lewiatan.pages;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.demo.lewiatan.data.db.DB;
import dgs.kiosks.sdk.ui.components.Label;

import java.awt.Color;

public class NotYetReadyPage extends BasePage {

	public NotYetReadyPage() {
        // The labels must exist before the texts below are set, so this call comes first.
        initComponents();

        String notReady = DB.getDB().getPropertyStr( "com.ready" );
        // Example: an empty value gives the configuration message, while any non-empty value,
        // whatever it holds, gives the temporary-block message.
        if ( notReady.isEmpty() ) {
            notInitialized();
        } else {
            notReady();
        }

        label3.setText( DB.getDB().getPropertyStr( "device.guid" ) );
    }

    public boolean isBusy() {
        return false;
    }

    

    private void initComponents() {

        label1 = new Label();
        label2 = new Label();
        label3 = new Label();

        setName( "Form" );

        label1.setText( "label1" );
        label1.setTranslate( false );
        label1.setName( "label1" );
        add( label1 );
        label1.setBounds( 20, 80, 600, 21 );

        label2.setThemeColors( false );
        label2.setForeground( new Color( 51, 51, 51 ) );
        label2.setText( "label2" );
        label2.setTranslate( false );
        label2.setWordBreak( true );
        label2.setName( "label2" );
        add( label2 );
        label2.setBounds( 20, 110, 600, 21 );

        label3.setThemeColors( false );
        label3.setForeground( new Color( 51, 153, 255 ) );
        label3.setText( "label3" );
        label3.setTranslate( false );
        label3.setWordBreak( true );
        label3.setName( "label3" );
        add( label3 );
        label3.setBounds( 20, 180, 600, 21 );

    }

    private void notReady() {
        label1.setText( "To urządzenie zostało tymczasowo zablokowane przez administratora" );
        label2.setText( "Poczekaj chwilę lub skontaktuj się z administratorem" );
    }

    private void notInitialized() {
        label1.setText( "Urządzenie wymaga konfiguracji" );
        label2.setText( "Skontaktuj się z administratorem" );
    }

    private Label label1;
    private Label label2;
    private Label label3;
}
