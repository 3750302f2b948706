/*
 * Stand-in for the maker's common library (not available): the rows of a select. It stands on
 * the first row from the start, so a single row can be read without read(), while
 * "while (rs.read())" still visits every row from the first.
 */
package eu.dgstudio.common.sdb;

import eu.dgstudio.common.data.DateTime;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Recordset implements Record {

    private final List<Map<String, Object>> rows;
    private int position = 0;
    private boolean started = false;

    /**
     * @param rows the rows, each keyed by its lower-case column names
     */
    public Recordset(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public boolean eof() {
        return position >= rows.size();
    }

    /**
     * The first call stays on the first row, each later one moves to the next; false past the
     * last row.
     */
    public boolean read() {
        if (started)
            position++;
        started = true;
        return !eof();
    }

    /**
     * Turns the order of the rows round and starts again from the (new) first row.
     */
    public Recordset reverse() {
        Collections.reverse(rows);
        position = 0;
        started = false;
        return this;
    }

    private Object get(String field) {
        if (eof())
            throw new IllegalStateException("No current row");
        return rows.get(position).get(field.toLowerCase());
    }

    @Override
    public String getValue(String field) {
        Object value = get(field);
        return value == null ? null : value.toString();
    }

    /**
     * 0 for a null value.
     */
    public int getInteger(String field) {
        String value = getValue(field);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * Null for a null value.
     */
    public DateTime getDateTime(String field) {
        Object value = get(field);
        return value == null ? null : new DateTime(((Timestamp) value).toLocalDateTime());
    }
}
