/*
 * Stand-in for the maker's kiosk SDK (not available): the kinds of label.
 */
package dgs.kiosks.sdk.ui.components;

public enum LabelType {
    NORMAL,
    /** Shown in the theme's larger font. */
    TITLE
}
