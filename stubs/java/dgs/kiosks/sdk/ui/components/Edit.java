/*
 * Stand-in for the maker's kiosk SDK (not available): a one-line text field. It takes the keys
 * typed on the keyboard and on the on-screen QwertyKeyboard, and fires its listeners on every
 * change the user makes.
 */
package dgs.kiosks.sdk.ui.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class Edit extends ThemedComponent {

    /** The edit that takes the keys of the on-screen keyboard: the last one that asked for the focus. */
    private static Edit focused = null;

    public Edit() {
        setFocusable(true);
        enableTaps();
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                type(e.getKeyChar());
            }
        });
    }

    static Edit getFocused() {
        return focused;
    }

    @Override
    public void requestFocus() {
        Edit before = focused;
        focused = this;
        if (before != null)
            before.repaint();
        repaint();
        super.requestFocus();
    }

    @Override
    protected void tapped(Point point) {
        requestFocus();
    }

    /**
     * A backspace removes the last character; any other character that can be shown is added.
     */
    void type(char c) {
        if (c == '\b') {
            if (text.isEmpty())
                return;
            text = text.substring(0, text.length() - 1);
        } else if (c >= ' ' && c != KeyEvent.VK_DELETE && c != KeyEvent.CHAR_UNDEFINED) {
            text += c;
        } else {
            return;
        }
        repaint();
        fireAction(text);
    }

    protected String getShownText() {
        return text;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = prepare(g);
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(focused == this && theme != null ? theme.getFocusColor() : getForeground());
        g2.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
        g2.setColor(getForeground());
        drawText(g2, getShownText(), 8, 0, getWidth() - 16, getHeight(), false, false);
    }
}
