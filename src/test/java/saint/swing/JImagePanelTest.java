/*
 * Paints JImagePanel off screen and checks pixels. A chosen area of a background image is drawn
 * once, or tiled across, down or both ways, then cleared and reloaded from a file. Other cases
 * check how an area given in the constructor or setter is brought within the image. The helpers
 * make a 20 by 10 image, save it as a PNG, paint a component into a BufferedImage and compare
 * pixels by colour.
 */
package saint.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.junit.Test;

import saint.lang.RectProperty;

public class JImagePanelTest {

    public static final int RED = 0xff0000;
    public static final int BLUE = 0x0000ff;
    public static final int WHITE = 0xffffff;

    @Test
    public void paintsTheAreaInEachRepeatMode() throws Exception {
        // The area is the image's blue right half, a 10 by 10 tile.
        JImagePanel panel = new JImagePanel(image(), new RectProperty(10, 0, 10, 10));
        panel.setBackground(Color.WHITE);
        // Drawn once at the top left: blue inside the first 10 by 10, white beside and below it.
        assertPixels(paint(panel), BLUE, 5, 5, WHITE, 15, 5, WHITE, 5, 15);

        panel.setRepeatModel("repeat-x");
        // Tiled across: blue out at x 45, but white below the first row.
        assertPixels(paint(panel), BLUE, 45, 5, WHITE, 45, 15);
        panel.setRepeatModel("repeat-y");
        assertPixels(paint(panel), BLUE, 5, 25, WHITE, 15, 5);
        panel.setRepeatModel("repeat");
        // Tiled both ways, so blue reaches any point, e.g. (45, 25).
        assertPixels(paint(panel), BLUE, 45, 25, BLUE, 25, 15);

        panel.clearBackground();
        assertPixels(paint(panel), WHITE, 5, 5);

        panel.setBackground(file(), "repeat-x");
        // A file background uses the whole 20-wide image: red at x 5 and 25, blue at 15, and
        // repeat-x leaves y 15 white.
        assertPixels(paint(panel), RED, 5, 5, BLUE, 15, 5, RED, 25, 5, WHITE, 5, 15);
    }

    @Test
    public void areaIsCorrectedToTheImage() throws Exception {
        JImagePanel panel = new JImagePanel(image(), new RectProperty(5, 2, 100, 4));
        // A width past the edge is cut to the image, 5 + 15 = 20, and here the height also runs to
        // the bottom, 2 + 8 = 10.
        assertRect(5, 2, 15, 8, panel.getBackgroundRect());
        panel.setBackgroundArea(new RectProperty(-1, 3, 5, 5));
        // A negative origin, like a null area, gives the whole image.
        assertRect(0, 0, 20, 10, panel.getBackgroundRect());
        panel.setBackgroundArea(null);
        assertRect(0, 0, 20, 10, panel.getBackgroundRect());
        panel.setBackgroundArea(new RectProperty(2, 3, 4, 5));
        assertRect(2, 3, 4, 5, panel.getBackgroundRect());
        // an empty side, or an origin past the image, would make an endless row of empty tiles
        panel.setBackgroundArea(new RectProperty(2, 3, 0, 5));
        // A zero width keeps the origin and stretches to both edges: 20 − 2 = 18 and 10 − 3 = 7.
        assertRect(2, 3, 18, 7, panel.getBackgroundRect());
        panel.setBackgroundArea(new RectProperty(25, 3, 0, 0));
        // An origin past the 20-pixel width gives the whole image.
        assertRect(0, 0, 20, 10, panel.getBackgroundRect());
    }

    /** A 20x10 image, red on its left half and blue on its right. */
    public static BufferedImage image() {
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.setColor(Color.BLUE);
        g.fillRect(10, 0, 10, 10);
        g.dispose();
        return image;
    }

    public static String file() throws Exception {
        File file = File.createTempFile("image", ".png");
        file.deleteOnExit();
        ImageIO.write(image(), "png", file);
        return file.getPath();
    }

    /** Paints the component at 50x30, or at its own size once it has one. */
    public static BufferedImage paint(JComponent component) {
        // A width of 0 means the component was never sized, so 50 by 30 is used.
        if (component.getWidth() == 0) {
            component.setSize(50, 30);
        }
        BufferedImage out = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        component.paint(g);
        g.dispose();
        return out;
    }

    /** Takes triples of colour, x and y. */
    public static void assertPixels(BufferedImage image, int... expected) {
        for (int i = 0; i < expected.length; i += 3) {
            String at = "(" + expected[i + 1] + "," + expected[i + 2] + ")";
            // Alpha is masked off and colours compared as hex, so a failure names both colours and
            // the point.
            assertEquals(at, Integer.toHexString(expected[i]), Integer.toHexString(image.getRGB(expected[i + 1], expected[i + 2]) & 0xffffff));
        }
    }

    private static void assertRect(int x, int y, int width, int height, RectProperty rect) {
        assertEquals(x + "," + y + "," + width + "," + height, rect.getX() + "," + rect.getY() + "," + rect.getWidth() + "," + rect.getHeight());
    }
}
