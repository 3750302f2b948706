/*
 * Stand-in for the maker's kiosk SDK (not available): a text on a page, tapped like a button
 * when it has action listeners.
 */
package dgs.kiosks.sdk.ui.components;

import java.awt.Graphics;

public class Label extends ThemedComponent {

    private boolean wordBreak = false;
    private LabelType labelType = LabelType.NORMAL;

    public void setWordBreak(boolean wordBreak) {
        this.wordBreak = wordBreak;
        repaint();
    }

    public void setLabelType(LabelType labelType) {
        this.labelType = labelType;
        repaint();
    }

    @Override
    protected int getFontAspect() {
        return labelType == LabelType.TITLE ? 1 : themeFontAspect;
    }

    @Override
    protected void paintComponent(Graphics g) {
        drawText(prepare(g), text, 0, 0, getWidth(), getHeight(), wordBreak, false);
    }
}
