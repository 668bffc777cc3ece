package saint.swing.filechooser;

import javax.swing.JFileChooser;

/**
 * 引入一个专门的类以设置文件过滤的简单方法
 */
public class SeniorFilter {	
	
	protected SeniorFilter() {
		//禁止外部直接实例化
	}
	
	/**
	 * 给文件选取器设置可变长度的过滤器
	 * @param chooser 文件选取器
	 * @param Extensions 过滤器后缀名集合
	 */
	public static void setFileFilter(JFileChooser chooser, String... Extensions) {
		//参数非空(无可用文件则作为空)
		if( Extensions == null || Extensions.length == 0 ) {
			throw new IllegalArgumentException("Extensions must be non-null and not empty");
		}//end if( Extensions == null || Extensions.length == 0 )
		//后缀名集合
		String[] Accepts = new String[Extensions.length];
		for(int i = 0; i < Extensions.length; i++) {
			if( Extensions[i] == null || Extensions[i].length() == 0 ) {//参数不合法
				throw new IllegalArgumentException("Each extension must be non-null and not empty");
			}
			// Copied into a new array so later changes to the caller's array do not alter the
			// combined filter.
			Accepts[i] = Extensions[i];
		}
		//添加后缀名单独过滤器
		for( int j = 0; j < Accepts.length; j++ ) {//添加
			// One filter is added per extension, then a combined filter is added last.
			chooser.addChoosableFileFilter(new BasicFilter(Accepts[j]));
		}
		//添加后缀名联合过滤器
		chooser.addChoosableFileFilter(new SimpleFilter(Accepts));
	}
	
	/**
	 * @param chooser 文件选取器
	 * @param args 过滤器后缀名集合
	 */
	public static void setArrayFileFilter(JFileChooser chooser, String[] args) {
		//与可变参数版本相同,包括对空后缀名的检查
		setFileFilter(chooser, args);
	}
	
}
