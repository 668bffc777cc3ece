package saint.swing.web;

import static org.junit.Assert.assertEquals;
import static saint.swing.JImagePanelTest.WHITE;
import static saint.swing.JImagePanelTest.assertPixels;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class WebBorderTest {

    private static final int RED = 0xff0000;
    private static final int GREEN = 0x00ff00;
    private static final int BLUE = 0x0000ff;
    private static final int BLACK = 0;

    @Test
    public void sidesTakeTheirInsetsStylesAndColours() {
        WebBorder border = new WebBorder("border:2px solid #ff0000; border-left:3px dashed 0x00ff00; border-bottom:none;");
        assertEquals(new Insets(2, 3, 0, 2), border.getBorderInsets(new JPanel()));
        assertEquals(new Insets(2, 3, 0, 2), border.getBorderInsets(new JPanel(), new Insets(9, 9, 9, 9)));
        BufferedImage image = paint(border);
        // top and right solid red, bottom absent
        assertPixels(image, RED, 20, 0, RED, 20, 1, WHITE, 20, 2, RED, 38, 15, RED, 39, 15, WHITE, 37, 15, WHITE, 20, 29);
        // left: 3 px wide dashes of 5 px every 7 px, drawn upwards from the bottom
        assertPixels(image, GREEN, 0, 27, GREEN, 2, 26, WHITE, 3, 27, WHITE, 1, 24, GREEN, 1, 21);
    }

    @Test
    public void dottedAndDashedPatternsAndDefaultColour() {
        WebBorder border = new WebBorder("border-top:2px dotted #0000ff; border-bottom:2px dashed;");
        assertEquals(new Insets(2, 0, 2, 0), border.getBorderInsets(new JPanel()));
        BufferedImage image = paint(border);
        // dotted: 3 px dots every 5 px from the left
        assertPixels(image, BLUE, 0, 0, BLUE, 2, 1, WHITE, 3, 0, WHITE, 4, 1, BLUE, 5, 0);
        // dashed: 4 px dashes every 6 px from the right, black when no colour is given
        assertPixels(image, BLACK, 39, 28, BLACK, 37, 29, WHITE, 36, 28, WHITE, 35, 29, BLACK, 34, 28);
        // a colour that is not hex is the default one too
        assertPixels(paint(new WebBorder("border:1px solid #red;")), BLACK, 20, 0, WHITE, 20, 1);
    }

    private static BufferedImage paint(WebBorder border) {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 40, 30);
        g.setColor(Color.MAGENTA);
        border.paintBorder(new JPanel(), g, 0, 0, 40, 30);
        assertEquals("restores the colour", Color.MAGENTA, g.getColor());
        g.dispose();
        return image;
    }
}
