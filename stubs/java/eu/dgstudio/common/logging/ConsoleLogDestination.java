/*
 * Stand-in for the maker's common library (not available): where ConsoleLog writes its file.
 */
package eu.dgstudio.common.logging;

public enum ConsoleLogDestination {
    /** A file in the logs/ folder of the working folder. */
    LogsSubfolder
}
