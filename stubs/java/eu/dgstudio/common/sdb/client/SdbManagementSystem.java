/*
 * Stand-in for the maker's common library (not available): the database systems a connection can
 * use.
 */
package eu.dgstudio.common.sdb.client;

public enum SdbManagementSystem {
    Postgres
}
