/*
 * Stand-in for the maker's common library (not available): fills a settings class from the JSON
 * file in the working folder that its @ConfigFile names.
 */
package eu.dgstudio.config;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class JsonConfigRepository {

    /**
     * Reads "name.json"; a missing or unreadable file throws UncheckedIOException.
     */
    public static <T> T get(Class<T> type) {
        String fileName = type.getAnnotation(ConfigFile.class).value() + ".json";
        try (Reader reader = Files.newBufferedReader(Paths.get(fileName), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException ex) {
            throw new UncheckedIOException("Cannot read the settings file " + fileName, ex);
        }
    }
}
