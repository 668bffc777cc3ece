/*
 * Static helpers that set up a Swing application's look and its frames. When the class
 * initializes, it loads two bundled icons, which serve as fallbacks whenever DefaultSetting or
 * setSystemTray is given no image. The font and skin methods write into UIManager defaults, so
 * they take effect for components created after they run. DefaultSetting centres and sizes a
 * frame, and setSystemTray hides a minimized frame behind a tray icon. All fields and methods are
 * static.
 */
package saint.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Enumeration;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicColorChooserUI;

import saint.lang.Saint;

public class FrameProperty {
    /**
     * Plain style, 12 points, requested by family name. If that family is not installed, Java
     * substitutes one of its logical fonts.
     */
    public final static Font DEFAULTFONT = new Font("宋体", Font.PLAIN, 12);
    public final static String SUBSTANCE = "org.jvnet.substance.skin.SubstanceOfficeBlue2007LookAndFeel";
    public final static String AUTUMNSKIN = "org.jvnet.substance.skin.SubstanceAutumnLookAndFeel";
    /**
     * Resolved once when the class loads. setDefaultSkin falls back to it when the requested look
     * cannot be installed.
     */
    public final static String NAVSTANCE = UIManager.getSystemLookAndFeelClassName();
    public final static Image DEFAULTTRAYICON;
    public final static Image DEFAULTICON;

