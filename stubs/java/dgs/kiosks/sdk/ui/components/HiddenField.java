/*
 * Stand-in for the maker's kiosk SDK (not available): an area that shows nothing and fires its
 * listeners when tapped.
 */
package dgs.kiosks.sdk.ui.components;

public class HiddenField extends ThemedComponent {

    public HiddenField() {
        enableTaps();
    }
}
