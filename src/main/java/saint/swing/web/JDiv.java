/*
 * Swing panel styled from CSS-like text. setBackgroundImage cuts out the "background:...;"
 * declaration and BackgroundProperty splits it into an image, a source rectangle, a repeat token
 * and a two-word position. These are handed to the JImagePanel superclass and the position field.
 * paintPosition later reads that position and the rectangle to copy the rectangle's part of the
 * image to the matching place in the panel. Border strings are passed to WebBorder.
 */
package saint.swing.web;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

import saint.lang.RectProperty;
import saint.swing.JImagePanel;

public class JDiv extends JImagePanel
{
	public JDiv()
	{
		this(null);
	}
	public JDiv(String background)
	{
		setBackgroundImage(background);
	}
	public void setBackgroundImage(String background)
	{
		// A null string leaves the current background untouched, which is how the no-argument
		// constructor skips all setup.
		if(background == null)return;
		BackgroundProperty prop = new BackgroundProperty(background);
		setBackground(prop.getBackgroundImage(),prop.getBackgroundRect(),prop.getBackgroundRepeat()); 
		this.position = prop.getBackgroundPosition();
		this.repaint();
	}
	public void setBackgroundColor(Color color)
	{
		super.setBackground(color);
	}
	public void setBackgroundPosition(String str)
	{
		this.position = str;
		this.repaint();
	}
	public void setBackgroundRepeat(String repeat)
	{
		super.setRepeatModel(repeat);
	}
	public void setBorder(String border)
	{
		super.setBorder(new WebBorder(border));
	}
	/**
	 * Only the width changes and the current height is kept; setHeight does the reverse.
	 */
	public void setWidth(int width)
	{
		Dimension size = getSize();
		setSize(width,(int)size.getHeight());
	}
	public void setHeight(int height)
	{
		Dimension size = getSize();
		setSize((int)size.getWidth(),height);
	}
	protected void paintPosition(Graphics g)
	{
		// Expects exactly "horizontal vertical", the form built by getBackgroundPosition; any
		// other token count draws nothing, and an unknown word keeps its offset at 0.
		String[] pos = this.position.split(" ");
		if(pos.length != 2)return;
		int width  = getWidth();
		int height = getHeight();

		int px = 0;
		int py = 0;
		int pw;
		int ph;
		int pdx;
		int pdy;
		int psx;
		int psy;
		
		psx = getBackgroundRect().getX();
		psy = getBackgroundRect().getY();
		pw = getBackgroundRect().getWidth();
		ph = getBackgroundRect().getHeight();
		pdx = psx + pw;
		pdy = psy + ph;
				
		// With a 200-pixel-wide panel and a 50-pixel-wide area, center gives px = 75 and right
		// gives px = 150.
		if(pos[0].equalsIgnoreCase("left"))
			px = 0;
		else
		if(pos[0].equalsIgnoreCase("center"))
			px = (width - pw)/2;
		else
		if(pos[0].equalsIgnoreCase("right"))
			px = width - pw;

		if(pos[1].equalsIgnoreCase("top"))
			py = 0;
		else
		if(pos[1].equalsIgnoreCase("center"))
			py = (height - ph)/2;
		else
		if(pos[1].equalsIgnoreCase("bottom"))
			py = height - ph;
		
		// Destination and source boxes have the same width and height, so the area is copied
		// without scaling.
		g.drawImage(getBackgroundImage(),px,py,pw + px,ph + py,psx,psy,pdx,pdy,null);
	}
	class BackgroundProperty
	{
		private Image      Background = null;
		private RectProperty    rect  = null;
		private String       Repeat = null;
		private String[] position = {null,null};
		
		public BackgroundProperty(String background)
		{
			background = WebProperty.getSubString(background,"background:",";");
			setProperty(background);
		}
		public Image getBackgroundImage()
		{
			return this.Background;
		}
		public RectProperty getBackgroundRect()
		{
			return this.rect;
		}
		public String getBackgroundRepeat()
		{
			return this.Repeat;
		}
		public String getBackgroundPosition()
		{
			// A half that was never set defaults to left or top, so "right" alone yields "right
			// top"; with neither set, null is returned.
			if((position[0] == null) &&
				  (position[1] == null))

				return null;
			if(position[0] == null)position[0] = "left";
			if(position[1] == null)position[1] = "top";
			return position[0] + " " + position[1];
		}
		public void setProperty(String str)
		{
			if(str == null)
				return;
			String[] prop = str.split(" ");
			if(prop.length < 1)
				return;
			int posCnt = 0;
			// Each token is tested against every rule independently, and later tokens overwrite
			// earlier ones; url(path) is loaded through ImageIcon.
			for(String s : prop)
			{
				if(s.matches("url\\(.+\\)"))
					Background = new ImageIcon(WebProperty.getSubString(s,"url(",")")).getImage();
				if(s.equalsIgnoreCase("left") || s.equalsIgnoreCase("right"))
				{
					position[0] = s;
					posCnt++;
				}
				// "center" takes the horizontal slot only if no left, right or earlier center was
				// seen, so "center center" fills both halves while "left center" makes it
				// vertical.
				if(s.equalsIgnoreCase("center"))
				{
					if(posCnt > 0)
						position[1] = s;
					else
					{
						position[0] = s;
						posCnt++;
					}
				}
				if(s.equalsIgnoreCase("top") || s.equalsIgnoreCase("bottom"))
					position[1] = s;
				if(s.matches("area\\([\\d,]+\\)"))
				{
					String rects = WebProperty.getSubString(s,"area(",")");
					String[] rectprop = rects.split(",");
					if(rectprop.length < 1)continue;
					// Two numbers give a zero-size rectangle at that origin; any other count
					// except four leaves rect unchanged.
					if(rectprop.length == 2)
						rect = new RectProperty(Integer.parseInt(rectprop[0]),
																			Integer.parseInt(rectprop[1]),
																			0,0);
					if(rectprop.length == 4)
						rect = new RectProperty(Integer.parseInt(rectprop[0]),
																			Integer.parseInt(rectprop[1]),
																			Integer.parseInt(rectprop[2]),
																			Integer.parseInt(rectprop[3]));
				}
				// Any token containing "repeat", in any case, is kept verbatim.
				if(s.toLowerCase().indexOf("repeat") > -1)
					Repeat =s;
			}
		}
	}
}
