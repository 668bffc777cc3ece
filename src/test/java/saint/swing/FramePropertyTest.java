/*
 * Checks FrameProperty's static helpers on real Swing frames: frame setup, replacing the
 * look-and-feel fonts, choosing a skin with its fallback, and putting a frame in the system tray.
 * Every body runs through invokeAndWait. The after-step removes every tray icon and disposes the
 * frame on the same thread, so each case starts with an empty tray and the exact icon counts it
 * asserts hold. The tray cases need a display where SystemTray is supported.
 */
package saint.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.junit.After;
import org.junit.Test;

/** Runs on the Event Dispatch Thread, as Substance requires once it is set. */
public class FramePropertyTest {

    /**
     * Null in cases that make no frame, which the after-step allows for.
     */
    private JFrame frame;

    @After
    public void disposeFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (TrayIcon icon : SystemTray.getSystemTray().getTrayIcons()) {
                SystemTray.getSystemTray().remove(icon);
            }
            if (frame != null) {
                frame.dispose();
            }
        });
    }

    @Test
    public void defaultSettingCentresSizesAndNamesTheFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("演示");
            FrameProperty.DefaultSetting(frame, 400, 300, null, JFrame.DISPOSE_ON_CLOSE);
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Centred: e.g. on a 1920 by 1080 screen, a 400 by 300 frame sits at (760, 390).
            assertEquals((screen.width - 400) / 2, frame.getX());
            assertEquals((screen.height - 300) / 2, frame.getY());
            assertEquals(new Dimension(400, 300), frame.getSize());
            assertEquals(new Dimension(400, 300), frame.getPreferredSize());
            assertEquals(JFrame.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
            assertNotNull(FrameProperty.DEFAULTICON);
            assertSame(FrameProperty.DEFAULTICON, frame.getIconImage());
            // The title gets the fixed "-Powered By" suffix appended.
            assertEquals("演示-Powered By 演示工作室", frame.getTitle());

            FrameProperty.DefaultSetting(frame, 200, 100, "/no/such/icon.png", JFrame.EXIT_ON_CLOSE);
            // A path that names no file still replaces the default icon rather than keeping it.
            assertNotSame(FrameProperty.DEFAULTICON, frame.getIconImage());
        });
    }

    @Test
    public void defaultFontsReplaceEveryFontResource() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Font kept = new Font(Font.SERIF, Font.PLAIN, 20);
            // A plain Font under a custom key shows that only font resources are replaced.
            UIManager.put("Saint.font", kept);
            FrameProperty.setDefautltFont(new Font(Font.MONOSPACED, Font.BOLD, 15));
            assertEquals(new FontUIResource(Font.MONOSPACED, Font.BOLD, 15), UIManager.getFont("Label.font"));
            assertEquals(new FontUIResource(Font.MONOSPACED, Font.BOLD, 15), new JLabel().getFont());
            assertSame("a plain Font is kept", kept, UIManager.getFont("Saint.font"));

            // Loads a TrueType file by path; the family comes from the file, and the style and
            // size come from the arguments.
            FrameProperty.setDefautltFont("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", Font.ITALIC, 13);
            Font font = UIManager.getFont("Button.font");
            assertEquals("DejaVu Sans", font.getFamily());
            assertEquals(Font.ITALIC, font.getStyle());
            assertEquals(13, font.getSize());

            FrameProperty.setDefautltFont("/no/such/font.ttf", Font.PLAIN, 10);
            // A path that cannot be loaded leaves the fonts set before untouched.
            assertSame(font, UIManager.getFont("Button.font"));

            FrameProperty.setDefaultFont();
            assertEquals(FrameProperty.DEFAULTFONT, UIManager.getFont("Menu.font"));
        });
    }

    @Test
    public void skinIsSetOrFallsBackToTheSystemLook() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            FrameProperty.setDefaultSkin(FrameProperty.SUBSTANCE);
            assertEquals(FrameProperty.SUBSTANCE, UIManager.getLookAndFeel().getClass().getName());
            assertTrue(JFrame.isDefaultLookAndFeelDecorated());
            // its colour chooser cannot be built on this Java, so Swing's own is used
            new JFontChooser();

            // System.out is captured to see the fallback notice, and put back in finally even if
            // the skin call throws.
            PrintStream out = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed));
            try {
                FrameProperty.setDefaultSkin("org.example.NoSuchLookAndFeel");
            } finally {
                System.setOut(out);
            }
            // An unknown class name falls back to the system look and feel.
            assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
            assertTrue(printed.toString().contains("系统将调用本地观感"));
        });
    }

    @Test
    public void trayIconHidesTheIconifiedFrameAndADoubleClickRestoresIt() throws Exception {
        assertTrue(SystemTray.isSupported());
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("tray");
            frame.setSize(200, 100);
            frame.setVisible(true);
            FrameProperty.setSystemTray(frame);
        });
        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        assertEquals(1, icons.length);
        assertSame(FrameProperty.DEFAULTTRAYICON, icons[0].getImage());

        // no window manager runs on the stubs' display, so the test reports the iconifying itself
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_ICONIFIED)));
        assertFalse(frame.isVisible());

        SwingUtilities.invokeAndWait(() -> {
            // The seventh argument is the click count: one for a single click, two for a double
            // click.
            MouseEvent click = new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
            MouseEvent doubleClick = new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false);
            for (MouseListener listener : icons[0].getMouseListeners()) {
                // Every listener on the icon gets a single click, which must leave the frame
                // hidden, and then a double click.
                listener.mouseClicked(click);
                assertFalse(frame.isVisible());
                listener.mouseClicked(doubleClick);
            }
        });
        assertTrue(frame.isVisible());
        // The frame must be out of the iconified state, not just visible.
        assertEquals(Frame.NORMAL, frame.getExtendedState());
    }

    @Test
    public void trayTipsCarryThePopupMenu() throws Exception {
        PopupMenu popup = new PopupMenu();
        popup.add(new MenuItem("退出"));
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("tray");
            // The first call passes null tips and the second "提示", both with the same popup,
            // giving two icons in that order.
            FrameProperty.setSystemTray(frame, FrameProperty.DEFAULTICON, null, popup);
            FrameProperty.setSystemTray(frame, FrameProperty.DEFAULTICON, "提示", popup);
        });
        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        assertEquals(2, icons.length);
        assertNull("no popup without tips", icons[0].getPopupMenu());
        assertEquals("提示", icons[1].getToolTip());
        assertSame(popup, icons[1].getPopupMenu());
    }
}
