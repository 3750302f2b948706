/*
 * Stand-in for the maker's kiosk SDK (not available): a button with a text and an icon. A tap
 * calls click(), which fires the button's listeners and, when its page is an ActionListener, that
 * page's actionPerformed with the button's action command.
 */
package dgs.kiosks.sdk.ui.components;

import dgs.kiosks.sdk.paystation.basis.PreBasePage;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class Button extends ThemedComponent {

    private Icon icon = null;
    private int margin = 4;
    private String actionCommand = "";

    public Button() {
        enableTaps();
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        repaint();
    }

    /** The space in pixels between the edge and the icon or text. */
    public void setMargin(int margin) {
        this.margin = margin;
        repaint();
    }

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    public String getActionCommand() {
        return actionCommand;
    }

    @Override
    protected void tapped(Point point) {
        click();
    }

    public void click() {
        fireAction(actionCommand);
        PreBasePage page = (PreBasePage) SwingUtilities.getAncestorOfClass(PreBasePage.class, this);
        if (page instanceof ActionListener)
            ((ActionListener) page).actionPerformed(
                    new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = prepare(g);
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
        g2.setColor(getForeground());
        g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
        int x = margin;
        if (icon != null) {
            icon.paintIcon(this, g2, x, (getHeight() - icon.getIconHeight()) / 2);
            x += icon.getIconWidth() + margin;
        }
        drawText(g2, text, x, 0, getWidth() - x - margin, getHeight(), false, true);
        paintTouch(g2);
    }
}
