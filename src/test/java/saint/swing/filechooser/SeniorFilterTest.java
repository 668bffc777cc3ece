/*
 * Tests SeniorFilter's two static entry points, varargs setFileFilter and array
 * setArrayFileFilter, on fresh JFileChooser instances. The expected result is one filter per
 * extension in the given order plus a final combined filter, with extensions shown in lower case
 * and matched without regard to case. Invalid input must raise IllegalArgumentException before any
 * filter is added.
 */
package saint.swing.filechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

public class SeniorFilterTest {

    @Test
    public void addsOneFilterPerExtensionAndACombinedOne() {
        JFileChooser chooser = new JFileChooser();
        SeniorFilter.setFileFilter(chooser, ".png", ".JPG");
        FileFilter[] filters = chooser.getChoosableFileFilters();
        // Index 0 is the chooser's own accept-all filter, then two per-extension filters, then the
        // combined one.
        assertEquals(4, filters.length);
        assertEquals("PNG图像 (*.png)", filters[1].getDescription());
        // ".JPG" appears as *.jpg, so extensions are lowercased for the description.
        assertEquals("JPEG 图像 (*.jpg)", filters[2].getDescription());
        assertEquals("支持文件 (*.png *.jpg)", filters[3].getDescription());
        assertTrue(filters[1].accept(new File("a.PNG")));
        assertFalse(filters[1].accept(new File("a.jpg")));
        assertTrue(filters[3].accept(new File("a.jpg")));
        assertFalse(filters[3].accept(new File("a.gif")));
        // A directory passes the combined filter though it has no matching extension.
        assertTrue(filters[3].accept(new File(System.getProperty("java.io.tmpdir"))));

        chooser = new JFileChooser();
        SeniorFilter.setArrayFileFilter(chooser, new String[]{".wav", ".xyz"});
        filters = chooser.getChoosableFileFilters();
        assertEquals(4, filters.length);
        assertEquals("WAV文件 (*.wav)", filters[1].getDescription());
        // An extension with no known label gets the generic one.
        assertEquals("未知文件 (*.xyz)", filters[2].getDescription());
        assertEquals("支持文件 (*.wav *.xyz)", filters[3].getDescription());
    }

    @Test
    public void refusesMissingOrEmptyExtensions() {
        // An empty array, an empty string, a null element and a null array.
        String[][] refused = {{}, {".png", ""}, {null, ".png"}, null};
        for (String[] extensions : refused) {
            JFileChooser chooser = new JFileChooser();
            try {
                SeniorFilter.setFileFilter(chooser, extensions);
                fail("setFileFilter took an empty extension");
            } catch (IllegalArgumentException expected) {
            }
            try {
                SeniorFilter.setArrayFileFilter(chooser, extensions);
                fail("setArrayFileFilter took an empty extension");
            } catch (IllegalArgumentException expected) {
            }
            // Count 1 means only accept-all remains, so even {".png", ""} must be rejected before
            // ".png" is added.
            assertEquals("nothing added", 1, chooser.getChoosableFileFilters().length);
        }
    }
}
