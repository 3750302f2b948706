/*
 * Stand-in for the maker's kiosk SDK (not available): the language tables. There are none here,
 * so every text is its default.
 */
package dgs.kiosks.sdk.ui.components.lang;

public class Language {

    public static String get(String key, String defaultText) {
        return defaultText;
    }
}
