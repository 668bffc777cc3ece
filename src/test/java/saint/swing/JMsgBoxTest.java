/*
 * Checks where JMsgBox's pop-up sits, how long it stays and when it goes by polling getDialog(),
 * which the tests take as null once the box has slid away and been disposed. Each test sets move
 * speed 1 and a stay time, calls showDialog, then compares elapsed milliseconds from
 * System.nanoTime against getStayTime(). The later two tests share that polling through
 * msUntilDisposed.
 */
package saint.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.junit.Test;

public class JMsgBoxTest {

    @Test
    public void risesAtTheBottomRightStaysAndIsDisposed() throws Exception {
        JMsgBox box = new JMsgBox();
        box.setMoveSpeed(1);
        box.setStayTime(600);
        long start = System.nanoTime();
        box.showDialog("消息");
        // Kept before the loop because getDialog() turns null on disposal, yet width, height and
        // isDisplayable are still read afterwards.
        JFrame dialog = box.getDialog();
        assertEquals("消息", box.getTitle());
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int top = screen.height;
        while (box.getDialog() != null) {
            // Checked every 2 ms, so the box must stay flush with the right screen edge for its
            // whole rise and fall.
            assertEquals(screen.width - dialog.getWidth(), dialog.getX());
            top = Math.min(top, dialog.getY());
            Thread.sleep(2);
        }
        long shown = (System.nanoTime() - start) / 1000000;
        // top holds the smallest y seen; with a 1080 px screen and a 200 px box it must reach 880
        // or less.
        assertTrue("whole box shown, top " + top, top <= screen.height - dialog.getHeight());
        assertTrue("shown " + shown + " ms", shown >= box.getStayTime());
        assertFalse(dialog.isDisplayable());
    }

    @Test
    public void closingSlidesItAwayEarly() throws Exception {
        JMsgBox box = new JMsgBox();
        box.setMoveSpeed(1);
        box.setStayTime(4000);
        long start = System.nanoTime();
        box.showDialog(null);
        JFrame dialog = box.getDialog();
        // the close button works once half the stay has passed
        Thread.sleep(2500);
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        long shown = msUntilDisposed(box, start);
        // Closing at about 2500 ms must finish well before the 4000 ms stay would.
        assertTrue("shown " + shown + " ms", shown < box.getStayTime());
        assertFalse(dialog.isDisplayable());
    }

    @Test
    public void showingAgainStaysTheWholeStayTime() throws Exception {
        JMsgBox box = new JMsgBox();
        box.setMoveSpeed(1);
        box.setStayTime(1000);
        box.showDialog(null);
        // in the second half of the stay, when the first showing's thread still sleeps
        Thread.sleep(800);
        // Timing starts at the second call, so the box must stay a full 1000 ms from it, not the
        // roughly 200 ms left of the first.
        long start = System.nanoTime();
        box.showDialog(null);
        long shown = msUntilDisposed(box, start);
        assertTrue("shown " + shown + " ms", shown >= box.getStayTime());
    }

    /** Waits until the box has slid away and been disposed; returns the milliseconds since start. */
    private static long msUntilDisposed(JMsgBox box, long start) throws InterruptedException {
        while (box.getDialog() != null) {
            // The 10 ms poll can add up to 10 ms to the measured time.
            Thread.sleep(10);
        }
        return (System.nanoTime() - start) / 1000000;
    }
}
