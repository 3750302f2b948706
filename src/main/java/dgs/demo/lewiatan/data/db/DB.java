/*
 * Lazily opens the one shared database connection and prepares its schema on first use.
 * startDatabase reads connection settings from db.conf in the working directory when that file
 * exists. Otherwise it uses a default Postgres connection to the fixed catalog name. It then
 * registers the connection with DBHelper and runs DBSchema.initialise. An IOException anywhere in
 * that setup ends the process.
 */
package dgs.demo.lewiatan.data.db;

import dgs.kiosks.sdk.data.DBHelper;

import eu.dgstudio.common.files.StringList;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.sdb.client.SdbClientConnection;
import eu.dgstudio.common.sdb.client.SdbClientPostgresImpl;
import eu.dgstudio.common.sdb.client.SdbManagementSystem;

import java.io.File;
import java.io.IOException;

public class DB {

    public static final String DB_NAME = "leviatandemo";
    public static final SdbManagementSystem DBMS = SdbManagementSystem.Postgres;

    private static SdbClientConnection db = null;

    public static void startDatabase() {
        try {
            SdbClientPostgresImpl.setDebugInfo(false);
            File dbConfig = new File("db.conf");
            if(dbConfig.exists()) {
                StringList sl = new StringList();
                sl.loadFromFile("db.conf");
                // The keys read are DBMS (an SdbManagementSystem constant name), Host, Port as an
                // integer, Username, Password and Catalog.
                SdbManagementSystem dbms = SdbManagementSystem.valueOf(sl.getValue("DBMS"));
                String host = sl.getValue("Host");
                int port = Integer.parseInt(sl.getValue("Port"));
                String user = sl.getValue("Username");
                String password = sl.getValue("Password");
                String catalog = sl.getValue("Catalog");

                db = new SdbClientConnection(dbms, catalog, host, port, user, password);
            } else {
                Log.warning("No db.conf file. Falling back to the defaults");
                db = new SdbClientConnection(DBMS, DB_NAME);
            }
            db.setBaseForSqlFiles(DB.class);
            DBHelper.init(db);
            DBSchema.initialise(db);
        } catch (IOException ex) {
            Log.error("Database schema was not initialised due to the following error. The application will now exit.",
                    ex);
            // Runtime.exit does not return, so a failed start never hands a null connection back
            // through getDB.
            Runtime.getRuntime().exit(504);
        }
    }

    public static SdbClientConnection getDB() {
        if (db == null) {
            startDatabase();
        }
        return db;
    }
}
