/*
 * Stand-in for the maker's common library (not available): the lines of a text file, read as
 * key=value pairs.
 */
package eu.dgstudio.common.files;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StringList {

    private final List<String> lines = new ArrayList<>();

    public void loadFromFile(String fileName) throws IOException {
        lines.clear();
        lines.addAll(Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8));
    }

    /**
     * The text after the first "=" of the first line whose key is the given one, or null.
     */
    public String getValue(String key) {
        for (String line : lines) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equals(key))
                return line.substring(eq + 1).trim();
        }
        return null;
    }
}
