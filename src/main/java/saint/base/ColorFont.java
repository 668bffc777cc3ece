package saint.base;

import java.awt.Color;
import java.awt.Font;

/**
 * A font together with its colour, as edited by JFontChooser. A null font becomes a plain 12 point
 * Dialog font and a null colour becomes black.
 */
public class ColorFont {

    private Font font;
    private Color color;

    public ColorFont(Font font, Color color) {
        this.font = font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
        this.color = color != null ? color : Color.BLACK;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Keeps the family and size.
     */
    public void resetFont(int style) {
        font = font.deriveFont(style);
    }

    /**
     * Keeps the family and style.
     */
    public void resetFont(float size) {
        font = font.deriveFont(size);
    }
}
