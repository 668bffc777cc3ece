package saint.lang;

import java.io.InputStream;

/// <summary>
/// 工具包的资源入口
/// </summary>
public class Saint
{
	/// <summary>
	/// 从类路径读取资源，名称以"/"开头时从类路径根查找，找不到时返回null
	/// </summary>
	/// <param name ="name">资源名称</param>
	public InputStream getResourceAsStream(String name)
	{
		return Saint.class.getResourceAsStream(name);
	}
}
