/*
 * Supplies the kiosk UI with fixed colours, fonts, painting settings and a fixed 800 by 1280
 * screen size through GraphicsThemeIntf. The constructor replaces placeholder fonts with sizes
 * derived from a font file on the classpath, so every getter still returns a font when loading
 * fails. The aspect arguments only change the result for getDefaultFont; colours and the monospace
 * font are the same for every aspect.
 */
package dgs.demo.lewiatan;

import dgs.kiosks.sdk.ui.components.GraphicsThemeIntf;

import eu.dgstudio.common.logging.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.InputStream;

public class GraphicsTheme implements GraphicsThemeIntf {
    public final static int SCREEN_WIDTH = 800;
    public final static int SCREEN_HEIGHT = 1280;

    /**
     * Alpha 127 of 255 leaves the touch highlight roughly half transparent over what lies beneath
     * it.
     */
    Color clTouch = new Color(255, 98, 0, 127);
    Color clBackground = new Color(0, 0, 0x66);
    Color clForeground = Color.white;
    Color clFocus = new Color(0xff, 0xe6, 0xc8);
    /**
     * These 10-point Dialog fonts are fallbacks and stay in use if the constructor cannot load the
     * bundled font.
     */
    Font ftText = new Font(Font.DIALOG, Font.PLAIN, 10);
    Font ftTextBold = new Font(Font.DIALOG, Font.PLAIN, 10);
    Font ftTextBigger = new Font(Font.DIALOG, Font.PLAIN, 10);
    Font ftMonospace = new Font("Consolas", Font.PLAIN, 10);

    public GraphicsTheme() {
        try (InputStream is = this.getClass().getResourceAsStream(
                "/dgs/kiosks/sdk/res/calibri.ttf")) {
            // A missing resource leaves the stream null and makes this call throw; the catch below
            // logs it and keeps the fallback fonts.
            Font baseFont = Font.createFont(Font.TRUETYPE_FONT, is);
            ftText = baseFont.deriveFont(24.f);
            ftTextBigger = baseFont.deriveFont(28.f);
            ftTextBold = baseFont.deriveFont(Font.BOLD, 24.f);
        } catch (Exception ex) {
            Log.error("Error while loading theme resources!");
        }
    }
    
    @Override
    public void paintBackground(Graphics2D g, String context) {
        g.setColor(Color.white);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    @Override
    public Color getTouchColor() {
        return clTouch;
    }

    @Override
    public boolean isAntialiasing() {
        return true;
    }

    @Override
    public int getTimerInterval() {
        return 20;
    }

    @Override
    public Color getDefaultForeground(int colorAspect) {
        return clForeground;
    }

    @Override
    public Color getFocusColor() {
        return clFocus;
    }

    @Override
    public Color getDefaultBackground(int colorAspect) {
        return clBackground;
    }

    @Override
    public Font getDefaultFont(int fontAspect) {
        // Aspect 1 gives the 28-point font, 2 the bold one, and any other value, such as 0 or 5,
        // the 24-point text font.
        switch(fontAspect) {
        case 1: return ftTextBigger;
        case 2: return ftTextBold;
        default: return ftText;
        }
    }

    @Override
    public int getScreenWidth() {
        return SCREEN_WIDTH;
    }

    @Override
    public int getScreenHeight() {
        return SCREEN_HEIGHT;
    }

    @Override
    public Font getMonospaceFont(int fontAspect) {
        return ftMonospace;
    }

}
