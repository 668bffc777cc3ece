/*
 * Drives JFontChooser's controls directly. It checks how the sample text follows the chosen
 * family, style and size, how named Chinese sizes map to points, which typed sizes count, and what
 * showDialog returns for OK, cancel and closing. showDialog blocks until the modal dialog ends, so
 * it runs on a separate single-thread caller while the cases act on the Event Dispatch Thread and
 * read the Future. Components are found by walking the container tree, with lists and text fields
 * each in the order family, style, size.
 */
package saint.swing;

import static org.junit.Assert.assertEquals;
import static saint.media.SimplePlayerTest.waitUntil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JFontChooserTest {

    /**
     * One thread runs the blocking showDialog calls; shutdownNow after each case tries to
     * interrupt any call still waiting.
     */
    private final ExecutorService caller = Executors.newSingleThreadExecutor();
    private JFontChooser chooser;
    private List<JList> lists;
    private List<JTextField> fields;
    private JLabel sample;

    @Before
    public void createChooser() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            chooser = new JFontChooser();
            lists = find(chooser, JList.class);
            fields = find(chooser, JTextField.class);
            // The sample is the label whose text starts with "Demo".
            sample = find(chooser, JLabel.class).stream().filter(l -> l.getText().startsWith("Demo")).findFirst().get();
        });
    }

    @After
    public void stopCaller() {
        caller.shutdownNow();
    }

    @Test
    public void chosenFontAndColourFollowTheSampleAndAreApproved() throws Exception {
        Future<Integer> result = show();
        SwingUtilities.invokeAndWait(() -> {
            lists.get(0).setSelectedValue(Font.MONOSPACED, true);
            lists.get(1).setSelectedValue("粗斜体", true);
            lists.get(2).setSelectedValue("小二", true);
        });
        // 小二 is 18 points, and 粗斜体 gives bold plus italic.
        assertFont(Font.MONOSPACED, Font.BOLD | Font.ITALIC, 18, sample.getFont());
        assertEquals("小二", fields.get(2).getText());

        // A typed size overrides the named one.
        SwingUtilities.invokeAndWait(() -> fields.get(2).setText("30"));
        assertFont(Font.MONOSPACED, Font.BOLD | Font.ITALIC, 30, sample.getFont());

        // the colour dialog is modal: open it later and answer it from here
        SwingUtilities.invokeLater(() -> button("选择颜色").doClick());
        // The colour dialog is found as any showing window other than the one holding the chooser.
        List<JColorChooser> colours = new ArrayList<>();
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window != SwingUtilities.getWindowAncestor(chooser)) {
                    colours.addAll(find(window, JColorChooser.class));
                }
            }
            return !colours.isEmpty();
        });
        SwingUtilities.invokeAndWait(() -> {
            colours.get(0).setColor(Color.RED);
            ((JDialog) SwingUtilities.getWindowAncestor(colours.get(0))).getRootPane().getDefaultButton().doClick();
        });
        waitUntil(() -> Color.RED.equals(sample.getForeground()));

        // OK returns APPROVE_OPTION and keeps the font and colour the sample showed.
        click("确定");
        assertEquals(JFontChooser.APPROVE_OPTION, result.get(10, TimeUnit.SECONDS).intValue());
        assertFont(Font.MONOSPACED, Font.BOLD | Font.ITALIC, 30, chooser.getSelectColorFont().getFont());
        assertEquals(Color.RED, chooser.getSelectColorFont().getColor());
    }

    @Test
    public void cancelAndClosingTheWindowReturnCancel() throws Exception {
        Future<Integer> result = show();
        click("确定");
        assertEquals(JFontChooser.APPROVE_OPTION, result.get(10, TimeUnit.SECONDS).intValue());

        result = show();
        click("取消");
        assertEquals(JFontChooser.CANCEL_OPTION, result.get(10, TimeUnit.SECONDS).intValue());

        result = show();
        SwingUtilities.invokeAndWait(() -> {
            Window dialog = SwingUtilities.getWindowAncestor(chooser);
            // A window-closing event counts as cancel, like the cancel button.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        });
        assertEquals(JFontChooser.CANCEL_OPTION, result.get(10, TimeUnit.SECONDS).intValue());
    }

    @Test
    public void defaultsToPlainTwelvePointBlackShownAsXiaoSi() {
        // With nothing given, the chooser starts at plain Dialog 12 in black, and 12 points is
        // named 小四.
        assertFont(Font.DIALOG, Font.PLAIN, 12, sample.getFont());
        assertEquals(Color.BLACK, sample.getForeground());
        assertEquals("常规", fields.get(1).getText());
        assertEquals("小四", fields.get(2).getText());
        assertEquals("小四", lists.get(2).getSelectedValue());
    }

    @Test
    public void namedSizesMapToPoints() throws Exception {
        // The arrays pair by index: e.g. 小二 maps to 18 and 八号 to 5.
        String[] names = {"初号", "小初", "一号", "小一", "二号", "小二", "三号", "小三", "四号", "小四", "五号", "小五", "六号", "小六", "七号", "八号"};
        int[] points = {42, 36, 26, 24, 22, 18, 16, 15, 14, 12, 11, 9, 8, 7, 6, 5};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            SwingUtilities.invokeAndWait(() -> lists.get(2).setSelectedValue(name, true));
            assertEquals(name, points[i], sample.getFont().getSize());
        }
    }

    @Test
    public void typedSizesOfEightOrLessOrNotAllDigitsAreIgnored() throws Exception {
        // "8" is not above eight, "12a" and "小二" are not all digits, and "" is empty, so each
        // leaves the size at 12.
        for (String typed : new String[]{"8", "12a", "小二", ""}) {
            SwingUtilities.invokeAndWait(() -> fields.get(2).setText(typed));
            assertEquals(typed, 12, sample.getFont().getSize());
        }
    }

    @Test
    public void familyChangeKeepsStyleAndTypedSize() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            lists.get(1).setSelectedValue("斜体", true);
            fields.get(2).setText("13");
            // The family is chosen last, after the style and typed size, and must keep both.
            lists.get(0).setSelectedValue(Font.SERIF, true);
        });
        assertFont(Font.SERIF, Font.ITALIC, 13, chooser.getSelectColorFont().getFont());
    }

    private Future<Integer> show() throws Exception {
        // The chooser is shown with a null parent and the title "字体"; the Future completes once
        // the dialog closes.
        Future<Integer> result = caller.submit(() -> chooser.showDialog(null, "字体"));
        // Waits until the dialog is visible, so the clicks that follow reach a live dialog.
        waitUntil(() -> chooser.isShowing());
        return result;
    }

    private void click(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(text).doClick());
    }

    private AbstractButton button(String text) {
        return find(chooser, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    private static void assertFont(String family, int style, int size, Font font) {
        assertEquals(family, font.getFamily());
        assertEquals(style, font.getStyle());
        assertEquals(size, font.getSize());
    }

    /**
     * Walks depth first, listing each matching component before its own descendants; type.cast
     * keeps the list typed.
     */
    static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
