/*
 * Accepts directories and any file whose lowercased name ends with one of several extensions, and
 * builds a description listing them all.
 */
package saint.swing.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 简单文件文件过滤器
 * 获取多文件后缀名的过滤
 */
public class SimpleFilter extends FileFilter {
	//后缀名
	String[] extensions;

	//设置后缀名
	public SimpleFilter(String[] extensions) {
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		boolean flag = false;
		for (String extension : extensions) {
			if (file.getName().toLowerCase().endsWith(extension.toLowerCase())) {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public String getDescription() {
		String description = "支持文件 (";
		for (String extension : extensions) {
			description += "*" + extension.toLowerCase() + " ";
		}
		// Drops the space after the last pattern, so {".png", ".jpg"} gives "支持文件 (*.png *.jpg)".
		description = description.substring(0, description.length() - 1);
		description += ")";
		return description;
	}
}
