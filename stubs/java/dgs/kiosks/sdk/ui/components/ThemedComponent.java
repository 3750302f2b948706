/*
 * Stand-in for the maker's kiosk SDK (not available): what every kiosk component shares. It has a
 * text, takes the theme's font and colours by aspect once it is used in runtime, and fires its
 * action listeners when it is tapped.
 */
package dgs.kiosks.sdk.ui.components;

import dgs.kiosks.sdk.RaspuiApplication;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class ThemedComponent extends JComponent {

    protected boolean runtimeUse = false;
    protected GraphicsThemeIntf theme = null;
    protected String text = "";
    protected boolean translate = true;
    protected boolean themeColors = true;
    protected int themeFontAspect = 0;
    protected int themeColorAspect = 0;
    protected boolean pressed = false;
    private boolean tapsEnabled = false;

    public void setText(String text) {
        this.text = text == null ? "" : text;
        repaint();
    }

    public String getText() {
        return text;
    }

    /** Whether the text is a key for the language tables; every text is shown as it is here. */
    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    /** False keeps the colours set on the component; the theme gives only those not set. */
    public void setThemeColors(boolean themeColors) {
        this.themeColors = themeColors;
    }

    public void setThemeFontAspect(int aspect) {
        themeFontAspect = aspect;
    }

    public void setThemeColorAspect(int aspect) {
        themeColorAspect = aspect;
    }

    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
        enableTaps();
    }

    protected void fireAction(String command) {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        for (ActionListener listener : listenerList.getListeners(ActionListener.class))
            listener.actionPerformed(event);
    }

    /**
     * Marks the component as shown by the application and applies the theme.
     */
    public void useInRuntime() {
        runtimeUse = true;
        attachTheme();
    }

    public void attachTheme() {
        RaspuiApplication app = RaspuiApplication.getApplication();
        theme = app == null ? null : app.getGraphicsTheme();
        if (theme == null)
            return;
        setFont(theme.getDefaultFont(getFontAspect()));
        if (themeColors || !isForegroundSet())
            setForeground(theme.getDefaultForeground(themeColorAspect));
        if (themeColors || !isBackgroundSet())
            setBackground(theme.getDefaultBackground(themeColorAspect));
        repaint();
    }

    protected int getFontAspect() {
        return themeFontAspect;
    }

    /**
     * From now on a press shows the touch colour and a release over the component is a tap.
     */
    protected void enableTaps() {
        if (tapsEnabled)
            return;
        tapsEnabled = true;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                pressed = true;
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                pressed = false;
                repaint();
                if (contains(e.getPoint()))
                    tapped(e.getPoint());
            }
        });
    }

    protected void tapped(Point point) {
        fireAction(text);
    }

    /**
     * Types the key into the edit that has the focus.
     */
    protected static void typeIntoFocused(char key) {
        if (Edit.getFocused() != null)
            Edit.getFocused().type(key);
    }

    protected Graphics2D prepare(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (theme == null || theme.isAntialiasing())
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(getFont());
        g2.setColor(getForeground());
        return g2;
    }

    protected void paintTouch(Graphics2D g) {
        if (pressed && theme != null) {
            g.setColor(theme.getTouchColor());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Draws the text in the area: on one line in the middle of its height, or with wordBreak
     * broken into lines from its top; centred across its width when asked.
     */
    protected void drawText(Graphics2D g, String text, int x, int top, int width, int height, boolean wordBreak,
            boolean centre) {
        FontMetrics fm = g.getFontMetrics();
        List<String> lines = new ArrayList<>();
        if (wordBreak) {
            String line = "";
            for (String word : text.split(" ")) {
                String longer = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && fm.stringWidth(longer) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.add(line);
        } else {
            lines.add(text);
        }
        int y = top + (wordBreak ? fm.getAscent() : (height - fm.getHeight()) / 2 + fm.getAscent());
        for (String line : lines) {
            g.drawString(line, centre ? x + (width - fm.stringWidth(line)) / 2 : x, y);
            y += fm.getHeight();
        }
    }
}
