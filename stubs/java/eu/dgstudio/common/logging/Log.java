/*
 * Stand-in for the maker's common library (not available): log lines with a time, a level and
 * the context string, written through ConsoleLog.
 */
package eu.dgstudio.common.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Log {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static volatile String context = null;

    /**
     * Tags every later line with the text; null removes the tag.
     */
    public static void setContextString(String contextString) {
        context = contextString;
    }

    public static void important(String message) {
        write("IMPORTANT", message, null);
    }

    public static void info(String message) {
        write("INFO", message, null);
    }

    public static void warning(String message) {
        write("WARNING", message, null);
    }

    public static void warning(String message, Throwable ex) {
        write("WARNING", message, ex);
    }

    public static void error(String message) {
        write("ERROR", message, null);
    }

    public static void error(Throwable ex) {
        write("ERROR", String.valueOf(ex.getMessage()), ex);
    }

    public static void error(String message, Throwable ex) {
        write("ERROR", message, ex);
    }

    private static void write(String level, String message, Throwable ex) {
        String line = TIME.format(LocalDateTime.now()) + " " + level
                + (context == null ? "" : " [" + context + "]") + " " + message;
        if (ex != null) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            line += System.lineSeparator() + sw.toString().trim();
        }
        ConsoleLog.write(line);
    }
}
