/*
 * Boots the kiosk. It binds logging, starts the database, and builds the Raspui application. It
 * then registers the theme, the database, three services and the start, service, not-ready and
 * message pages, and finally runs the application. The database is started before DB.getDB() is
 * handed to the application, and all registration happens before rapp.run(), which is the last
 * call. The hardware readers are started from a task queued on the AWT event queue, the same queue
 * they use to deliver readings to their listeners.
 */
package dgs.demo.lewiatan;

import dgs.demo.lewiatan.controls.EntryScanner;
import dgs.demo.lewiatan.controls.ExitScanner;
import dgs.demo.lewiatan.controls.PinpadControl;
import dgs.demo.lewiatan.controls.RelayControl;
import dgs.demo.lewiatan.data.Application;
import dgs.demo.lewiatan.data.db.DB;
import dgs.demo.lewiatan.pages.AdPage;
import dgs.demo.lewiatan.pages.MessagePage;
import dgs.demo.lewiatan.pages.NotYetReadyPage;
import dgs.demo.lewiatan.pages.service.ServiceSignInPage;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.data.DBHelper;
import dgs.kiosks.sdk.debug.RaspuiStatus;
import dgs.kiosks.sdk.paystation.services.HardwareMonitorService;
import dgs.kiosks.sdk.paystation.services.SecondarySyncService;
import dgs.kiosks.sdk.paystation.services.SyncService;

import eu.dgstudio.common.data.DateTime;
import eu.dgstudio.common.logging.ConsoleLog;
import eu.dgstudio.common.logging.ConsoleLogDestination;
import eu.dgstudio.common.logging.ConsoleLogRollup;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.version.Version;

import java.awt.EventQueue;
import java.io.IOException;

public class LeviatanDemo {

	/**
	 * @param args ignored command line parameters
	 */
	public static void main(String[] args) throws IOException {
	    // Bound first so that every later log call, including the startup banner, goes to the
	    // daily rolled log files.
	    ConsoleLog.bind(ConsoleLogDestination.LogsSubfolder, ConsoleLogRollup.Daily);
		Log.important("Starting " + Version.FULL_INFO);

		Log.info("Enabling metrics");

		Log.info("Starting database connection");
		DB.startDatabase();
		
		// --------- now instantiate Raspui application
		Log.info("Creating Raspui application");
		RaspuiApplication rapp = RaspuiApplication.create("toypays", 
				Version.DESIGN_MODE, false);
		// Application::onReset is handed over as a callback for the application to invoke when it
		// resets.
		rapp.addOnReset(Application::onReset);
		// The theme is passed as a class, not an instance, so this method never constructs a
		// GraphicsTheme itself.
		rapp.registerGraphicsTheme(GraphicsTheme.class);

		// --------- this is the engine, which can be registered now
		Log.info("Starting database connection");
		rapp.registerDatabase(DB.getDB());

		// --------- register services and page, so that screens can be started
		Log.info("Registering services");
		rapp.registerService(SyncService.class);
		rapp.registerService(SecondarySyncService.class);
		rapp.registerService(HardwareMonitorService.class);

		// --------- register our page table
		Log.info("Registering template pages");
		rapp.registerStartPage(AdPage.class);
		rapp.registerServicePage(ServiceSignInPage.class);
		rapp.registerNotReadyPage(NotYetReadyPage.class);
		rapp.registerMessagePage(MessagePage.class);

		RaspuiStatus.getInstance().setBarcodesAccepted(true);

		// --------- open the messages queue and start all the hardware threads
		Log.info("Opening message queue");
		// Each of the four readers starts its own thread here and reads the serial port named for
		// it in ControlsConfig.
		EventQueue.invokeLater(() -> {
		    PinpadControl.getInstance().start();
		    EntryScanner.getInstance().start();
		    ExitScanner.getInstance().start();
		    RelayControl.getInstance().start();

			// --------- imprint version infos into state table
		    DBHelper.setState("version", "ui", Version.FULL_INFO);
		    // Stored next to the version row, so the state table records both what was started and
		    // when.
		    DBHelper.setState("startup", "ui", DateTime.getDateTimeToString(false));
		});

		// --------- and finally start all!
		Log.info("Starting application");
		// Called last, once everything above has been registered.
		rapp.run();
	}

}
