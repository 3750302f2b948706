/*
 * Stand-in for the maker's common library (not available). Every log line goes to the console and,
 * once bind has been called, also to a file under logs/: one a day for Daily, one file otherwise.
 */
package eu.dgstudio.common.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDate;

public class ConsoleLog {

    private static File folder = null;
    private static ConsoleLogRollup rollup;
    private static String fileName = null;
    private static PrintWriter file = null;

    public static synchronized void bind(ConsoleLogDestination destination, ConsoleLogRollup rollup)
            throws IOException {
        folder = new File("logs");
        if (!folder.isDirectory() && !folder.mkdirs())
            throw new IOException("Cannot create the log folder " + folder.getAbsolutePath());
        ConsoleLog.rollup = rollup;
        openFile();
    }

    private static void openFile() throws IOException {
        String name = rollup == ConsoleLogRollup.Daily ? "console-" + LocalDate.now() + ".log" : "console.log";
        if (name.equals(fileName))
            return;
        if (file != null)
            file.close();
        file = new PrintWriter(new FileWriter(new File(folder, name), true), true);
        fileName = name;
    }

    static synchronized void write(String line) {
        System.out.println(line);
        if (folder == null)
            return;
        try {
            openFile();
            file.println(line);
        } catch (IOException ex) {
            System.err.println("Cannot write the log file: " + ex);
        }
    }
}
