package saint.lang;

/// <summary>
/// 矩形结构
/// </summary>
public class RectProperty
{
	// 左上角的X坐标
	private int x;

	// 左上角的Y坐标
	private int y;
	// 矩形的宽度
	private int width;

	// 矩形的高度
	private int height;

	/// <summary>
	/// 构造函数（左上角坐标和宽高相同类型的初值）
	/// </summary>
	/// <param name ="x">左上角的X坐标</param>
	/// <param name ="y">左上角的Y坐标</param>
	/// <param name ="width">矩形的宽度</param>
	/// <param name ="height">矩形的高度</param>
	public RectProperty(int x, int y, int width, int height)
	{
		// No validation: negative width or height and any x, y are stored exactly as passed.
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/// <summary>
	/// 左上角的X坐标。
	/// </summary>
	public int getX()
	{
		return x;
	}

	/// <summary>
	/// 左上角的X坐标。
	/// </summary>
	public void setX(int value)
	{
		// Each setter changes one field only; moving the corner keeps width and height, so the
		// opposite corner moves with it.
		x = value;
	}

	/// <summary>
	/// 左上角的Y坐标。
	/// </summary>
	public int getY()
	{
		return y;
	}

	/// <summary>
	/// 左上角的Y坐标。
	/// </summary>
	public void setY(int value)
	{
		y = value;
	}

	/// <summary>
	/// 矩形的宽度。
	/// </summary>
	public int getWidth()
	{
		return width;
	}

	/// <summary>
	/// 矩形的宽度。
	/// </summary>
	public void setWidth(int value)
	{
		width = value;
	}

	/// <summary>
	/// 矩形的高度。
	/// </summary>
	public int getHeight()
	{
		return height;
	}

	/// <summary>
	/// 矩形的高度。
	/// </summary>
	public void setHeight(int value)
	{
		height = value;
	}
}
