/*
 * Stand-in for the maker's common library (not available): how often ConsoleLog starts a new file.
 */
package eu.dgstudio.common.logging;

public enum ConsoleLogRollup {
    /** One file a day, named after the date. */
    Daily,
    /** One file for every run. */
    None
}
