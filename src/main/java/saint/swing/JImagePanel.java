package saint.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import saint.lang.RectProperty;

/*
 * 为Swing的JPanel增加图像填充功能
 * 填充随窗口大小变动而变化
 */
public class JImagePanel extends JPanel {
	
	//背景图像
	private Image BackgroundImg = null;
	/**
	 * 背景图像填充模式
	 * no-repeat : 不平铺
	 * repeat    : X轴Y轴同时平铺
	 * repeat-x  : X轴平铺
	 * repeat-y  : Y轴平铺
	 * */
	private String Repeat = null;
	//背景图像宽度
	private int imgWidth = -1;
	//背景图像高度
	private int imgHeight= -1;
	/**
	 * 要显示的背景的区域
	 * 设置为null或长宽为0时则默认整个图像
	 * 系统自动检测该区域非法时,将参数置为0
	 */
	private RectProperty rect = null;
	
	/**
	 * 背景显示位置,当此参数不为空时,Repeat将会失效
	 * 具体绘制由子类的paintPosition实现
	 * */
	protected String position = null;
	
	//无参构造方法
	public JImagePanel(){
		
	}
	
	/**
	 *构造方法
	 * @param img:图片完整路径或Image
	 */
	public JImagePanel(String img){
		this(img,null,null);
	}
	
	/**
	 *构造方法
	 * @param img:图片完整路径或Image
	 */
	public JImagePanel(Image img){
		this(img,null,null);
	}
	
	/**
	 * 构造方法
	 * @param img:图片完整路径或Image
	 * @param repeat:填充模式
	 */
	public JImagePanel(String img,String repeat){
		this(img,null,repeat);//设置null将采用默认的填充模式
	}

	/**
	 * 构造方法
	 * @param img:图片完整路径或Image
	 * @param repeat:填充模式
	 */
	public JImagePanel(Image img,String repeat){
		this(img,null,repeat);//设置null将采用默认的填充模式
	}
	
	/**
	 * 构造方法
	 * @param img:图片完整路径或Image
	 * @param rect:新的背景大小
	 */
	public JImagePanel(String img,RectProperty rect){
		this(img,rect,null);
	}
	
	/**
	 * 构造方法
	 * @param img:图片完整路径或Image
	 * @param rect:新的背景大小
	 */
	public JImagePanel(Image img,RectProperty rect){
		this(img,rect,null);
	}
	
	/**
	 * 构造方法
	 * @param img:图片完整路径或Image
	 * @param rect:新的背景大小
	 * @param repeat:填充模式
	 */
	public JImagePanel(String img,RectProperty rect,String repeat){
		setBackground(img,rect,repeat);//设置背景
	}
	
	/**
	 * 构造方法
	 * @param img:图片完整路径或Image
	 * @param rect:新的背景大小
	 * @param repeat:填充模式
	 */
	public JImagePanel(Image img,RectProperty rect,String repeat){
		setBackground(img,rect,repeat);//设置背景
	}
	
	/**
	 * 设置新背景图片
	 * 同时清空所有相关参数
	 * @param img:图片路径
	 */
	public void setBackground(String img){
		setBackground(img,null,null);
	}
	
	/**
	 * 设置新背景图片
	 * 同时清空所有相关参数
	 * @param img:图片路径
	 */
	public void setBackground(Image img){
		setBackground(img,null,null);
	}
	
	/**
	 * 设置新背景图片路径
	 * 同时更新填充模式
	 * @param img:图片路径
	 * @param repeat:新的填充模式
	 */
	public void setBackground(String img,String repeat){
		setBackground(img,null,repeat);//使用默认面板大小
	}
	
	/**
	 * 设置新背景图片路径
	 * 同时更新填充模式
	 * @param img:图片路径
	 * @param repeat:新的填充模式
	 */
	public void setBackground(Image img,String repeat){
		setBackground(img,null,repeat);//使用默认面板大小
	}
	
	/**
	 * 设置新背景图片
	 * 同时更新填充区域
	 * @param img:图片路径
	 * @param rect:新的背景大小
	 */
	public void setBackground(String img,RectProperty rect){
		setBackground(img,rect,null);//使用默认填充模式
	}
	
	/**
	 * 设置新背景图片
	 * 同时更新填充区域
	 * @param img:图片路径
	 * @param rect:新的背景大小
	 */
	public void setBackground(Image img,RectProperty rect){
		setBackground(img,rect,null);//使用默认填充模式
	}
	
	/**
	 * 设置新背景图片
	 * 同时更新填充区域和填充模型
	 * @param img:图片路径
	 * @param rect:新的背景大小
	 * @param mode:填充模式
	 */
	public void setBackground(String img,RectProperty rect,String mode){
		//读取图片信息
		ImageIcon icon = new ImageIcon(img);
		
		// ImageIcon waits for the image to load; if loading fails the sizes come back as -1 and
		// paintComponent draws nothing.
		BackgroundImg = icon.getImage();
		//设置图片宽度
		imgWidth = icon.getIconWidth();
		//设置图片高度
		imgHeight = icon.getIconHeight();

		//设置背景区域
		setBackgroundArea(rect);
		//设置背景填充模式
		setRepeatModel(mode);
		//重绘
		repaint();
	}
	
	/**
	 * 设置新背景图片
	 * 同时更新填充区域和填充模型
	 * @param img:图片路径
	 * @param rect:新的背景大小
	 * @param mode:填充模式
	 */
	public void setBackground(Image img,RectProperty rect,String mode){
		//读取图片信息
		ImageIcon icon = new ImageIcon(img);
		
		BackgroundImg = icon.getImage();
		//设置图片宽度
		imgWidth = icon.getIconWidth();
		//设置图片高度
		imgHeight = icon.getIconHeight();

		//设置背景区域
		setBackgroundArea(rect);
		//设置背景填充模式
		setRepeatModel(mode);
		//重绘
		repaint();
	}
	
