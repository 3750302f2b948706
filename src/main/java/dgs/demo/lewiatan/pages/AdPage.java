/*
 * Idle screen of the kiosk that waits for a card code from the entry or exit scanner, or for a
 * touch. While it is shown, both scanners deliver codes to its callbacks and the kiosk is marked
 * idle; hiding it clears the scanners and drops the idle mark. An entry code is checked with the
 * API before the next transaction page is picked. An exit code notifies the API, opens the exit
 * page and closes the matching open transaction in the database. Three quick presses in the
 * lower-left corner lead to service sign-in.
 */
package dgs.demo.lewiatan.pages;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.demo.lewiatan.controls.EntryScanner;
import dgs.demo.lewiatan.controls.ExitScanner;
import dgs.demo.lewiatan.data.LewiatanApi;
import dgs.demo.lewiatan.data.db.DB;
import dgs.demo.lewiatan.pages.service.ServiceSignInPage;
import dgs.demo.lewiatan.pages.transaction.TrxCardWrongPage;
import dgs.demo.lewiatan.pages.transaction.TrxCodeScannedPage;
import dgs.demo.lewiatan.pages.transaction.TrxPinOKPage;
import dgs.kiosks.sdk.debug.RaspuiStatus;
import dgs.kiosks.sdk.paystation.data.TransactionClose;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.LabelType;

import eu.dgstudio.common.data.DateTime;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class AdPage extends BasePage {

    /**
     * These are scanner singletons; the same instances are armed in justShown and cleared in
     * justHidden.
     */
    private final EntryScanner entry = EntryScanner.getInstance();
    private final ExitScanner exit = ExitScanner.getInstance();

    public AdPage() {
        initComponents();
        addMouseListener( mouseAdapter );
    }

    /**
     * Ekran reklamowy nigdy nie jest zajęty.
     */
    public boolean isBusy() {
        return false;
    }

    /**
     * Ekran reklamowy widoczny - czekamy na skanery
     */
    @Override
    protected void justShown() {
        this.entry.listen( this::gotEntryCode );
        this.exit.listen( this::gotExitCode );

        RaspuiStatus.getInstance().setIdle( true );
    }

    /**
     * Ekran reklamowy właśnie ZNIKA - przerywamy pracę skanerów
     */
    protected void justHidden() {
        this.entry.clear();
        this.exit.clear();

        RaspuiStatus.getInstance().setIdle( false );
    }

    @Override
    protected void paintComponent( Graphics g ) {
        if ( wallpaperB != null ) g.drawImage( wallpaperB, 0, 0, getWidth(), getHeight(), null );

        imprintVersionInfo( g );
    }

    private void initComponents() {

        label1 = new Label();

        label1.setLabelType( LabelType.TITLE );
        label1.setText( "Zeskanuj kod na karcie Mój Lewiatan" );
        label1.setTranslate( false );
        label1.setName( "label1" );
        add( label1 );
        label1.setBounds( 60, 170, 440, 40 );

    }

    // Trzy kliknięcia w lewym dolnym rogu w ciągu 2 s otwierają tryb serwisowy
    MouseAdapter mouseAdapter = new MouseAdapter() {

        // Holds the time of the press that opened the current 2 s window and the number of further
        // presses inside it.
        long firstClick = 0;
        int clickCount = 0;

        @Override
        public void mousePressed( MouseEvent e ) {
            // The corner zone is the 320 px square at the bottom-left. Example: presses at 0, 0.8
            // and 1.5 s give counts 0, 1 and 2, so the third press opens service; a press 2.1 s
            // after the first instead restarts the window.
            if ( e.getX() < 320 && e.getY() > getHeight() - 320 ) {
                long now = System.currentTimeMillis();
                if ( firstClick + 2000 < now ) {
                    firstClick = now;
                    clickCount = 0;
                } else {
                    clickCount++;
                    if ( clickCount == 2 ) startService();
                }
            } else {
                // Any press outside the corner starts the entry flow with this fixed card number,
                // as if it had been scanned.
                startTransaction( "2099999999936" );
            }
        }
    };
    private Label label1;

    private void startTransaction( String card ) {
        var api = LewiatanApi.getInstance();
        // The check answers through a callback; only the verdict picks the page, and the message
        // is not used.
        api.checkBeforeEntry( card, ( verdict, message ) -> {
            if ( verdict ) {
                switchToPage( new TrxCodeScannedPage( card ) );
            } else {
                switchToPage( new TrxCardWrongPage() );
            }
        } );
    }

    private void startService() {
        switchToPage(new ServiceSignInPage());
    }


    /**
     * Callback wywoływany, gdy skaner ENTRY zeskanuje kod kreskowy.
     *
     * @param code kod skanera ENTRY
     */
    private void gotEntryCode( String code ) {
        System.out.println( "Got entry code: " + code );
        startTransaction( code );
    }

    /**
     * Callback wywoływany, gdy skaner EXIT zeskanuje kod kreskowy.
     *
     * @param code kod skanera EXIT
     */
    private void gotExitCode( String code ) {
        System.out.println( "Got exit code: " + code );
        var api = LewiatanApi.getInstance();

        api.notifyExit( code );

        goOpen();

        // Znajdujemy otwartą TRX po kodzie i ręcznie ją zamykamy
        DB.getDB().executeCommand( "update Transaction set Close = ?, Terminated = ? where CardScan = ? and Close is null", new Object[]{ TransactionClose.Normal, DateTime.now(), code } );
    }


    private void goOpen() {
        switchToPage( new TrxPinOKPage() );
    }


}
