/*
 * Shows one stored transaction on a service page. The constructor first builds a fixed label
 * layout, then reads the row whose TransactionId matches the given id and fills the value labels
 * with its amounts, times and status. Amounts are passed through Formats.formatCurrency,
 * timestamps are cut to their first 19 characters, and the numeric Close column is shown as
 * "number - text" using getStatusText. If the database read throws IOException, the error is
 * logged and any value label not yet filled keeps its "..." placeholder.
 */
package dgs.demo.lewiatan.pages.service;

import dgs.demo.lewiatan.basis.ServicePage;
import dgs.demo.lewiatan.data.db.DB;
import dgs.kiosks.sdk.paystation.basis.ZoneAccessAllowed;
import dgs.kiosks.sdk.paystation.data.Formats;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.lang.Language;

import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.sdb.Recordset;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

/**
 * A page displaying some details about a single transaction.
 */
public class ServiceTransactionEntryPage extends ServicePage implements ZoneAccessAllowed
{
	
	//------//
	// Init //
	//------//
	
	String id = "";
	
	/**
	 * Initializes the new page.
	 */
	ServiceTransactionEntryPage( String id, String name )
	{
		// Only IOException is caught here; any other exception thrown while reading or trimming
		// values propagates to the code creating the page.
		try
		{
			// Components must exist before the query, because the lines below write straight into
			// the value labels; if the query fails, the page still shows with its placeholder
			// text.
			initComponents();
			
			this.id = id;
			// A single id value is passed as the key, and the fields below are all taken from the
			// recordset this call returns.
			Recordset rs = DB.getDB().select( "Transaction", "TransactionId", new Object[] { id } );
			// The stored CashRequested value is negated before display, so a stored -1500 reaches
			// formatCurrency as 1500 and is shown under "Entry balance".
			int cashRequested = -rs.getInteger( "CashRequested" );
			int cashReported = rs.getInteger( "CashReported" );
			int cashIn = rs.getInteger( "CashIn" );
			int cashOut = rs.getInteger( "CashOut" );
			
			labValueTransactionId.setText( rs.getValue( "TransactionId" ) );
			labValueCashIn.setText( Formats.formatCurrency( cashIn ) );
			labValueCashOut.setText( Formats.formatCurrency( cashOut ) );
			labValueCashReported.setText( Formats.formatCurrency( cashReported ) );
			labValueCashRequested.setText( Formats.formatCurrency( cashRequested ) );
			// Both timestamps keep only their first 19 characters; a value shorter than that makes
			// substring throw StringIndexOutOfBoundsException.
			labValueTime.setText( rs.getValue( "Created" ).substring( 0, 19 ) );
			labValueTimeTerminated.setText( rs.getValue( "Terminated" ).substring( 0, 19 ) );
			// The Close column holds the status code, e.g. 5 gives "5 - Terminated normally" and
			// an unlisted code such as 9 gives "9 - Erroneous / terminated prematurely"; the
			// number itself is always printed as stored.
			int status = rs.getInteger( "Close" );
			String statusText = getStatusText( status );
			labValueStatus.setText( status + " - " + statusText );
		}
		catch( IOException ex )
		{
			// The page is still constructed and shown, with only the labels filled before the
			// failure showing data.
			Log.error( ex );
		}
	}
	
