/*
 * Stand-in for the maker's kiosk SDK (not available): the base of every screen. A page is a
 * Swing container laid out by hand, sized by createDimension(), and shown by the touch screen,
 * which calls justShown() and justHidden() as it comes and goes.
 */
package dgs.kiosks.sdk.paystation.basis;

import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.ui.components.Animation;
import dgs.kiosks.sdk.ui.components.ThemedComponent;

import eu.dgstudio.common.version.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class PreBasePage extends JPanel {

    /** True once the application shows the page; false while it is only designed. */
    protected boolean runtimeUse = false;

    public PreBasePage() {
        setLayout(null);
        setOpaque(false);
        setFocusable(true);
        Dimension size = createDimension();
        setPreferredSize(size);
        setSize(size);
    }

    protected Dimension createDimension() {
        return new Dimension(800, 1280);
    }

    /**
     * Called by the touch screen each time the page is shown.
     */
    protected void justShown() {}

    /**
     * Called by the touch screen each time another page takes this one's place.
     */
    protected void justHidden() {}

    /**
     * Marks the page and every component in it for runtime use, which applies the theme.
     */
    void useInRuntime() {
        runtimeUse = true;
        useInRuntime(this);
    }

    private static void useInRuntime(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof ThemedComponent)
                ((ThemedComponent) c).useInRuntime();
            else if (c instanceof Container)
                useInRuntime((Container) c);
        }
    }

    protected void imprintVersionInfo(Graphics g) {
        g.setColor(Color.gray);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 10));
        g.drawString(Version.FULL_INFO, 4, getHeight() - 4);
    }

    public void switchToPage(PreBasePage page) {
        RaspuiApplication.getApplication().getTouchScreen().switchToPage(page);
    }

    public void switchToPage(PreBasePage page, Animation animation) {
        RaspuiApplication.getApplication().getTouchScreen().switchToPage(page, animation);
    }

    /**
     * Shows the page shown before this one.
     */
    public void goBack() {
        RaspuiApplication.getApplication().getTouchScreen().goBack(1);
    }
}
