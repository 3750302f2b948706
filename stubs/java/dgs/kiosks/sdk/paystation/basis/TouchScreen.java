/*
 * Stand-in for the maker's kiosk SDK (not available): the area of the window that shows one page
 * at a time and keeps the pages left behind, so that goBack can return to them.
 */
package dgs.kiosks.sdk.paystation.basis;

import dgs.kiosks.sdk.ui.components.Animation;
import dgs.kiosks.sdk.ui.components.GraphicsThemeIntf;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.JPanel;

public class TouchScreen extends JPanel {

    private final GraphicsThemeIntf theme;
    private final Deque<PreBasePage> history = new ArrayDeque<>();
    private PreBasePage current = null;

    public TouchScreen(GraphicsThemeIntf theme) {
        this.theme = theme;
        setLayout(null);
    }

    /**
     * Shows the page; the one it replaces is kept for goBack.
     */
    public void switchToPage(PreBasePage page) {
        if (current != null)
            history.push(current);
        show(page);
    }

    /**
     * The animation is not played; the page is shown at once.
     */
    public void switchToPage(PreBasePage page, Animation animation) {
        switchToPage(page);
    }

    /**
     * Shows the page that was shown the given number of steps back, or the oldest one kept.
     */
    public void goBack(int steps) {
        PreBasePage page = null;
        for (int i = 0; i < steps && !history.isEmpty(); i++)
            page = history.pop();
        if (page != null)
            show(page);
    }

    /**
     * Forgets every page left behind and shows the given one.
     */
    public void restart(PreBasePage page) {
        history.clear();
        show(page);
    }

    private void show(PreBasePage page) {
        PreBasePage left = current;
        current = page;
        if (left != null) {
            left.justHidden();
            remove(left);
        }
        page.setLocation(0, 0);
        add(page);
        page.useInRuntime();
        revalidate();
        repaint();
        page.justShown();
    }

    @Override
    protected void paintComponent(Graphics g) {
        theme.paintBackground((Graphics2D) g, "touchscreen");
    }
}
