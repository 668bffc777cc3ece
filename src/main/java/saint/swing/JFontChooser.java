/*
 * A font and colour picker whose controls sit at fixed pixel positions. The current choice lives
 * in one ColorFont, which the three lists, the size field and the colour button update before
 * refreshing a sample label. The size list holds both point sizes and Chinese named sizes, and
 * sizeMap converts either kind to points. showDialog wraps the component in a modal dialog and
 * blocks until OK, Cancel or the close button hides it, then returns APPROVE_OPTION or
 * CANCEL_OPTION. getSelectColorFont hands back the chosen ColorFont.
 */
package saint.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import saint.base.ColorFont;

public class JFontChooser extends JComponent implements Accessible {

    /**
     * Shared by every handler and returned by getSelectColorFont. Edits are applied to it as they
     * happen, and Cancel does not undo them.
     */
    private ColorFont operate_colorfont = null;
    public final static int APPROVE_OPTION = 0;
    public final static int CANCEL_OPTION = 1;
    /**
     * OK, Cancel and window closing each set this before hiding the dialog, and showDialog returns
     * it.
     */
    public int current_option = CANCEL_OPTION;
    /**
     * Maps every entry of the size list to points, for example "小四" to 12 and "16" to 16.
     */
    private Map<String, Integer> sizeMap;
    private JColorChooser chooser;
    private JTextField fonttxt;
    private JTextField styletxt;
    private JTextField sizetxt;
    private JDialog dialog;
    private JLabel lab;

    public JFontChooser() {
        this(null, null);
    }

    public JFontChooser(Font currentFont) {
        this(currentFont, null);
    }

    public JFontChooser(Color currentColor) {
        this(null, currentColor);
    }

