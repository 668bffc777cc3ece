/*
 * Paints JDiv instances with JImagePanelTest's helpers and checks chosen pixels, passed to
 * assertPixels as colour, x, y triples. Style strings give an image url, an area(10,0,10,10)
 * region and a repeat or position keyword.
 */
package saint.swing.web;

import static org.junit.Assert.assertEquals;
import static saint.swing.JImagePanelTest.BLUE;
import static saint.swing.JImagePanelTest.WHITE;
import static saint.swing.JImagePanelTest.assertPixels;
import static saint.swing.JImagePanelTest.file;
import static saint.swing.JImagePanelTest.paint;

import java.awt.Color;

import org.junit.Test;

public class JDivTest {

    @Test
    public void paintsItsBackgroundStringColourAndBorder() throws Exception {
        JDiv div = new JDiv("background:url(" + file() + ") area(10,0,10,10) repeat-x;");
        div.setBackgroundColor(Color.WHITE);
        div.setBorder("border:2px solid #00ff00;");
        // Green at x 49 and y 29 puts the border on the right and bottom edges.
        assertPixels(paint(div), BLUE, 45, 5, WHITE, 45, 15, 0x00ff00, 25, 29, 0x00ff00, 49, 15);

        div.setWidth(60);
        div.setHeight(40);
        assertEquals(60, div.getWidth());
        assertEquals(40, div.getHeight());
        // Blue at x 55 and green at y 39 show background and border follow the new 60 by 40 size.
        assertPixels(paint(div), BLUE, 55, 5, 0x00ff00, 30, 39);
    }

    @Test
    public void positionWordsPlaceTheArea() throws Exception {
        String[][] cases = {
            {"right bottom", "45", "25"},
            {"center center", "25", "15"},
            {"top center", "25", "5"},
            {"right", "45", "5"},
        };
        for (String[] c : cases) {
            // Cases imply a 50 by 30 box: "right bottom" puts the 10 px area at x 40 to 49, centre
            // 45,25; "right" alone stays at the top.
            JDiv div = new JDiv("background:url(" + file() + ") area(10,0,10,10) " + c[0] + ";");
            div.setBackgroundColor(Color.WHITE);
            int x = Integer.parseInt(c[1]);
            int y = Integer.parseInt(c[2]);
            assertPixels(paint(div), BLUE, x, y, WHITE, 5, 5);
        }
    }
}
