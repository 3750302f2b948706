/*
 * Stand-in for the maker's common library (not available): an insert, or the update of one row
 * when an id is given, built up value by value.
 */
package eu.dgstudio.common.sdb.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SdbRecordCommand {

    private final SdbClientConnection db;
    private final String table;
    private final String id;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    SdbRecordCommand(SdbClientConnection db, String table, String id) {
        this.db = db;
        this.table = table;
        this.id = id;
    }

    public SdbRecordCommand addValue(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    /**
     * @return the id of the inserted or updated row, as text
     */
    public String execute() throws IOException {
        if (id != null) {
            values.add(id);
            db.run("update " + table + " set " + String.join(" = ?, ", fields) + " = ? where " + table + "Id = ?",
                    values.toArray());
            return id;
        }
        String sql = fields.isEmpty()
                ? "insert into " + table + " default values"
                : "insert into " + table + " (" + String.join(", ", fields) + ") values ("
                        + "?, ".repeat(fields.size() - 1) + "?)";
        return db.query(sql + " returning " + table + "Id", values.toArray()).getValue(table + "Id");
    }

    public int executeAndGetId() throws IOException {
        return Integer.parseInt(execute());
    }
}
