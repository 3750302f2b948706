/*
 * Stand-in for the maker's common library (not available): a column's value when a row is
 * created without it.
 */
package eu.dgstudio.common.sdb;

public enum RecordsetDefaultValue {
    /** A date-time column that takes the time the row was created. */
    DEFAULT_VALUE_CURRENT_DATETIME
}
