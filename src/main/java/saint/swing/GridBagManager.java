/*
 * A reusable set of GridBagConstraints: insets, fill and anchor persist between adds, while each
 * add call supplies the component's cell, span and weights. GridBagLayout stores its own copy of
 * the constraints it receives, so the same object can be changed and passed again for the next
 * component.
 */
package saint.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagManager extends GridBagConstraints {

    public void setInsetsAndFill(Insets insets, int fill) {
        setProperty(insets, fill, -1);
    }

    public void setInsetsAndAnchor(Insets insets, int anchor) {
        setProperty(insets, -1, anchor);
    }

    public void setFillAndAnchor(int fill, int anchor) {
        setProperty(null, fill, anchor);
    }

    /**
     * A null insets, or a negative fill or anchor, leaves that field unchanged. The three setters
     * above pass -1 or null to change only two of the fields.
     */
    public void setProperty(Insets insets, int fill, int anchor) {
        if(insets != null) {
            this.insets = insets;
        }
        if(fill > -1) {
            this.fill = fill;
        }
        if(anchor > -1) {
            this.anchor = anchor;
        }
    }

    /**
     * Every position and weight field is overwritten on each call, so values from the previous
     * component never carry over. The int weights widen to the double fields.
     */
    public void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty) {
        this.gridx = gridx;
        this.gridy = gridy;
        this.gridwidth = gridwidth;
        this.gridheight = gridheight;
        this.weightx = weightx;
        this.weighty = weighty;
        container.add(component, this);
    }

}
