/*
 * Stand-in for the maker's kiosk SDK (not available): an Edit that shows a star for every
 * character.
 */
package dgs.kiosks.sdk.ui.components;

public class PasswordEdit extends Edit {

    @Override
    protected String getShownText() {
        return "*".repeat(text.length());
    }
}
