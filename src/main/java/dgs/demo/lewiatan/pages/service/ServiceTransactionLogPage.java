/*
 * Lists stored transactions as buttons, seven per screen, with paging. The constructor reads every
 * Transaction row once into transactionRecords, in reversed recordset order, and listButtons then
 * fills the panel with the slice for pageNo. Next and Previous change pageNo and rebuild the
 * slice, each shown only when there is a page in that direction. Clicking a transaction button
 * logs the action and opens ServiceTransactionEntryPage for that id.
 */
package dgs.demo.lewiatan.pages.service;

import dgs.demo.lewiatan.basis.ServicePage;
import dgs.demo.lewiatan.data.Service;
import dgs.demo.lewiatan.data.db.DB;
import dgs.demo.lewiatan.pages.MessagePage;
import dgs.kiosks.sdk.paystation.basis.ZoneAccessAllowed;
import dgs.kiosks.sdk.paystation.data.Formats;
import dgs.kiosks.sdk.ui.components.Button;
import dgs.kiosks.sdk.ui.components.Label;

import eu.dgstudio.common.data.DateTime;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.sdb.Recordset;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * A service page listing the recorded transactions, page by page.
 */
public final class ServiceTransactionLogPage extends ServicePage implements ZoneAccessAllowed
{
	
	//------//
	// Init //
	//------//
	
	/**
	 * Initializes the page.
	 */
	public ServiceTransactionLogPage()
	{
		// Order matters: the panel and buttons must exist before listButtons uses them, and
		// records must be loaded before the slice is built. Field initializers such as
		// transactionRecords run before this body.
		initComponents();
		
		pageNo = 0;
		readTransactions();
		listButtons();
	}
	