    static {
        // Both reads share one try. If the 16-pixel read fails, both icons stay null; if only the
        // 32-pixel read fails, the tray image is kept. Either way the error is printed and class
        // loading still succeeds. The finals are assigned after the try because a final field must
        // be assigned exactly once on every path.
        Saint saint = new Saint();
        Image trayImg = null;
        Image iconImg = null;
        try {
            trayImg = ImageIO.read(saint.getResourceAsStream("/saint/img/SaintIcon16.png"));
            iconImg = ImageIO.read(saint.getResourceAsStream("/saint/img/SaintIcon32.png"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        DEFAULTTRAYICON = trayImg;
        DEFAULTICON = iconImg;
    }

    protected FrameProperty() {
    }

    public static void setDefaultFont() {
        setDefautltFont(DEFAULTFONT);
    }

    /**
     * Only keys whose current value is already a FontUIResource are replaced, so fonts an
     * application stored as plain Font objects stay as they were. Keeping the UIResource marker
     * lets a later look-and-feel install replace these values like its own defaults. Any failure
     * is printed, not thrown.
     */
    public static void setDefautltFont(Font fnt) {
        try {
            FontUIResource fontRes = new FontUIResource(fnt);
            Enumeration keys = UIManager.getDefaults().keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object value = UIManager.get(key);
                if (value instanceof FontUIResource) {
                    UIManager.put(key, fontRes);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a TrueType font from the file, then replaces the font defaults the same way as the
     * Font overload. The try closes the file stream. A missing or malformed file is printed, and
     * UIManager is left unchanged because the loop runs only after the font is built.
     */
    public static void setDefautltFont(String filename, int style, int size) {
        try (FileInputStream fileIn = new FileInputStream(filename)) {
            BufferedInputStream fntbuf = new BufferedInputStream(fileIn);
            Font fnt = Font.createFont(Font.TRUETYPE_FONT, fntbuf);
            // The int size widens to float, so this picks deriveFont(int, float); for example,
            // Font.BOLD and 14 give a 14-point bold font.
            fnt = fnt.deriveFont(style, size);
            FontUIResource fontRes = new FontUIResource(fnt);
            Enumeration keys = UIManager.getDefaults().keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object value = UIManager.get(key);
                if (value instanceof FontUIResource) {
                    UIManager.put(key, fontRes);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Centres the frame from the intended w and h rather than its current size, so the location is
     * right even before the frame is sized. For a 1920x1080 screen with w=800 and h=600, the
     * origin is ((1920-800)/2, (1080-600)/2) = (560, 240). A frame larger than the screen gets a
     * negative origin. A null ico uses DEFAULTICON, which is itself null if the static load
     * failed.
     */
    public static void DefaultSetting(JFrame jc, int w, int h, String ico, int op) {
        try {
            Toolkit kit = Toolkit.getDefaultToolkit();
            jc.setLocation(((int) kit.getScreenSize().getWidth() - w) / 2, ((int) kit.getScreenSize().getHeight() - h) / 2);
            jc.setDefaultCloseOperation(op);
            if (ico != null) {
                // Toolkit.createImage loads lazily, so an unreadable path does not throw here; the
                // frame just shows no icon.
                jc.setIconImage(kit.createImage(ico));
            } else {
                jc.setIconImage(DEFAULTICON);
            }
            jc.setSize(w, h);
            jc.setPreferredSize(new Dimension(w, h));
            // The suffix is appended to whatever title the frame already has, so calling this
            // twice on one frame appends it twice.
            jc.setTitle(jc.getTitle() + "-Powered By 演示工作室");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The decoration flags apply to frames and dialogs created after this call. If the named look
     * cannot be loaded or installed, the platform look from NAVSTANCE is used instead. If that
     * also fails, a message is printed and the process exits with status 0.
     */
    public static void setDefaultSkin(String skin) {
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        try {
            UIManager.setLookAndFeel(skin);
            // Substance 5's colour chooser panels need Java 6 and fail to build on later versions,
            // so under its skins colour choosers use Swing's own. Other looks keep theirs.
            if (skin.startsWith("org.jvnet.substance.")) {
                UIManager.getLookAndFeelDefaults().put("ColorChooserUI", BasicColorChooserUI.class.getName());
            }
        } catch (Exception e) {
            System.out.println("找不到第三方观感文件\n系统将调用本地观感!");
            try {
                UIManager.setLookAndFeel(NAVSTANCE);
            } catch (Exception ex) {
                System.out.println("调用用户本地失败!");
                System.exit(0);
            }
        }
    }

    public static void setSystemTray(JFrame jf) {
        setSystemTray(jf, null, null, null);
    }

    public static void setSystemTray(JFrame jf, Image img) {
        setSystemTray(jf, img, null, null);
    }

    public static void setSystemTray(JFrame jf, String img) {
        setSystemTray(jf, img, null);
    }

    public static void setSystemTray(JFrame jf, Image img, String tips) {
        setSystemTray(jf, img, tips, null);
    }

    /**
     * ImageIcon loads the file before the tray icon is built; the resulting image is passed on as
     * it is.
     */
    public static void setSystemTray(JFrame jf, String img, String tips) {
        setSystemTray(jf, new ImageIcon(img).getImage(), tips, null);
    }

    /**
     * Every call adds another tray icon and another pair of listeners for the frame. A null image
     * falls back to DEFAULTTRAYICON. The icon is built in up to three steps (plain, then with
     * tooltip, then with tooltip and menu), so the popup menu is attached only when tips is also
     * non-null.
     */
    public static void setSystemTray(final JFrame jf, Image img, String tips, PopupMenu pop) {
        if (SystemTray.isSupported()) {
            try {
                final SystemTray systemTray = SystemTray.getSystemTray();
                TrayIcon trayIcon = null;
                if (img == null) {
                    img = DEFAULTTRAYICON;
                }
                trayIcon = new TrayIcon(img);
                if (tips != null && pop == null) {
                    trayIcon = new TrayIcon(img, tips);
                }
                if (tips != null && pop != null) {
                    trayIcon = new TrayIcon(img, tips, pop);
                }
                // If adding the icon throws, the listeners below are never registered, and the
                // frame keeps its normal minimize behaviour. The catch prints a single message.
                systemTray.add(trayIcon);
                // Minimizing hides the frame completely, so the double-click handler below is its
                // way back.
                jf.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowIconified(WindowEvent e) {
                        jf.setVisible(false);
                    }
                });
                trayIcon.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // A single click does nothing. Setting the extended state to NORMAL clears
                        // the iconified state before the frame is shown and raised.
                        if (e.getClickCount() == 2) {
                            jf.setExtendedState(Frame.NORMAL);
                            jf.setVisible(true);
                            jf.toFront();
                        }
                    }
                });
            } catch (Exception ex) {
                System.out.println("设置系统托盘功能失败!");
            }
        } else {
            System.out.println("系统不支持系统托盘功能!");
        }
    }
}
