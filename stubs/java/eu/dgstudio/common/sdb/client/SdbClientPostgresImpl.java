/*
 * Stand-in for the maker's common library (not available): opens PostgreSQL connections through
 * its JDBC driver.
 */
package eu.dgstudio.common.sdb.client;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class SdbClientPostgresImpl {

    private static volatile boolean debugInfo = false;

    /**
     * When true, every statement is logged before it runs.
     */
    public static void setDebugInfo(boolean debugInfo) {
        SdbClientPostgresImpl.debugInfo = debugInfo;
    }

    static boolean isDebugInfo() {
        return debugInfo;
    }

    static Connection connect(String catalog, String host, int port, String user, String password)
            throws SQLException {
        Properties props = new Properties();
        props.setProperty("user", user);
        props.setProperty("password", password);
        // text parameters take the type of the column they meet, so ids and numbers can go as text
        props.setProperty("stringtype", "unspecified");
        props.setProperty("connectTimeout", "5");
        return DriverManager.getConnection("jdbc:postgresql://" + host + ":" + port + "/" + catalog, props);
    }
}
