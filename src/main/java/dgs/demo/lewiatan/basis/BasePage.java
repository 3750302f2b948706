/*
 * Base page for the demo screens, sized 800 by 1280 and painted over a wallpaper image that is
 * loaded once for all pages. At run time the wallpaper is stretched to fill the page. Otherwise a
 * 384 by 512 preview is drawn and the inherited painting is layered on top.
 */
package dgs.demo.lewiatan.basis;

import dgs.demo.lewiatan.GraphicsTheme;
import dgs.kiosks.sdk.paystation.basis.PreBasePage;

import eu.dgstudio.common.logging.Log;
import eu.dgstudio.common.utils.ImageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class BasePage extends PreBasePage {

    protected static BufferedImage wallpaperA = null;
    protected static BufferedImage wallpaperB = null;
    protected static BufferedImage wallpaperC = null;
    
    static {
        // Loaded in order A, B, C. A failure leaves the failing image and those after it null, and
        // only wallpaperC is drawn below.
        try {
            wallpaperA = ImageUtils.loadFromFile("gfx/wallpaper-a.jpg");
            wallpaperB = ImageUtils.loadFromFile("gfx/wallpaper-b.jpg");
            wallpaperC = ImageUtils.loadFromFile("gfx/wallpaper-c.jpg");
        } catch (Exception ex) {
            Log.error(ex);
        }
    }

    @Override
    protected Dimension createDimension() {
        return new Dimension(GraphicsTheme.SCREEN_WIDTH, GraphicsTheme.SCREEN_HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (wallpaperC != null) {
            if (runtimeUse) {
                g.drawImage(wallpaperC, 0, 0, getWidth(), getHeight(), null);
            } else {
                g.drawImage(wallpaperC, 0, 0, 384, 512, null);
                super.paintComponent(g);
            }
        } else {
            g.setColor(Color.lightGray);
            g.fillRect(0, 0, 384, 512);
            super.paintComponent(g);
        }
        // Drawn last in every branch, so the version text lies above the wallpaper or the grey
        // fill.
        imprintVersionInfo(g);
    }
}