	//获取背景图片
	public Image getBackgroundImage(){
		return BackgroundImg;
	}
	
	//获取图像宽度
	public int getBackgroundWidth(){
		return imgWidth;
	}
	
	//获取图像高度
	public int getBackgroundHeight(){
		return imgHeight;
	}
	
	//获取背景区域
	public RectProperty getBackgroundRect(){
		return rect;
	}
	
	/**
	 * 设置背景区域
	 * @param rect:填充区域
	 */
	public void setBackgroundArea(RectProperty rect){
		RectProperty oldRect = this.rect;
		
		this.rect = rect;
		//参数矫正
		if(this.rect == null){//设置默认值
			this.rect = new RectProperty(0,0,0,0);
		}
		// A negative origin, or one at or past the image edge, is replaced by (0,0,0,0), which the
		// steps below widen to the whole image.
		if(this.rect.getX() < 0 || this.rect.getY() < 0 || this.rect.getX() >= imgWidth || this.rect.getY() >= imgHeight){
			this.rect = new RectProperty(0,0,0,0);
		}
		// An area that runs past the image is zeroed so the next step fills it to the image edge.
		// Example: image 100x80, rect (10,10,200,50) becomes (10,10,90,70).
		if(this.rect.getWidth() + this.rect.getX() > imgWidth || this.rect.getHeight() + this.rect.getY() > imgHeight){
			this.rect.setWidth(0);
			this.rect.setHeight(0);
		}
		// When either size is 0 or less the area is widened to the image edge from (x,y), so the
		// tiles in paintComponent are never empty.
		if(this.rect.getWidth() <= 0 || this.rect.getHeight() <= 0){
			this.rect.setWidth(imgWidth - this.rect.getX());
			this.rect.setHeight(imgHeight - this.rect.getY());
		}
		
		//当且仅当原来已有背景区域时立即重绘
		if(oldRect != null){
			repaint();
		}
	}
	
	//获取填充模式
	public String getRepeatModel(){
		return Repeat;
	}
	
	/**
	 * 设置填充模式
	 * 如果已存在填充模式,则立即更新
	 * 否则,仅设置模式
	 * @param mode
	 */
	public void setRepeatModel(String mode){
		String oldMode = Repeat;
		
		Repeat = mode;
		if(Repeat == null){//默认填充模式
			Repeat = "no-repeat";
		}
		
		//当且仅当原来已有填充模式时立即刷新
		if(oldMode != null){
			repaint();
		}
	}
	
	//清空背景图相关数据
	public void clearBackground(){
		// Sizes of -1 make paintComponent skip drawing until a new image is set.
		BackgroundImg = null;
		imgWidth = -1;
		imgHeight= -1;
		rect = null;
		Repeat = null;
		
		repaint();
	}
	
	/**
	 * 设置背景图像填充
	 * 子类重写它将重新定义图片填充模式
	 * 也用于特殊情况下的图像填充,如全部面板填充
	 * 以通过子类实现该方法,实现图片的自适应(X轴或Y轴或XY轴)
	 */
	protected void paintPosition(Graphics g){
		//子类通过覆写该方法,自行实现填充
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// Paints the panel background colour first so the image is drawn on top of it.
		super.paintComponent(g);
		//图片不能为空
		if(BackgroundImg != null && imgWidth > 0 && imgHeight > 0){
			//图像填充
			if(position != null){//当且仅当背景图片填充位置不为空时,直接绘制背景
				//由子类实现
				paintPosition(g);
				
				return;//绘制完毕,跳出整个方法
			}
			
			int width = getWidth();//获取面板宽度
			int height = getHeight();//获取面板高度
			
			int psx = rect.getX();//投影源X轴起点
			int psy = rect.getY();//投影源Y轴起点
			int pdx = psx + rect.getWidth();//投影源X轴终点
			int pdy = psy + rect.getHeight();//投影源Y轴终点
			int pw = rect.getWidth();//投影源宽度
			int ph = rect.getHeight();//投影源高度
			
			// Repeat is never null here, since setBackground always sets it. Modes match ignoring
			// case, and an unknown mode draws nothing.
			if(Repeat.equalsIgnoreCase("no-repeat")){//不平铺,靠左上点
				// The source and destination sizes are both pw x ph, so the area is copied without
				// scaling.
				g.drawImage(BackgroundImg,0,0,pw, ph, psx, psy ,pdx, pdy, null);
			}else if(Repeat.equalsIgnoreCase("repeat")){//横纵方向平铺
				// Tiles step from 0 by pw and ph; the last tile may run past the panel edge and is
				// clipped there.
				for(int i = 0;i < width;i += pw){
					for(int j = 0;j < height;j += ph){
						g.drawImage(BackgroundImg, i, j, i+pw, j+ph, psx, psy ,pdx, pdy, null);
					}
				}
			}else if(Repeat.equalsIgnoreCase("repeat-x")){//横方向平铺
				for(int i = 0;i < width;i += pw){
					g.drawImage(BackgroundImg, i, 0, i+pw, ph, psx, psy ,pdx, pdy, null);
				}
			}else if(Repeat.equalsIgnoreCase("repeat-y")){//纵方向平铺
				for(int j = 0;j < height;j += ph){
					g.drawImage(BackgroundImg, 0, j, pw, j+ph, psx, psy ,pdx, pdy, null);
				}
			}
		}//END NULL
	}

}
