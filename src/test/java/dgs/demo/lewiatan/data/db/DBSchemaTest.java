/*
 * Checks that `DB.startDatabase` creates the schema and sets its startup properties. A second
 * start must give a new connection that still holds rows written before it. `db.conf` chooses
 * which database is opened; the test restores any existing copy of that file afterwards.
 */
package dgs.demo.lewiatan.data.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.dgstudio.common.sdb.client.SdbClientConnection;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class DBSchemaTest {

    /** An update that changes nothing fails only when a column is missing. */
    private static boolean hasColumns(SdbClientConnection db, String table, String... columns) {
        // ("Transaction", "CardScan", "Close") builds "update Transaction set CardScan = CardScan,
        // Close = Close where false". This touches no row, so the check depends only on the
        // columns existing.
        StringBuilder set = new StringBuilder();
        for (String column : columns)
            set.append(set.length() == 0 ? "" : ", ").append(column).append(" = ").append(column);
        return db.executeCommand("update " + table + " set " + set + " where false", new Object[0]) == 0;
    }

    @Test
    void startupCreatesTheSchemaAndASecondStartKeepsTheRows() throws IOException {
        DB.startDatabase();
        SdbClientConnection first = DB.getDB();
        String id = first.insert("ProductMenu").addValue("FilePath", "kept.xml").execute();
        assertEquals("true", first.getPropertyStr("com.ready"));
        // Only the length of the startup value is checked, not its content.
        assertEquals(19, first.getPropertyStr("client.lastStartup").length());

        DB.startDatabase();
        SdbClientConnection second = DB.getDB();
        // Each start opens a new connection object.
        assertNotSame(first, second);
        assertEquals("kept.xml", second.select("ProductMenu", "ProductMenuId", id).getValue("FilePath"));
        for (String table : new String[] { "Operator", "OperatorChange", "Transaction", "TransactionChange",
                "TransactionEvent", "Service", "ServiceOp", "Alert", "PropertyChange" })
            assertTrue(hasColumns(second, table, table + "Id", "Created"), table);
        assertTrue(hasColumns(second, "Transaction", "CardScan", "Close", "Terminated", "Barcode", "ProductMenu"));
        assertTrue(hasColumns(second, "OperatorChange", "Operator", "Deleted"));
        // This column must not exist.
        assertTrue(!hasColumns(second, "Transaction", "PaymentType"));
    }

    @Test
    void dbConfNamesTheDatabaseToUse() throws IOException {
        File conf = new File("db.conf");
        // Null when there was no `db.conf`, so `finally` deletes the file instead of restoring it.
        byte[] own = conf.exists() ? Files.readAllBytes(conf.toPath()) : null;
        Files.writeString(conf.toPath(), "DBMS=Postgres\nHost=localhost\nPort=5432\nUsername=leviatan\n"
                + "Password=leviatan\nCatalog=leviatandemo\n");
        try {
            DB.startDatabase();
            assertEquals("true", DB.getDB().getPropertyStr("com.ready"));
        } finally {
            if (own == null)
                conf.delete();
            else
                Files.write(conf.toPath(), own);
        }
    }
}
