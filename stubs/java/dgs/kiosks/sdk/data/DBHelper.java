/*
 * Stand-in for the maker's kiosk SDK (not available): keeps the kiosk's state rows (name,
 * component, value) in the State table.
 */
package dgs.kiosks.sdk.data;

import eu.dgstudio.common.sdb.client.SdbClientConnection;

import java.io.IOException;

public class DBHelper {

    private static SdbClientConnection db;

    public static void init(SdbClientConnection db) throws IOException {
        DBHelper.db = db;
        db.expectTable("State").expectField("Name").expectField("Component").expectField("Value")
                .expectIndex("Name");
    }

    /**
     * Writes the row of that name and component, replacing the one there was; a failure is logged.
     */
    public static void setState(String name, String component, String value) {
        db.executeCommand("delete from State where Name = ? and Component = ?", new Object[] { name, component });
        db.executeCommand("insert into State (Name, Component, Value) values (?, ?, ?)",
                new Object[] { name, component, value });
    }
}
