package saint.swing;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 从屏幕右下角弹出的消息控件<br>
 * 使用示例如下<br>
 * <pre>
 * public static void main(String[] args) {
 * 		JMsgBox msgBox = new JMsgBox();
 * 		msgBox.showDialog("JMsgBox");
 * }
 * </pre>
 * 
 */
public class JMsgBox extends JPanel implements Runnable
{
	
	//主窗体框
	private JFrame dialog;
	
	/**
	 * hide selects the slide direction in run(); canhide is false while sliding, so show or hide
	 * calls are ignored until the slide finishes. thread is the one that moves the window; a show
	 * or hide interrupts the one before it.
	 */
	private volatile boolean hide;
	private volatile boolean canhide = true;
	private Thread thread;
	//缓动速度(单位:毫秒)
	private long moveSpeed = 10;
	
	//驻留时间(毫秒)
	private long stayTime = 1000 * 6;
	
	/**构造方法*/
	public JMsgBox() {
		this(new FlowLayout());
	}
	
	public JMsgBox(boolean isDoubleBuffered) {
		this(new FlowLayout(),isDoubleBuffered);
	}
	
	public JMsgBox(LayoutManager layout) {
		this(layout,true);
	}
	
	public JMsgBox(LayoutManager layout,boolean isDoubleBuffered) {
		super(layout,isDoubleBuffered);
	}
	
	/**获取当前消息框*/
	public JFrame getDialog() {
		return dialog;
	}
	
	/**
	 * 显示消息消息框
	 * 标题为null时使用默认标题
	 * @param title 消息主标题
	 * */
	public void showDialog(String title) {
		if( title == null ) {//取默认值
			title = "弹出消息-Powered By Example Studio";
		}//end if( title == null )
		
		if( dialog == null ) {//新建
			dialog = new JFrame(title);
			dialog.add(this);
			//不可改变大小
			dialog.setResizable(false);
			dialog.setSize(320, 220);
			//结束前取消关闭该窗体
			dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			
			dialog.addWindowListener(new WindowAdapter() {
				
				@Override
				public void windowClosing(WindowEvent e) {
					hideMsgBox();
				}
			});
			
		}//end if( dialog == null )
		
		showMsgBox();
	}
	
	/**销毁当前消息窗体*/
	public void dispose() {
		
		if( dialog == null ) {//已销毁
			return;
		}
		
		dialog.removeAll();
		dialog.dispose();
		dialog = null;
	}
	
	/**获取消息框移动速度(单位:毫秒)*/
	public long getMoveSpeed() {
		return moveSpeed;
	}
	
	/**设置消息窗口移动速度(单位:毫秒)*/
	public void setMoveSpeed(long speed) {
		moveSpeed = speed;
	}
	
	/**获取驻留时间(单位:毫秒)*/
	public long getStayTime() {
		return stayTime;
	}
	
	/**
	 * 设置消息框在屏幕停留的时长(单位:毫秒)
	 * 真实的时长应大于设置的时间,具体由消息框大小和移动速度决定
	 * */
	public void setStayTime(long time) {
		stayTime = time;
	}
	
	/**获取消息框图标*/
	public Image getIconImage() {
		// This and the other dialog accessors need showDialog to have run, and dispose not yet.
		return dialog.getIconImage();
	}
	
	/**设置消息框图标*/
	public void setIconImage(Image img) {
		dialog.setIconImage(img);
	}
	
	/**获取消息框标题*/
	public String getTitle() {
		return dialog.getTitle();
	}
	
	/**设置消息框标题*/
	public void setTitle(String title) {
		dialog.setTitle(title);
	}
	
	//显示消息框从右下角向上移出
	private void showMsgBox() {
		if( !canhide ) {
			return;
		}
		
		//获取屏幕宽高
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		int width = (int)screenSize.getWidth();
		int height = (int)screenSize.getHeight();
		//获取消息框宽度
		int dw = dialog.getWidth();
		//设置消息框的初始位置
		dialog.setLocation(width - dw, height);
		//用于标记隐藏还是显示
		hide = false;
		//显示消息框
		dialog.setVisible(true);
		startThread();
	}
	
	//隐藏消息框,从右下角向下移出屏幕
	private void hideMsgBox() {
		if( !canhide ) {
			return;
		}
		hide = true;
		startThread();
	}
	
	//结束上一个线程,启用新线程
	private void startThread() {
		if( thread != null ) {
			thread.interrupt();
		}
		thread = new Thread(this);
		thread.start();
	}
	
	@Override
	public void run() {
		try {
			//获取消息框高度
			int dh = dialog.getHeight() + 27;
			//获取消息框位置
			int y = (int) dialog.getLocation().getY();
			//获取消息框位置
			int x = (int) dialog.getLocation().getX();
			
			//用于标记移动高度的计数
			int cnt = 0;
			
			while(true) {
				//消息框不可见时等待
				if( !dialog.isVisible() ) {
					continue;
				}
				
				if( hide ) {//隐藏
					//暂时不可关闭
					canhide = false;
					//已经移出窗体外
					if( cnt >= dh ) {
						//可以关闭
						canhide = true;
						//隐藏
						dialog.setVisible(false);
						//销毁消息窗体
						dispose();
						return;
					}else {//未完全隐藏
						//继续移动
						y += 0x5;
						cnt += 0x5;
						
						dialog.setLocation(x, y);
						Thread.sleep(moveSpeed);
					}
					
				}else {//显示
					//暂时不可关闭
					canhide = false;
					//已经完全显示
					if( cnt >= dh ) {
						//强制停留一段时间
						Thread.sleep(stayTime/2);
						//可以关闭
						canhide = true;
						//再次强制停留一段时间
						Thread.sleep(stayTime/2);
						//开始关闭窗体
						hide = true;
						//重置移动高度的计数
						cnt = 0;
						continue;
					}else {//未完全显示
						//继续移动
						y -= 0x5;
						cnt += 0x5;
						
						dialog.setLocation(x, y);
						Thread.sleep(moveSpeed);
					}
				}//end if( hide )
				
			}//end while
		}catch(InterruptedException ex) {
			//已由新线程接管
		}catch(Exception ex) {
			System.out.println("JMsgBox Thread Exception!");//异常输出
		}
	}
	
	//测试方法
	public static void main(String[] args) {
		JMsgBox msgBox = new JMsgBox();
		msgBox.showDialog(null);
	}
	
}
