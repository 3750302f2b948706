/*
 * Stand-in for the maker's common library (not available): the kiosk's database connection, doing
 * the real work on PostgreSQL. Table and column names go unquoted, so that hand-written SQL finds
 * them; every table's key column is <Table>Id; values always go as parameters. Properties are
 * kept in the Property table.
 */
package eu.dgstudio.common.sdb.client;

import eu.dgstudio.common.data.DateTime;
import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.sdb.Recordset;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdbClientConnection {

    public static final String DEFAULT_HOST = "localhost";
    public static final int DEFAULT_PORT = 5432;
    public static final String DEFAULT_USER = "leviatan";
    public static final String DEFAULT_PASSWORD = "leviatan";

    private final Connection connection;
    private Class<?> baseForSqlFiles;

    /**
     * An unreachable database throws IOException.
     */
    public SdbClientConnection(SdbManagementSystem dbms, String catalog, String host, int port, String user,
            String password) throws IOException {
        try {
            connection = SdbClientPostgresImpl.connect(catalog, host, port, user, password);
        } catch (SQLException ex) {
            throw new IOException("Cannot connect to the database " + catalog + " at " + host + ":" + port, ex);
        }
        expectTable("Property").expectField("Name").expectField("Value").expectIndex("Name");
    }

    /**
     * Connects to the catalog on this machine, at the standard port, as the default role.
     */
    public SdbClientConnection(SdbManagementSystem dbms, String catalog) throws IOException {
        this(dbms, catalog, DEFAULT_HOST, DEFAULT_PORT, DEFAULT_USER, DEFAULT_PASSWORD);
    }

    /**
     * The class whose package holds the program's SQL files.
     */
    public void setBaseForSqlFiles(Class<?> base) {
        baseForSqlFiles = base;
    }

    public void setProperty(String name, Object value) throws IOException {
        run("delete from Property where Name = ?", name);
        run("insert into Property (Name, Value) values (?, ?)", name, value);
    }

    /**
     * "" for a property that was never set.
     */
    public String getPropertyStr(String name) {
        try {
            Recordset rs = select("Property", "Name", name);
            return rs.eof() || rs.getValue("Value") == null ? "" : rs.getValue("Value");
        } catch (IOException ex) {
            Log.error(ex);
            return "";
        }
    }

    /**
     * Creates the table when it is missing; the returned object adds what it lacks.
     */
    public SdbTableExpectation expectTable(String table) throws IOException {
        run("create table if not exists " + table + " (" + table + "Id serial primary key)");
        return new SdbTableExpectation(this, table);
    }

    public SdbRecordCommand insert(String table) {
        return new SdbRecordCommand(this, table, null);
    }

    public SdbRecordCommand update(String table, String id) {
        return new SdbRecordCommand(this, table, id);
    }

    /**
     * An update of the row when there is an id, else an insert.
     */
    public SdbRecordCommand insertOrUpdate(String table, String id) {
        return new SdbRecordCommand(this, table, id);
    }

    /**
     * Every row, in the order they were created.
     */
    public Recordset select(String table) throws IOException {
        return query("select * from " + table + " order by " + table + "Id");
    }

    /**
     * The rows whose field holds one of the values, in the order they were created.
     */
    public Recordset select(String table, String field, Object... values) throws IOException {
        String marks = String.join(", ", Collections.nCopies(values.length, "?"));
        return query("select * from " + table + " where " + field + " in (" + marks + ") order by " + table + "Id",
                values);
    }

    public void delete(String table, String id) throws IOException {
        run("delete from " + table + " where " + table + "Id = ?", id);
    }

    /**
     * Runs a statement; a failure is logged and gives -1.
     *
     * @return the number of rows changed
     */
    public int executeCommand(String sql, Object[] params) {
        try {
            return run(sql, params);
        } catch (IOException ex) {
            Log.error("Statement failed: " + sql, ex);
            return -1;
        }
    }

    synchronized int run(String sql, Object... params) throws IOException {
        try (PreparedStatement st = prepare(sql, params)) {
            return st.executeUpdate();
        } catch (SQLException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    synchronized Recordset query(String sql, Object... params) throws IOException {
        try (PreparedStatement st = prepare(sql, params); ResultSet rs = st.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++)
                    row.put(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
                rows.add(row);
            }
            return new Recordset(rows);
        } catch (SQLException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    /**
     * A DateTime goes as a timestamp, anything else as its text, which takes the column's type.
     */
    private PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        if (SdbClientPostgresImpl.isDebugInfo())
            Log.info("SQL: " + sql);
        PreparedStatement st = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            Object value = params[i];
            if (value instanceof DateTime)
                st.setTimestamp(i + 1, Timestamp.valueOf(((DateTime) value).toLocalDateTime()));
            else
                st.setString(i + 1, value == null ? null : value.toString());
        }
        return st;
    }
}
