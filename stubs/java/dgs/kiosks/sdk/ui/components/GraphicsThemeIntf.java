/*
 * Stand-in for the maker's kiosk SDK (not available): the colours, fonts and sizes a kiosk program
 * gives its screens. An aspect picks one of several fonts or colours.
 */
package dgs.kiosks.sdk.ui.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public interface GraphicsThemeIntf {

    /** Paints what lies behind the pages. */
    void paintBackground(Graphics2D g, String context);

    /** Laid over a component while it is touched. */
    Color getTouchColor();

    boolean isAntialiasing();

    /** Milliseconds between the frames of an animation. */
    int getTimerInterval();

    Color getDefaultForeground(int colorAspect);

    /** Marks the edit that takes the keys. */
    Color getFocusColor();

    Color getDefaultBackground(int colorAspect);

    Font getDefaultFont(int fontAspect);

    int getScreenWidth();

    int getScreenHeight();

    Font getMonospaceFont(int fontAspect);
}
