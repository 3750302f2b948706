/*
 * Stand-in for the maker's common library (not available).
 */
package eu.dgstudio.common.utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtils {

    /**
     * Reads an image file; a missing or unreadable file throws.
     */
    public static BufferedImage loadFromFile(String fileName) throws IOException {
        BufferedImage image = ImageIO.read(new File(fileName));
        if (image == null)
            throw new IOException("Not an image: " + fileName);
        return image;
    }
}
