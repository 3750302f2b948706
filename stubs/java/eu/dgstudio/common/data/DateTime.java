/*
 * Stand-in for the maker's common library (not available): a point in local time, as the kiosk
 * stores it in the database and shows it on screen ("yyyy-MM-dd HH:mm:ss").
 */
package eu.dgstudio.common.data;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateTime {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter FORMAT_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private final LocalDateTime value;

    public DateTime(LocalDateTime value) {
        this.value = value;
    }

    public static DateTime now() {
        return new DateTime(LocalDateTime.now());
    }

    /**
     * The current time as text, with milliseconds when asked.
     */
    public static String getDateTimeToString(boolean withMillis) {
        return (withMillis ? FORMAT_MILLIS : FORMAT).format(LocalDateTime.now());
    }

    public LocalDateTime toLocalDateTime() {
        return value;
    }

    @Override
    public String toString() {
        return FORMAT.format(value);
    }
}
