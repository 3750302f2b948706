/*
 * Stand-in for the maker's kiosk SDK (not available): a box with a text that a tap ticks or
 * clears, firing the listeners.
 */
package dgs.kiosks.sdk.ui.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class Checkbox extends ThemedComponent {

    private boolean selected = false;

    public Checkbox() {
        enableTaps();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void tapped(Point point) {
        setSelected(!selected);
        fireAction(text);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = prepare(g);
        int size = getHeight() - 4;
        g2.drawRect(2, 2, size - 1, size - 1);
        if (selected)
            g2.fillRect(6, 6, size - 8, size - 8);
        drawText(g2, text, size + 6, 0, getWidth() - size - 6, getHeight(), false, false);
    }
}