    public JFontChooser(Font currentFont, Color currentColor) {
        operate_colorfont = new ColorFont(currentFont, currentColor);
        // With no layout manager, each child below is placed by setBounds, sized to fit the
        // 400x310 dialog that showDialog creates.
        this.setLayout(null);
        chooser = new JColorChooser(operate_colorfont.getColor());
        String[] sizeStr = {"8", "9", "10", "11", "12", "14",
            "16", "18", "20", "22", "24", "26", "28", "36",
            "48", "72", "初号", "小初", "一号", "小一",
            "二号", "小二", "三号", "小三", "四号", "小四",
            "五号", "小五", "六号", "小六", "七号", "八号"};
        // Parallel to sizeStr: the entries at index i of both arrays form one pair, so the two
        // arrays must keep the same length and order. For example, "初号" maps to 42.
        int[] sizeVal = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36,
            48, 72, 42, 36, 26, 24, 22, 18, 16, 15, 14, 12, 11, 9, 8, 7, 6, 5};
        sizeMap = new HashMap<String, Integer>();
        for (int i = 0; i < sizeStr.length; i++) {
            sizeMap.put(sizeStr[i], new Integer(sizeVal[i]));
        }
        final JLabel flab = new JLabel("字体:", JLabel.LEFT);
        flab.setBounds(12, 6, 50, 22);
        this.add(flab);
        this.fonttxt = new JTextField(operate_colorfont.getFont().getFamily());
        this.fonttxt.setEditable(false);
        this.fonttxt.setBounds(10, 29, 180, 22);
        this.add(fonttxt);
        // Lists every font family installed on this machine. setSelectedValue below scrolls to the
        // current family, or selects nothing if that family is absent.
        final JList fontlist = new JList(this.getSystemFontFamily());
        fontlist.setDragEnabled(true);
        JScrollPane fjsp = new JScrollPane(fontlist, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fontlist.setSelectedValue(operate_colorfont.getFont().getFamily(), true);
        fjsp.setBounds(10, 52, 180, 120);
        this.add(fjsp);
        final JLabel tlab = new JLabel("字形:", JLabel.LEFT);
        tlab.setBounds(195, 6, 50, 22);
        this.add(tlab);
        this.styletxt = new JTextField(this.getStyleString(operate_colorfont.getFont().getStyle()));
        this.styletxt.setEditable(false);
        this.styletxt.setBounds(193, 29, 110, 22);
        this.add(styletxt);
        final JList stylelist = new JList(new String[]{"常规", "斜体", "粗体", "粗斜体"});
        stylelist.setSelectedValue(this.getStyleString(operate_colorfont.getFont().getStyle()), false);
        stylelist.setDragEnabled(true);
        stylelist.setBounds(193, 52, 110, 120);
        this.add(stylelist);
        final JLabel slab = new JLabel("大小:", JLabel.LEFT);
        slab.setBounds(308, 6, 50, 22);
        this.add(slab);
        // Unlike the font and style fields, this one is editable so a size can be typed; its
        // document listener applies the typed value.
        this.sizetxt = new JTextField(this.getSizeString(operate_colorfont.getFont().getSize()));
        this.sizetxt.setBounds(306, 29, 80, 22);
        this.add(sizetxt);
        final JList sizelist = new JList(sizeStr);
        sizelist.setDragEnabled(true);
        JScrollPane sjsp = new JScrollPane(sizelist);
        sizelist.setSelectedValue(this.getSizeString(operate_colorfont.getFont().getSize()), true);
        sjsp.setBounds(306, 52, 80, 120);
        this.add(sjsp);
        JButton cbnt = new JButton("选择颜色");
        cbnt.setFocusPainted(false);
        cbnt.setBounds(45, 200, 100, 22);
        this.add(cbnt);
        cbnt.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (chooser == null) {
                    chooser = new JColorChooser(operate_colorfont.getColor());
                }
                Color cl = chooser.showDialog(null, "颜色选择", operate_colorfont.getColor());
                if (cl != null) {
                    operate_colorfont.setColor(cl);
                }
                fireStyleChange();
            }
        });
        JPanel jp = new JPanel();
        jp.setLayout(new GridBagLayout());
        jp.setBorder(BorderFactory.createTitledBorder("示例"));
        jp.setBounds(180, 180, 200, 60);
        this.lab = new JLabel("Demo(演示工作室)");
        jp.add(this.lab);
        this.add(jp);
        JButton OK = new JButton("确定");
        OK.setFocusPainted(false);
        OK.setBounds(210, 246, 80, 22);
        JButton Cancel = new JButton("取消");
        Cancel.setFocusPainted(false);
        Cancel.setBounds(300, 246, 80, 22);
        this.add(OK);
        this.add(Cancel);
        this.fireStyleChange();
        // The listeners are attached only now. The setSelectedValue calls above therefore did not
        // trigger them, and the fireStyleChange just before shows the starting font.
        fontlist.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                JList lst = (JList) e.getSource();
                String fontName = (String) lst.getSelectedValue();
                fonttxt.setText(fontName);
                // Only this handler builds a whole new Font, so it has to recover the style and
                // size from the two text fields.
                int style = getStyleInt(styletxt.getText());
                // a size typed by hand may not be in the list; keep the current one then
                Integer mappedSize = sizeMap.get(sizetxt.getText());
                int size = mappedSize != null ? mappedSize.intValue() : operate_colorfont.getFont().getSize();
                operate_colorfont.setFont(new Font(fontName, style, size));
                fireStyleChange();
            }
        });
        stylelist.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                JList lst = (JList) e.getSource();
                String styleName = (String) lst.getSelectedValue();
                // The style field is kept in step here because the font list handler reads the
                // style back from it.
                styletxt.setText(styleName);
                int style = getStyleInt(styleName);
                operate_colorfont.resetFont(style);
                fireStyleChange();
            }
        });
        sizelist.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                JList lst = (JList) e.getSource();
                String sizeName = (String) lst.getSelectedValue();
                // Setting the text runs the size field's document listener before the lookup
                // below. A numeric entry over 8 is applied there, and a named entry such as "小四"
                // is skipped there; the map lookup then applies its 12 points.
                sizetxt.setText(sizeName);
                float size = sizeMap.get(sizeName).floatValue();
                operate_colorfont.resetFont(size);
                fireStyleChange();
            }
        });
        // Every edit, including text set by the size list, goes through fireSizeChange.
        sizetxt.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                fireSizeChange(sizetxt.getText());
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                fireSizeChange(sizetxt.getText());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fireSizeChange(sizetxt.getText());
            }
        });
        OK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                current_option = APPROVE_OPTION;
                // Hiding the modal dialog lets the blocked setVisible(true) call in showDialog
                // return.
                dialog.setVisible(false);
            }
        });
        Cancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                current_option = CANCEL_OPTION;
                dialog.setVisible(false);
            }
        });
    }

    /**
     * Copies the ColorFont's current colour and font onto the sample label. Every change path
     * calls it.
     */
    private void fireStyleChange() {
        lab.setForeground(operate_colorfont.getColor());
        lab.setFont(operate_colorfont.getFont());
    }

    private void fireSizeChange(String sizeText) {
        // Pattern.matches needs the whole text to match, so "12a", "小四" or more than nine digits
        // are ignored here. Named sizes are applied only through the list.
        if (Pattern.matches("^[\\d]{1,9}", sizeText)) {
            // Nine digits at most stay below Integer.MAX_VALUE, so parseInt cannot overflow here.
            float n = Integer.parseInt(sizeText);
            // Sizes of 8 or less are ignored, so while typing "14" the first keystroke "1" changes
            // nothing.
            if (n > 8) {
                operate_colorfont.resetFont(n);
                fireStyleChange();
            }
        }
    }

    /**
     * The reverse of sizeMap, used for display. A point size that has a Chinese name is shown by
     * that name, and any other size as digits. For example, 36 gives "小初" rather than "36", 12
     * gives "小四", and 10 gives "10", so the size list selects the named entry where one exists.
     */
    private String getSizeString(int size) {
        if (size == 42) {
            return "初号";
        }
        if (size == 36) {
            return "小初";
        }
        if (size == 26) {
            return "一号";
        }
        if (size == 24) {
            return "小一";
        }
        if (size == 22) {
            return "二号";
        }
        if (size == 18) {
            return "小二";
        }
        if (size == 16) {
            return "三号";
        }
        if (size == 15) {
            return "小三";
        }
        if (size == 14) {
            return "四号";
        }
        if (size == 12) {
            return "小四";
        } else if (size == 11) {
            return "五号";
        } else if (size == 9) {
            return "小五";
        } else if (size == 8) {
            return "六号";
        } else if (size == 7) {
            return "小六";
        } else if (size == 6) {
            return "七号";
        } else if (size == 5) {
            return "八号";
        }
        return size + "";
    }

    /**
     * Maps the four Font style combinations to the style list's names; any other value gives null.
     */
    private String getStyleString(int style) {
        switch (style) {
            case Font.PLAIN:
                return "常规";
            case Font.BOLD:
                return "粗体";
            case Font.ITALIC:
                return "斜体";
            case Font.BOLD | Font.ITALIC:
                return "粗斜体";
        }
        return null;
    }

    /**
     * The inverse of getStyleString; a name it does not know falls back to Font.PLAIN.
     */
    private int getStyleInt(String styleName) {
        if (styleName.equals("常规")) {
            return Font.PLAIN;
        } else if (styleName.equals("斜体")) {
            return Font.ITALIC;
        } else if (styleName.equals("粗体")) {
            return Font.BOLD;
        } else if (styleName.equals("粗斜体")) {
            return Font.BOLD | Font.ITALIC;
        }
        return Font.PLAIN;
    }

    private String[] getSystemFontFamily() {
        GraphicsEnvironment ge
                = GraphicsEnvironment.getLocalGraphicsEnvironment();
        return ge.getAvailableFontFamilyNames();
    }

    public ColorFont getSelectColorFont() {
        return operate_colorfont;
    }

    /**
     * Finds the Frame that owns parent and reuses the existing dialog only while that owner stays
     * the same. Each exit path sets current_option before hiding the dialog, so the returned value
     * comes from this showing. The title is applied only when a dialog is created, so a reused
     * dialog keeps its earlier title.
     */
    public int showDialog(Component parent, String title) {
        if (title == null) {
            title = "字体选择-Powered By 演示工作室";
        }
        Frame owner = null;
        if (parent instanceof Frame) {
            owner = (Frame) parent;
        } else {
            // getAncestorOfClass returns null for a null parent or one that is not inside a Frame,
            // which leads to an ownerless dialog.
            owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        }
        // A new owner needs a new dialog. Adding this component to it removes it from the previous
        // one. A dialog built for a null owner reports the shared owner, JOptionPane's root frame.
        if (dialog == null || dialog.getOwner() != (owner != null ? owner : JOptionPane.getRootFrame())) {
            dialog = new JDialog(owner, title, true);
            dialog.add(this);
            dialog.setResizable(false);
            dialog.setSize(400, 310);
            // The window system chooses the position, so the dialog is not centred on its owner.
            dialog.setLocationByPlatform(true);
            // Closing from the title bar counts as cancel. JDialog's default close operation only
            // hides the window, so the dialog can be shown again.
            dialog.addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent e) {
                    JDialog dd = (JDialog) e.getSource();
                    current_option = CANCEL_OPTION;
                    dd.setVisible(false);
                }
            });
        }
        dialog.setVisible(true);
        return current_option;
    }

    protected AccessibleContext accessibleContext = null;

    /**
     * Created on the first request and reused afterwards; it reports the colour chooser role.
     */
    @Override
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJFontChooser();
        }
        return accessibleContext;
    }

    /**
     * Accessibility support for the <code>JFontChooser</code> class.
     */
    protected class AccessibleJFontChooser extends AccessibleJComponent {

        protected AccessibleJFontChooser() {
            super();
        }

        /**
         * Get the role of this object.
         *
         * @return an instance of AccessibleRole describing the role of the
         * object
         * @see AccessibleRole
         */
        @Override
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.COLOR_CHOOSER;
        }
    }

    /**
     * Manual check: shows the chooser with no parent and prints 0 for OK or 1 for cancel.
     */
    public static void main(String[] args) {
        JFontChooser fntch = new JFontChooser();
        int result = fntch.showDialog(null, null);
        System.out.println("" + result);
        // The hidden dialog would keep the process alive.
        fntch.dialog.dispose();
    }
}
