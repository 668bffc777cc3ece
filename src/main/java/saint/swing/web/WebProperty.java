/*
 * Static helpers that cut "name:value;" declarations out of a style string; getBorderProperty
 * turns one border declaration into a BorderProperty.
 */
package saint.swing.web;

public class WebProperty
{
	protected  WebProperty(){}

	public static BorderProperty getBorderProperty(String str,String arg)
	{
		String prop = WebProperty.getSubString(str,arg,";");
		if(prop != null)
			if(prop.equalsIgnoreCase("none"))
				return null;
		
		// A side-specific name that is absent falls back to the general "border:" declaration;
		// "none" returns null before any fallback.
		if(prop == null && !arg.equalsIgnoreCase("border:"))
			return getBorderProperty(str,"border:");

		if(prop == null && arg.equalsIgnoreCase("border:"))
			return null;

		String[] props = prop.split(" ");

		if(props.length < 1 && !arg.equalsIgnoreCase("border:"))
			return getBorderProperty(str,"border:");

		if(props.length < 1 && arg.equalsIgnoreCase("border:"))
			return null;

		// Defaults used when no token matches: no color, style none, 1px.
		String color = null;
		String style = "none";
		String size   = "1px";

		for(String s : props)
		{
			if(s.indexOf("#") > -1 || s.indexOf("0x") > -1)
				color = s;
			if(s.equalsIgnoreCase("none") || s.equalsIgnoreCase("solid") ||
					s.equalsIgnoreCase("dotted") || s.equalsIgnoreCase("dashed"))
				style = s;
			if(s.indexOf("px") > -1)
				size = s;
		}
		return new BorderProperty(color,style,size);
	}
		
	public static String getSubString(String str,String begin,String end)
	{
		// For "border: 1px solid;" with begin "border:", first is 7 and the result is " 1px
		// solid", including the leading space; a missing begin makes first fall below
		// begin.length().
		int first = str.indexOf(begin) + begin.length();
		if(first < begin.length())
			return null;
		int offset = str.indexOf(end,first);
		if(offset < 0)
			return null;
		return str.substring(first,offset);	
	}
}
