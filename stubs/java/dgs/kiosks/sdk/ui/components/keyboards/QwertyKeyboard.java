/*
 * Stand-in for the maker's kiosk SDK (not available): an on-screen keyboard of four rows (digits
 * and backspace, then the letters, with a shift key that makes the next letter upper case). A
 * tapped key is typed into the edit that has the focus.
 */
package dgs.kiosks.sdk.ui.components.keyboards;

import dgs.kiosks.sdk.ui.components.ThemedComponent;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class QwertyKeyboard extends ThemedComponent {

    private static final char SHIFT = '^';
    private static final String[] ROWS = { "1234567890\b", "qwertyuiop", "asdfghjkl", SHIFT + "zxcvbnm" };
    private static final int KEYS_PER_ROW = 11;

    private boolean shift = false;

    public QwertyKeyboard() {
        enableTaps();
    }

    @Override
    protected void tapped(Point point) {
        int row = point.y * ROWS.length / getHeight();
        int col = point.x * KEYS_PER_ROW / getWidth();
        if (row >= ROWS.length || col >= ROWS[row].length())
            return;
        char key = ROWS[row].charAt(col);
        if (key == SHIFT) {
            shift = !shift;
        } else {
            typeIntoFocused(shift ? Character.toUpperCase(key) : key);
            shift = false;
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = prepare(g);
        int w = getWidth() / KEYS_PER_ROW;
        int h = getHeight() / ROWS.length;
        for (int row = 0; row < ROWS.length; row++) {
            for (int col = 0; col < ROWS[row].length(); col++) {
                char key = ROWS[row].charAt(col);
                String label = key == '\b' ? "<" : String.valueOf(shift ? Character.toUpperCase(key) : key);
                g2.setColor(getBackground());
                g2.fillRect(col * w + 1, row * h + 1, w - 2, h - 2);
                g2.setColor(getForeground());
                g2.drawRect(col * w + 1, row * h + 1, w - 2, h - 2);
                drawText(g2, label, col * w, row * h, w, h, false, true);
            }
        }
    }
}
