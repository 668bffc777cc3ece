/*
 * Swing border that draws up to four edges from CSS-like declarations such as "border-top: 2px
 * dashed #ff0000;". The constructor asks WebProperty for one BorderProperty per side, falling back
 * to the shared "border:" declaration. A null side has zero inset and is not painted.
 * getBorderInsets reports each side's size, and paintBorder chooses drawLine, drawDotted or
 * drawDashed per side, shortening each edge at one end by the neighbouring side's size.
 */
package saint.swing.web;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class WebBorder extends AbstractBorder
{
	private Color      defaultColor   = Color.BLACK;
	private BorderProperty border_left  = null;
	private BorderProperty border_right = null;
	private BorderProperty border_top    = null;
	private BorderProperty border_bottom   = null;

	public WebBorder(String borders)
	{
		this.border_left  = WebProperty.getBorderProperty(borders,"border-left:");
		this.border_right = WebProperty.getBorderProperty(borders,"border-right:");
		this.border_top = WebProperty.getBorderProperty(borders,"border-top:");
		this.border_bottom = WebProperty.getBorderProperty(borders,"border-bottom:");
	}

	public boolean isBorderOpaque()
	{
		// Returning false tells Swing the border does not cover all its pixels, which fits the
		// gaps left by dotted and dashed styles.
		return false;
	}
	public Insets getBorderInsets(Component c)
	{
		int ts = 0;
		int ls = 0;
		int rs = 0;
		int bs = 0;

		if(border_left != null)
			ls = border_left.getSize();
		if(border_right != null)
			rs = border_right.getSize();
		if(border_top != null)
			ts = border_top.getSize();
		if(border_bottom != null)
			bs = border_bottom.getSize();

		return new Insets(ts,ls,bs,rs);
	}
	/**
	 * Writes the same values as the one-argument overload into the caller's Insets rather than
	 * creating a new one.
	 */
	public Insets getBorderInsets(Component c, Insets insets)
	{
		int ts = 0;
		int ls = 0;
		int rs = 0;
		int bs = 0;

		if(border_left != null)
			ls = border_left.getSize();
		if(border_right != null)
			rs = border_right.getSize();
		if(border_top != null)
			ts = border_top.getSize();
		if(border_bottom != null)
			bs = border_bottom.getSize();

		insets.left = ls;
		insets.top = ts;
		insets.right = rs;
		insets.bottom = bs;				

		return insets;
	}
	private void drawLine(Graphics g,int sx,int sy,int dx,int dy,int size)
	{
		// Thickness is built from size parallel one-pixel lines, growing rightward for vertical
		// edges and downward for horizontal ones; a diagonal request draws nothing.
		if(sx == dx)
		{
			for(int i = 0; i < size;i++)
				g.drawLine(sx + i,sy,dx + i,dy);
			return;
		}
		if(sy == dy)
		{
			for(int i = 0; i < size;i++)
				g.drawLine(sx,sy + i,dx,dy + i);
			return;
		}
	}
	private void drawDotted(Graphics g,int sx,int sy,int dx,int dy,int size)
	{
		int x,y;
		x = sx;
		y = sy;

		// Period is twice the size plus one: with size 2 each dot reaches 2 pixels past its start
		// and the next dot starts 5 pixels further on.
		int p = size + size + 1;
		if(sx == dx)
		{
			int len = Math.abs(dy - sy);
			// Direction follows the sign of dy - sy, so an edge can be walked from either end; the
			// loop counts travelled distance, not coordinates.
			for(int i = 0; i < len;i += p)
			{
				for(int j = 0; j < size;j++)
					if(dy - sy < 0)
						g.drawLine(x + j,y,x + j,y - size);
					else
						g.drawLine(x + j,y,x + j,y + size);
				if(dy - sy < 0)
					y -= p;
				else
					y += p;
			}
			return;
		}
		if(sy == dy)
		{
			int len = Math.abs(dx - sx);
			for(int i = 0; i < len;i += p)
			{
				for(int j = 0; j < size;j++)
					if(dx - sx < 0)
						g.drawLine(x,y + j,x - size,y + j);
					else
						g.drawLine(x,y + j,x + size,y + j);
				if(dx - sx < 0)
					x -= p;
				else
					x += p;
			}
			return;
		}
	}
	private void drawDashed(Graphics g,int sx,int sy,int dx,int dy,int size)
	{
		int x,y;
		x = sx;
		y = sy;

		// Dashes repeat every size + 4 pixels and each reaches size + 1 past its start; with size
		// 2 a dash reaches 3 pixels and the next starts 6 further on.
		int p = size + 4;
		if(sx == dx)
		{
			int len = Math.abs(dy - sy);
			for(int i = 0; i < len;i += p)
			{
				for(int j = 0; j < size;j++)
					if(dy - sy < 0)
						g.drawLine(x + j,y,x + j,y - (size + 1));
					else
						g.drawLine(x + j,y,x + j,y + size + 1);
				if(dy - sy < 0)
					y -= p;
				else
					y += p;
			}
			return;
		}
		if(sy == dy)
		{
			int len = Math.abs(dx - sx);
			for(int i = 0; i < len;i += p)
			{
				for(int j = 0; j < size;j++)
					if(dx - sx < 0)
						g.drawLine(x,y + j,x - (size + 1),y + j);
					else
						g.drawLine(x,y + j,x + size + 1,y + j);
				if(dx - sx < 0)
					x -= p;
				else
					x += p;
			}
			return;
		}
	}
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Color oldColor = g.getColor();

		Color color = null;
		int   style  = BorderProperty.NONE;
		int   size   = 1;

		if(border_top != null)
		{
			// Color is reset to black before each side so a side without a valid color does not
			// inherit the previous side's color.
			g.setColor(this.defaultColor);
			color = border_top.getColor();
			if(color != null)
				g.setColor(color);
			style = border_top.getStyle();
			size   = border_top.getSize();

			int p = 0;
			if(border_right != null)
				p = border_right.getSize();

			// A side whose style is NONE is drawn here as a solid line; only a side that is null
			// is skipped.
			if(style == BorderProperty.NONE || style == BorderProperty.SOLID)
				drawLine(g,x,y,x + width - p,y,size);
			else
			if(style == BorderProperty.DOTTED)
				drawDotted(g,x,y,x + width - p,y,size);
			else
			if(style == BorderProperty.DASHED)
				drawDashed(g,x,y,x + width - p,y,size);
		}
		if(border_bottom != null)
		{
			g.setColor(this.defaultColor);
			color = border_bottom.getColor();
			if(color != null)
				g.setColor(color);
			style = border_bottom.getStyle();
			size   = border_bottom.getSize();

			int p = 0;
			if(border_left != null)
				p = border_left.getSize();

			// Starts size pixels above the bottom so the downward thickness ends on the last row;
			// runs right to left and stops at the left border's size.
			if(style == BorderProperty.NONE || style == BorderProperty.SOLID)
				drawLine(g,x + width,y + height - size,x + p,y + height - size,size);
			else
			if(style == BorderProperty.DOTTED)
				drawDotted(g,x + width,y + height - size,x + p,y + height - size,size);
			else
			if(style == BorderProperty.DASHED)
				drawDashed(g,x + width,y + height - size,x + p,y + height - size,size);
		}
		if(border_left != null)
		{
			g.setColor(this.defaultColor);
			color = border_left.getColor();
			if(color != null)
				g.setColor(color);
			style = border_left.getStyle();
			size   = border_left.getSize();

			int p = 0;
			if(border_top != null)
				p = border_top.getSize();

			// Drawn upward from the bottom, stopping the top border's size below the top.
			if(style == BorderProperty.NONE || style == BorderProperty.SOLID)
				drawLine(g,x,y + height,x,y + p,size);
			else
			if(style == BorderProperty.DOTTED)
				drawDotted(g,x,y + height,x,y + p,size);
			else
			if(style == BorderProperty.DASHED)
				drawDashed(g,x,y + height,x,y + p,size);
		}
		if(border_right != null)
		{
			g.setColor(this.defaultColor);
			color = border_right.getColor();
			if(color != null)
				g.setColor(color);
			style = border_right.getStyle();
			size   = border_right.getSize();

			int p = 0;
			if(border_bottom != null)
				p = border_bottom.getSize();

			// Offset left by size so the rightward thickness ends on the last column, and stops
			// the bottom border's size above the bottom.
			if(style == BorderProperty.NONE || style == BorderProperty.SOLID)
				drawLine(g,x + width - size,y,x + width - size,y + height - p,size);
			else
			if(style == BorderProperty.DOTTED)
				drawDotted(g,x + width - size,y,x + width - size,y + height - p,size);
			else
			if(style == BorderProperty.DASHED)
				drawDashed(g,x + width - size,y,x + width - size,y + height - p,size);
		}

		// Restores the caller's Graphics color.
		g.setColor(oldColor);
	}
	
}