	/**
	 * Initializes all the GUI components on the page.
	 */
	private void initComponents()
	{
		//<editor-fold defaultstate="collapsed" desc="(designer-generated code)">
		btnCancel1 = new Button();
		labTitle = new Label();
		labValueTransactionId = new Label();
		labTransactionId = new Label();
		labValueCashRequested = new Label();
		labCashRequested = new Label();
		labValueCashIn = new Label();
		labCashIn = new Label();
		labValueCashOut = new Label();
		labCashOut = new Label();
		labValueCashReported = new Label();
		labCashReported = new Label();
		labValueTime = new Label();
		labTime = new Label();
		labValueTimeTerminated = new Label();
		labTimeTerminated = new Label();
		labValueStatus = new Label();
		labStatus = new Label();

		btnCancel1.setActionCommand( "cancel" );
		btnCancel1.setText( "Cancel" );
		btnCancel1.setName( "btnCancel1" );
		btnCancel1.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				btnCancel1ActionPerformed( evt );
			}
		} );
		this.add( btnCancel1 );
		btnCancel1.setBounds( 240, 440, 130, 60 );

		labTitle.setText( "Transaction entry" );
		// The title uses theme font aspect 1; every other label on the page uses aspect 4.
		labTitle.setThemeFontAspect( 1 );
		labTitle.setName( "labTitle" );
		this.add( labTitle );
		labTitle.setBounds( 20, 30, 350, 30 );

		labValueTransactionId.setText( "..." );
		labValueTransactionId.setThemeFontAspect( 4 );
		// Value labels call setTranslate(false) while caption labels keep the default, so the two
		// kinds of label are treated differently.
		labValueTransactionId.setTranslate( false );
		labValueTransactionId.setName( "labValueTransactionId" );
		this.add( labValueTransactionId );
		// Layout is absolute: captions sit in a left column at x=20, width 140, and values in a
		// right column at x=160, width 210, on rows from y=70 down to y=250.
		labValueTransactionId.setBounds( 160, 70, 210, 21 );

		labTransactionId.setText( "Transaction id:" );
		labTransactionId.setThemeFontAspect( 4 );
		labTransactionId.setName( "labTransactionId" );
		this.add( labTransactionId );
		labTransactionId.setBounds( 20, 70, 140, 21 );

		labValueCashRequested.setText( "..." );
		labValueCashRequested.setThemeFontAspect( 4 );
		labValueCashRequested.setTranslate( false );
		labValueCashRequested.setName( "labValueCashRequested" );
		this.add( labValueCashRequested );
		labValueCashRequested.setBounds( 160, 100, 210, 21 );

		labCashRequested.setText( "Entry balance:" );
		labCashRequested.setThemeFontAspect( 4 );
		labCashRequested.setName( "labCashRequested" );
		this.add( labCashRequested );
		labCashRequested.setBounds( 20, 100, 140, 21 );

		labValueCashIn.setText( "..." );
		labValueCashIn.setThemeFontAspect( 4 );
		labValueCashIn.setTranslate( false );
		labValueCashIn.setName( "labValueCashIn" );
		this.add( labValueCashIn );
		labValueCashIn.setBounds( 160, 150, 210, 21 );

		labCashIn.setText( "Cash in:" );
		labCashIn.setThemeFontAspect( 4 );
		labCashIn.setName( "labCashIn" );
		this.add( labCashIn );
		labCashIn.setBounds( 20, 150, 140, 21 );

		labValueCashOut.setText( "..." );
		labValueCashOut.setThemeFontAspect( 4 );
		labValueCashOut.setTranslate( false );
		labValueCashOut.setName( "labValueCashOut" );
		this.add( labValueCashOut );
		labValueCashOut.setBounds( 160, 170, 210, 21 );

		labCashOut.setText( "Cash out:" );
		labCashOut.setThemeFontAspect( 4 );
		labCashOut.setName( "labCashOut" );
		this.add( labCashOut );
		labCashOut.setBounds( 20, 170, 140, 21 );

		labValueCashReported.setText( "..." );
		labValueCashReported.setThemeFontAspect( 4 );
		labValueCashReported.setTranslate( false );
		labValueCashReported.setName( "labValueCashReported" );
		this.add( labValueCashReported );
		// Placed at y=120, directly under the entry balance at y=100, although it is created after
		// cash out; cash in and cash out follow at y=150 and y=170.
		labValueCashReported.setBounds( 160, 120, 210, 21 );

		labCashReported.setText( "Exit balance:" );
		labCashReported.setThemeFontAspect( 4 );
		labCashReported.setName( "labCashReported" );
		this.add( labCashReported );
		labCashReported.setBounds( 20, 120, 140, 21 );

		labValueTime.setText( "..." );
		labValueTime.setThemeFontAspect( 4 );
		labValueTime.setTranslate( false );
		labValueTime.setName( "labValueTime" );
		this.add( labValueTime );
		labValueTime.setBounds( 160, 200, 210, 21 );

		labTime.setText( "Time created:" );
		labTime.setThemeFontAspect( 4 );
		labTime.setName( "labTime" );
		this.add( labTime );
		labTime.setBounds( 20, 200, 140, 21 );

		labValueTimeTerminated.setText( "..." );
		labValueTimeTerminated.setThemeFontAspect( 4 );
		labValueTimeTerminated.setTranslate( false );
		labValueTimeTerminated.setName( "labValueTimeTerminated" );
		this.add( labValueTimeTerminated );
		labValueTimeTerminated.setBounds( 160, 220, 210, 21 );

		labTimeTerminated.setText( "Time terminated:" );
		labTimeTerminated.setThemeFontAspect( 4 );
		labTimeTerminated.setName( "labTimeTerminated" );
		this.add( labTimeTerminated );
		labTimeTerminated.setBounds( 20, 220, 140, 21 );

		labValueStatus.setText( "..." );
		labValueStatus.setThemeFontAspect( 4 );
		labValueStatus.setTranslate( false );
		labValueStatus.setName( "labValueStatus" );
		this.add( labValueStatus );
		labValueStatus.setBounds( 160, 250, 210, 21 );

		labStatus.setText( "Status:" );
		labStatus.setThemeFontAspect( 4 );
		labStatus.setName( "labStatus" );
		this.add( labStatus );
		labStatus.setBounds( 20, 250, 140, 21 );
		//</editor-fold>
	}
	
	//--------//
	// Events //
	//--------//
	
	/**
	 * Returns to the previous page after the user clicks the Cancel button.
	 */
	private void btnCancel1ActionPerformed( ActionEvent evt )
	{
		goBack();
	}
	
	/**
	 * Obtains a textual representation of the given status.
	 */
	private String getStatusText( int status )
	{
		// Codes 1 to 8 each map to their own "status:N" key; every other value, including 0 and
		// negatives, falls to the default and uses the "status:0" key. Each call passes the
		// English wording as the second argument to Language.get.
		switch( status )
		{
			case 1:
				return Language.get( "status:1", "Rejected due to the device being locked" );
			case 2:
				return Language.get( "status:2", "Rejected due to device failures" );
			case 3:
				return Language.get( "status:3", "Rejected due to a service action" );
			case 4:
				return Language.get( "status:4", "Rejected due to the device being busy" );
			case 5:
				return Language.get( "status:5", "Terminated normally" );
			case 6:
				return Language.get( "status:6", "Canceled due to a user action" );
			case 7:
				return Language.get( "status:7", "Canceled due to a timeout" );
			case 8:
				return Language.get( "status:8", "Communications failure" );
			default:
				return Language.get( "status:0", "Erroneous / terminated prematurely" );
		}
	}
	
	//---------------------//
	// Variables - autoGUI //
	//---------------------//
	//<editor-fold defaultstate="collapsed" desc="(designer-generated code)">
	private Button btnCancel1;
	private Label labCashIn;
	private Label labCashOut;
	private Label labCashReported;
	private Label labCashRequested;
	private Label labStatus;
	private Label labTime;
	private Label labTimeTerminated;
	private Label labTitle;
	private Label labTransactionId;
	/**
	 * The value labels below are written by the constructor after initComponents creates them,
	 * while the caption labels only hold fixed text.
	 */
	private Label labValueCashIn;
	private Label labValueCashOut;
	private Label labValueCashReported;
	private Label labValueCashRequested;
	private Label labValueStatus;
	private Label labValueTime;
	private Label labValueTimeTerminated;
	private Label labValueTransactionId;
	//</editor-fold>
}
