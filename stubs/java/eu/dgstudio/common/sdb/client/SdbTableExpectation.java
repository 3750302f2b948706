/*
 * Stand-in for the maker's common library (not available): adds to a table what it lacks, one
 * call at a time, and leaves everything it already holds alone.
 */
package eu.dgstudio.common.sdb.client;

import eu.dgstudio.common.sdb.RecordsetDefaultValue;
import eu.dgstudio.common.sdb.RecordsetFieldType;

import java.io.IOException;

public class SdbTableExpectation {

    private final SdbClientConnection db;
    private final String table;

    SdbTableExpectation(SdbClientConnection db, String table) {
        this.db = db;
        this.table = table;
    }

    private SdbTableExpectation addColumn(String field, String definition) throws IOException {
        db.run("alter table " + table + " add column if not exists " + field + " " + definition);
        return this;
    }

    /**
     * A text column.
     */
    public SdbTableExpectation expectField(String field) throws IOException {
        return addColumn(field, "text");
    }

    public SdbTableExpectation expectField(String field, RecordsetFieldType type) throws IOException {
        return addColumn(field, type.getSqlType());
    }

    /**
     * DEFAULT_VALUE_CURRENT_DATETIME: a date-time column that takes the time of the row's creation.
     */
    public SdbTableExpectation expectField(String field, RecordsetDefaultValue defaultValue) throws IOException {
        return addColumn(field, "timestamp default now()");
    }

    /**
     * An integer column holding the id of a row of the named table.
     */
    public SdbTableExpectation expectReference(String referencedTable) throws IOException {
        return addColumn(referencedTable, "integer");
    }

    public SdbTableExpectation expectIndex(String field) throws IOException {
        db.run("create index if not exists " + table + "_" + field + "_idx on " + table + " (" + field + ")");
        return this;
    }

    /**
     * The field is no longer the program's; it is left as it is.
     */
    public SdbTableExpectation disownField(String field) {
        return this;
    }
}
