/*
 * Stand-in for the maker's kiosk SDK (not available): the kiosk's window, holding the touch
 * screen at the theme's screen size.
 */
package dgs.kiosks.sdk;

import dgs.kiosks.sdk.paystation.basis.TouchScreen;
import dgs.kiosks.sdk.ui.components.GraphicsThemeIntf;

import java.awt.Dimension;

import javax.swing.JFrame;

public class MainFrame extends JFrame {

    private final TouchScreen touchScreen;

    public MainFrame(String title, GraphicsThemeIntf theme, boolean fullScreen) {
        super(title);
        touchScreen = new TouchScreen(theme);
        touchScreen.setPreferredSize(new Dimension(theme.getScreenWidth(), theme.getScreenHeight()));
        setContentPane(touchScreen);
        setUndecorated(fullScreen);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
    }

    public TouchScreen getTouchScreen() {
        return touchScreen;
    }
}
