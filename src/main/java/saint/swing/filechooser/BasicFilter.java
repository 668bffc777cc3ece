/*
 * Accepts directories and files whose names end with one given extension, ignoring case, and
 * supplies the text a file chooser shows for it. The one-argument constructor looks that text up
 * in a fixed table of known extensions; the two-argument constructor takes the caller's text as
 * is.
 */
package saint.swing.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 简单文件文件过滤器
 */
public class BasicFilter extends FileFilter {
	//后缀名
	private String extension;
	//描述
	private String description;

	//仅设置后缀名
	public BasicFilter(String extension) {
		// The description is derived from the extension, so a null extension throws here, and an
		// unlisted one gets the generic fallback text.
		description = getDefaultDescription(extension);
		this.extension = extension;
	}
	
	//设置描述和后缀名
	public BasicFilter(String des, String extension) {
		this.description = des;
		this.extension = extension;
	}
	
	@Override
	public boolean accept(File file) {
		if( file != null ) {
			if( file.isDirectory() ) {
				return true;
			}//end if( file.isDirectory() )
			// A plain suffix test on the lowercased name: ".jpg" matches "photo.JPG", and an
			// extension given without its dot, such as "jpg", also matches any name ending in
			// those letters.
			if( file.getName().toLowerCase().endsWith(extension.toLowerCase())) {
				return true;
			}
		}//end if( file != null )
		// Null files and names lacking the suffix are rejected.
		return false;
	}
	
	@Override
	public String getDescription() {
		return description;
	}
	
	/**
	 * Case is ignored, so ".PNG" returns "PNG图像 (*.png)"; the first matching test wins, and
	 * anything else falls through to a fallback built from the argument as given, e.g. ".xyz"
	 * gives "未知文件 (*.xyz)". A null argument throws at the first test.
	 */
	public String getDefaultDescription(String acps) {
		if( acps.equalsIgnoreCase(".3gp")) {
			return  "3GP文件 (*.3gp)";
		}
		if( acps.equalsIgnoreCase(".7z")) {
			return  "WinRAR 压缩文件 (*.7z)";
		}
		if( acps.equalsIgnoreCase(".acc")) {
			return  "ACC文件 (*.acc)";
		}
		if( acps.equalsIgnoreCase(".amr")) {
			return  "AMR文件 (*.amr)";
		}
		if( acps.equalsIgnoreCase(".asf")) {
			return  "ASF文件 (*.asf)";
		}
		if( acps.equalsIgnoreCase(".au")) {
			return  "AU格式声音 (*.au)";
		}
		if( acps.equalsIgnoreCase(".avi")) {
			return  "AVI文件 (*.avi)";
		}
		if( acps.equalsIgnoreCase(".bmp")) {
			return  "BMP图像 (*.bmp)";
		}
		if( acps.equalsIgnoreCase(".chm")) {
			return  "已编译的HTML帮助文件 (*.chm)";
		}
		if( acps.equalsIgnoreCase(".doc")) {
			return  "Microsoft Office Word 97 - 2003 文档 (*.doc)";
		}
		if( acps.equalsIgnoreCase(".flv")) {
			return  "FLV文件 (*.flv)";
		}
		if( acps.equalsIgnoreCase(".gif")) {
			return  "GIF图像 (*.gif)";
		}
		if( acps.equalsIgnoreCase(".htm")) {
			return  "HTML Document (*.htm)";
		}
		if( acps.equalsIgnoreCase(".html")) {
			return  "HTML Document (*.html)";
		}
		if( acps.equalsIgnoreCase(".ini")) {
			return  "配置设置 (*.ini)";
		}
		if( acps.equalsIgnoreCase(".jar")) {
			return  "Executable Jar File (*.jar)";
		}
		if( acps.equalsIgnoreCase(".java")) {
			return  "Java Source File (*.java)";
		}
		if( acps.equalsIgnoreCase(".jpe")) {
			return  "JPEG 图像 (*.jpe)";
		}
		if( acps.equalsIgnoreCase(".jpeg")) {
			return  "JPEG 图像 (*.jpeg)";
		}
		if( acps.equalsIgnoreCase(".jpg")) {
			return  "JPEG 图像 (*.jpg)";
		}
		if( acps.equalsIgnoreCase(".mp3")) {
			return  "MP3文件 (*.mp3)";
		}
		if( acps.equalsIgnoreCase(".ogg")) {
			return  "OGG文件 (*.ogg)";
		}
		if( acps.equalsIgnoreCase(".png")) {
			return  "PNG图像 (*.png)";
		}
		if( acps.equalsIgnoreCase(".rm")) {
			return  "RM文件 (*.rm)";
		}
		if( acps.equalsIgnoreCase(".mid")) {
			return  "MIDI序列 (*.mid)";
		}
		if( acps.equalsIgnoreCase(".rmvb")) {
			return  "RMVB文件 (*.rmvb)";
		}
		if( acps.equalsIgnoreCase(".swf")) {
			return  "SWF文件 (*.swf)";
		}
		if( acps.equalsIgnoreCase(".txt")) {
			return  "文本文档 (*.txt)";
		}
		if( acps.equalsIgnoreCase(".wav")) {
			return  "WAV文件 (*.wav)";
		}
		if( acps.equalsIgnoreCase(".wma")) {
			return  "WMA文件 (*.wma)";
		}
		if( acps.equalsIgnoreCase(".lrc")) {
			return  "LRC歌词文件 (*.lrc)";
		}
		if( acps.equalsIgnoreCase(".snt")){
			return  "SNT系列文件 (*.snt)";
		}
		return "未知文件 (*" + acps + ")";
	}
	
}
