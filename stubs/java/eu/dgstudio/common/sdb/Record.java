/*
 * Stand-in for the maker's common library (not available): one row read from the database.
 */
package eu.dgstudio.common.sdb;

public interface Record {

    /**
     * The column's value as text, or null; the column name is matched regardless of case.
     */
    String getValue(String field);
}
