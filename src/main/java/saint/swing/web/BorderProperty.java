/*
 * Parses three CSS-like strings for one border edge into a color, a style constant and a pixel
 * width, which WebBorder reads when sizing and painting that edge.
 */
package saint.swing.web;

import java.awt.Color;

public class BorderProperty
{
	public static final int NONE   = 0;
	public static final int DOTTED = 1;
	public static final int DASHED = 2;
	public static final int SOLID  = 3;

	private Color color = null;
	private int     style = NONE;
	private int     size  = 1;
	
	public BorderProperty(String color,String style,String size)
	{
		if(color != null)
		{
			// Both hex prefixes are stripped so "#ff0000" and "0xff0000" both parse as 0xFF0000; a
			// value that is not hex is swallowed and color stays null.
			color = color.replace("0x","");
			color = color.replace("#","");
			try
			{
				int rgb =  Integer.parseInt(color,16);
				this.color = new Color(rgb);
			}catch(Exception e) {}
		}
		
		if(style != null)
		{
			if(style.equalsIgnoreCase("dotted"))
				this.style = DOTTED;
			else
			if(style.equalsIgnoreCase("dashed"))
				this.style = DASHED;
			else
			if(style.equalsIgnoreCase("solid"))
				this.style = SOLID;
		}
		if(size != null)
		{
			// "3px" becomes 3; a null size keeps the default of 1.
			size = size.replace("px","");
			this.size = Integer.parseInt(size);
		}
	}
	public Color getColor()
	{
		return this.color;
	}
	public int getStyle()
	{
		return this.style;
	}
	public int getSize()
	{
		return this.size;
	}
}
