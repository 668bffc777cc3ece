/*
 * Checks that GridBagManager places components in their cells with settings that persist between
 * adds. Setters apply to each later add, a -1 fill or null insets leaves the current value, and
 * constraints already given to a component don't change when later settings do. The layout is then
 * run to confirm the insets show up in pixel positions.
 */
package saint.swing;

import static org.junit.Assert.assertEquals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class GridBagManagerTest {

    @Test
    public void placesComponentsInTheirCellsWithSharedSettings() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagManager manager = new GridBagManager();
        manager.setInsetsAndFill(new Insets(1, 2, 3, 4), GridBagConstraints.BOTH);
        // A fill of -1 keeps BOTH, as the assertions below show.
        manager.setFillAndAnchor(-1, GridBagConstraints.NORTH);
        JButton wide = new JButton("wide");
        JButton left = new JButton("left");
        JButton right = new JButton("right");
        manager.add(panel, wide, 0, 0, 2, 1, 1, 0);
        manager.add(panel, left, 0, 1, 1, 1, 1, 1);
        // Null insets keep (1, 2, 3, 4) while the anchor changes for later adds.
        manager.setInsetsAndAnchor(null, GridBagConstraints.SOUTH);
        manager.add(panel, right, 1, 1, 1, 1, 1, 1);

        GridBagConstraints first = ((GridBagLayout) panel.getLayout()).getConstraints(wide);
        assertEquals(2, first.gridwidth);
        assertEquals(new Insets(1, 2, 3, 4), first.insets);
        assertEquals(GridBagConstraints.BOTH, first.fill);
        assertEquals("kept when later adds change it", GridBagConstraints.NORTH, first.anchor);
        GridBagConstraints third = ((GridBagLayout) panel.getLayout()).getConstraints(right);
        assertEquals(GridBagConstraints.SOUTH, third.anchor);
        assertEquals(new Insets(1, 2, 3, 4), third.insets);

        panel.setSize(300, 200);
        panel.doLayout();
        // The left inset of 2 puts the spanning button at x 2, and its width 300 − 2 − 4 = 294
        // sits between the left and right insets.
        assertEquals(2, wide.getX());
        assertEquals(300 - 2 - 4, wide.getWidth());
        // Row 1 starts below row 0's bottom inset of 3 plus its own top inset of 1.
        assertEquals(wide.getY() + wide.getHeight() + 3 + 1, left.getY());
        assertEquals(left.getY(), right.getY());
        // Between the two columns lie the left cell's right inset of 4 and the right cell's left
        // inset of 2.
        assertEquals(left.getX() + left.getWidth() + 4 + 2, right.getX());
    }
}