	/**
	 * Initializes the GUI components on the page.
	 */
	private void initComponents()
	{
		//<editor-fold defaultstate="collapsed" desc="(designer-generated code)">
		list = new JPanel();
		btnNext = new Button();
		btnCancel = new Button();
		btnPrev = new Button();
		labHeader = new Label();

		list.setName( "list" );
		list.setOpaque( false );
		// Seven rows with columns computed by GridLayout, matching btnsPerPage, so a full page
		// fills one column of buttons within the 390-pixel height.
		list.setLayout( new GridLayout( 7, 0 ) );
		this.add( list );
		list.setBounds( 130, 110, 240, 390 );

		btnNext.setActionCommand( "cancel" );
		btnNext.setText( "Next page" );
		btnNext.setName( "btnNext" );
		btnNext.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				btnNextActionPerformed( evt );
			}
		} );
		this.add( btnNext );
		btnNext.setBounds( 10, 110, 110, 60 );

		btnCancel.setActionCommand( "cancel" );
		btnCancel.setText( "Back" );
		btnCancel.setMargin( 8 );
		btnCancel.setName( "btnCancel" );
		btnCancel.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				btnCancelActionPerformed( evt );
			}
		} );
		this.add( btnCancel );
		btnCancel.setBounds( 10, 450, 110, 50 );

		btnPrev.setActionCommand( "cancel" );
		btnPrev.setText( "Previous page" );
		btnPrev.setName( "btnPrev" );
		btnPrev.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent evt )
			{
				btnPrevActionPerformed( evt );
			}
		} );
		this.add( btnPrev );
		btnPrev.setBounds( 10, 170, 110, 60 );

		labHeader.setText( "Transaction log" );
		labHeader.setThemeFontAspect( 1 );
		labHeader.setName( "labHeader" );
		this.add( labHeader );
		labHeader.setBounds( 10, 70, 360, 30 );
		//</editor-fold>
	}
	
	//--------//
	// Events //
	//--------//
	
	@Override
	protected void justShown()
	{
		
	}
	
	int pageNo = 0;
	int btnsPerPage = 7;
	
	class TransactionButton extends Button
	{
		
		TransactionRecord transaction;
		
		public TransactionButton( TransactionRecord transaction )
		{
			this.transaction = transaction;
			setTranslate( false );
			setText( transaction.name );
			setMargin( 2 );
			runtimeUse = true;
			attachTheme();
		}
		
		@Override
		public void useInRuntime()
		{
		}
		
		@Override
		public void click()
		{
			Service.logOperation( "Viewing transaction #" + transaction.id );
			ServiceTransactionLogPage.this.switchToPage( new ServiceTransactionEntryPage( transaction.id, transaction.name ) );
		}
		
	}
	
	void listButtons()
	{
		// Removes every existing button first, so each call shows only the current slice.
		while( list.getComponentCount() > 0 )
		{
			list.remove( 0 );
		}
		
		// Example: pageNo 1 gives indices 7 to 13, and the loop stops early at the end of the
		// list.
		int acIndexStart = pageNo * btnsPerPage;
		int acIndex = acIndexStart;
		for( int i = 0; i < btnsPerPage; i++ )
		{
			acIndex = acIndexStart + i;
			if( acIndex >= transactionRecords.size() )
			{
				break;
			}
			
			TransactionButton btn = new TransactionButton( transactionRecords.get( acIndex ) );
			list.add( btn );
		}
		
		btnPrev.setVisible( pageNo > 0 );
		// acIndex ends on the last index tried. With 10 records, page 0 ends at 6 and 6 < 9 shows
		// Next, while page 1 breaks at 10 and 10 < 9 hides it. With exactly 7 records, 6 < 6 hides
		// Next; with none, 0 < -1 hides it.
		btnNext.setVisible( acIndex < transactionRecords.size() - 1 );
		
		validate();
		invalidate();
		repaint();
	}
	
	class TransactionRecord
	{
		
		String id;
		String name;
		DateTime created;
		
		public TransactionRecord( String id, String name, DateTime created )
		{
			this.id = id;
			this.name = name;
			this.created = created;
		}
		
	}
	
	ArrayList<TransactionRecord> transactionRecords = new ArrayList<>();
	
	private void readTransactions()
	{
		transactionRecords.clear();
		
		try
		{
			Recordset rs = DB.getDB().select( "Transaction" ).reverse();
			
			while( rs.read() )
			{
				int cashRequested = rs.getInteger( "CashRequested" );
				
				// Button text is "TID: " plus the id, the amount and the first 19 characters of
				// Created; a CashRequested of 1250 becomes 12.5 before the decimal format and
				// currency symbol are applied, and its sign is not flipped here.
				String name
						= "TID: " + rs.getValue( "TransactionId" ) + "  "
						+ Formats.getDecimalFormat().format( cashRequested / 100.0 ) + Formats.getCurrencySymbol() + "  "
						+ rs.getValue( "Created" ).substring( 0, 19 );
				
				transactionRecords.add( new TransactionRecord( rs.getValue( "TransactionId" ), name, rs.getDateTime( "Created" ) ) );
			}
		}
		catch( IOException ex )
		{
			Log.error( ex );
			// Records read before the failure stay in the list and are still shown by listButtons.
			MessagePage.showMessage( "Error whilst preparing a transaction log", "Check again in a few minutes" );
		}
	}
	
	private void btnNextActionPerformed( ActionEvent evt )
	{
		// There is no bounds check here; pageNo stays in range because listButtons hides Next when
		// no further records exist and hides Previous on page 0.
		pageNo++;
		listButtons();
	}
	
	private void btnCancelActionPerformed( ActionEvent evt )
	{
		Service.logOperation( "Leaving transaction log" );
		goBack();
	}
	
	private void btnPrevActionPerformed( ActionEvent evt )
	{
		pageNo--;
		listButtons();
	}
	
	//---------------------//
	// Variables - autoGUI //
	//---------------------//
	//<editor-fold defaultstate="collapsed" desc="(designer-generated code)">
	private Button btnCancel;
	private Button btnNext;
	private Button btnPrev;
	private Label labHeader;
	private JPanel list;
	//</editor-fold>
}
