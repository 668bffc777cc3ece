/*
 * Builds a small demo window with the saint toolkit. The Substance skin is set first. Then, on the
 * Event Dispatch Thread, a frame is sized and put in the system tray, and GridBagManager lays out
 * a styled JDiv, a sample label and two buttons. The font button edits the label through
 * JFontChooser and copies back the chosen font and colour. The play button picks a .wav, .au or
 * .mid file and replaces the shared static player with one that suits it, and a message box
 * appears once the frame is visible.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import saint.media.BasicPlayer;
import saint.media.MidiPlayer;
import saint.media.SimplePlayer;
import saint.swing.FrameProperty;
import saint.swing.GridBagManager;
import saint.swing.JFontChooser;
import saint.swing.JMsgBox;
import saint.swing.filechooser.SeniorFilter;
import saint.swing.web.JDiv;

/**
 * Example of use: a frame set up with FrameProperty, laid out with GridBagManager, holding a JDiv,
 * a label whose font JFontChooser changes, and a button that plays a chosen sound or MIDI file.
 */
public class Example {

    /**
     * Starts as a plain BasicPlayer so the first press of play has a player to stop; each chosen
     * file then replaces it.
     */
    private static BasicPlayer player = new BasicPlayer();

    public static void main(String[] args) throws Exception {
        // Substance 5 must be set, and every component created, on the Event Dispatch Thread
        SwingUtilities.invokeAndWait(() -> FrameProperty.setDefaultSkin(FrameProperty.SUBSTANCE));
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("saint");
            // A null icon path leaves the frame with FrameProperty's default icon; 420 by 300 is
            // its size.
            FrameProperty.DefaultSetting(frame, 420, 300, null, JFrame.EXIT_ON_CLOSE);
            FrameProperty.setSystemTray(frame, FrameProperty.DEFAULTTRAYICON, "saint");

            JDiv div = new JDiv("background:url(target/classes/saint/img/SaintIcon32.png) center center;");
            div.setBackgroundColor(new Color(0xeef3fb));
            div.setBorder("border:2px solid #3366cc; border-bottom:3px dashed 0xcc3333;");
            JLabel label = new JLabel("演示文字 Sample text", JLabel.CENTER);

            JButton font = new JButton("字体...");
            font.addActionListener(e -> {
                // Seeded with the label's current font and colour, so cancelling changes nothing
                // and approving starts from what is shown.
                JFontChooser chooser = new JFontChooser(label.getFont(), label.getForeground());
                if (chooser.showDialog(frame, null) == JFontChooser.APPROVE_OPTION) {
                    label.setFont(chooser.getSelectColorFont().getFont());
                    label.setForeground(chooser.getSelectColorFont().getColor());
                }
            });
            JButton play = new JButton("播放...");
            play.addActionListener(e -> {
                JFileChooser chooser = new JFileChooser();
                SeniorFilter.setFileFilter(chooser, ".wav", ".au", ".mid");
                if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    // The previous player is stopped before the field is replaced, since no
                    // reference to it is kept afterwards.
                    player.stop();
                    // The name is lower-cased first, so "SONG.MID" also goes to MidiPlayer; every
                    // other chosen file goes to SimplePlayer.
                    player = file.getName().toLowerCase().endsWith(".mid") ? new MidiPlayer() : new SimplePlayer();
                    player.open(file);
                    player.play();
                }
            });

            JPanel content = new JPanel(new GridBagLayout());
            GridBagManager grid = new GridBagManager();
            grid.setInsetsAndFill(new Insets(6, 6, 6, 6), GridBagConstraints.BOTH);
            // After the component come column, row, column span and row span: the div spans both
            // columns of the top row, and the two buttons share the third row.
            grid.add(content, div, 0, 0, 2, 1, 1, 1);
            grid.add(content, label, 0, 1, 2, 1, 1, 0);
            grid.add(content, font, 0, 2, 1, 1, 1, 0);
            grid.add(content, play, 1, 2, 1, 1, 1, 0);
            frame.setContentPane(content);
            frame.setVisible(true);

            new JMsgBox().showDialog("saint 已启动");
        });
    }
}
