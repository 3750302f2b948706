/*
 * Stand-in for the maker's common library (not available): the type of a column that is not
 * plain text, with its PostgreSQL type.
 */
package eu.dgstudio.common.sdb;

public enum RecordsetFieldType {
    DateTimeField("timestamp"),
    IntegerField("integer"),
    BooleanField("boolean"),
    GuidField("uuid");

    private final String sqlType;

    RecordsetFieldType(String sqlType) {
        this.sqlType = sqlType;
    }

    public String getSqlType() {
        return sqlType;
    }
}
