// Stand-in for the platform class danger.ui.SimScreen.
package danger.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.imageio.ImageIO;

import danger.system.Hardware;
import danger.system.HardwarePuppet;

/**
 * The simulator's screen: an AWT frame showing the screen image zoomed by sZoomFactor, with the
 * hardware puppet (LED, backlight, vibration) in a strip below it. Headless, there is no frame.
 */
public class SimScreen extends Screen
{
	public static int sZoomFactor = 1;
	static final int kPuppetHeight = 24;

	private final HardwarePuppet mPuppet;
	private Canvas mCanvas;

	public SimScreen(int left, int top)
	{
		initSize();
		mPuppet = new HardwarePuppet(this::repaint);
		if (GraphicsEnvironment.isHeadless())
			return;
		Frame frame = new Frame("Simulator");
		mCanvas = new Canvas() {
			public void paint(Graphics g)
			{
				paintFrame(g);
			}

			public void update(Graphics g)
			{
				paint(g);
			}
		};
		mCanvas.setSize(sWidth * sZoomFactor, sHeight * sZoomFactor + kPuppetHeight);
		mCanvas.setFocusTraversalKeysEnabled(false);
		mCanvas.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				AWTScreen.postKey(true, e.getKeyCode(), e.getKeyChar(), e.getModifiers());
			}

			public void keyReleased(KeyEvent e)
			{
				AWTScreen.postKey(false, e.getKeyCode(), e.getKeyChar(), e.getModifiers());
			}
		});
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				Hardware.powerOff();
			}
		});
		frame.add(mCanvas);
		frame.pack();
		frame.setLocation(left, top);
		frame.setResizable(false);
		frame.setVisible(true);
		mCanvas.requestFocus();
	}

	private void paintFrame(Graphics g)
	{
		int z = sZoomFactor;
		g.drawImage(sImage, 0, 0, sWidth * z, sHeight * z, null);
		if (!mPuppet.mBacklight) {
			g.setColor(new Color(0, 0, 0, 160));
			g.fillRect(0, 0, sWidth * z, sHeight * z);
		}
		int y = sHeight * z;
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, y, sWidth * z, kPuppetHeight);
		g.setColor(new Color(mPuppet.mLEDColor));
		g.fillOval(6, y + 4, 16, 16);
		g.setColor(Color.WHITE);
		g.drawString("LED", 28, y + 17);
		g.drawString(mPuppet.mBacklight ? "backlight on" : "backlight off", 70, y + 17);
		if (mPuppet.mSendEndBacklight)
			g.drawString("send/end lit", 170, y + 17);
		if (mPuppet.mVibrateUntil > System.currentTimeMillis())
			g.drawString("VIBRATING", 260, y + 17);
	}

	void repaint()
	{
		if (mCanvas != null)
			mCanvas.repaint();
	}

	public HardwarePuppet getHardwarePuppet()
	{
		return mPuppet;
	}

	/** Writes the screen image as a PNG file. */
	public static void screenCapture(String fileName)
	{
		try {
			paintIfNeeded();
			ImageIO.write(getImage(), "png", new File(fileName.trim()));
		} catch (Exception e) {
			System.err.println("screenCapture: " + e);
		}
	}
}
