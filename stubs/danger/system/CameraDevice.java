// Stand-in for the platform class danger.system.CameraDevice.
package danger.system;

import danger.ui.Bitmap;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The simulator has no camera: preview and capture fill the bitmap with a generated picture, a
 * gradient that moves with every frame, the frame number and the settings the camera was sent.
 */
public class CameraDevice
{
	private static final int kColorSpace = 16;
	private static CameraDevice sCamera;

	private boolean mPowered;
	private int mFrame;
	private String mFlash = "auto";
	private boolean mLowLight, mNoiseFilter = true;
	private int mBanding = 60;

	public static synchronized CameraDevice getSystemCamera()
	{
		if (sCamera == null)
			sCamera = new CameraDevice();
		return sCamera;
	}

	public void powerOn()
	{
		mPowered = true;
	}

	public void powerOff()
	{
		mPowered = false;
	}

	public void preview(Bitmap frame)
	{
		draw(frame, ++mFrame, false);
	}

	/** Takes a still at the bitmap's size; the flash fires when it is on or automatic. */
	public void capture(Bitmap photo)
	{
		draw(photo, mFrame, !mFlash.equals("off"));
	}

	/** preview() fills whatever frame it is given at that frame's size. */
	public void setPreviewResolution(int width, int height)
	{
	}

	public int getPreviewColorSpace()
	{
		return kColorSpace;
	}

	public int getCaptureColorSpace()
	{
		return kColorSpace;
	}

	public int[][] getSupportedResolutions()
	{
		return new int[][] { { 320, 240 }, { 160, 120 } };
	}

	/** Setting commands answer "ok", queries their value, anything else null. */
	public String sendCommand(String command)
	{
		String[] words = command.split(" ");
		String value = words.length > 1 ? words[1] : "";
		switch (words[0])
		{
			case "?resavail":
				return Arrays.stream(getSupportedResolutions()).map(r -> r[0] + "x" + r[1]).collect(Collectors.joining(","));
			case "?bandingfilter":
				return String.valueOf(mBanding);
			case "flash":
				mFlash = value;
				return "ok";
			case "lowlight":
				mLowLight = value.equals("on");
				return "ok";
			case "noisefilter":
				mNoiseFilter = value.equals("on");
				return "ok";
			case "bandingfilter":
				mBanding = Integer.parseInt(value);
				return "ok";
			default:
				return null;
		}
	}

	private void draw(Bitmap bitmap, int frame, boolean flash)
	{
		if (!mPowered)
			throw new IllegalStateException("camera is powered off");
		int w = bitmap.getWidth(), h = bitmap.getHeight(), shift = frame * 8 % (2 * w);
		Graphics2D g = bitmap.createPen().getGraphics();
		float light = (mLowLight ? 0.9f : 0.7f) + (flash ? 0.1f : 0f);
		g.setPaint(new GradientPaint(shift - w, 0, Color.getHSBColor(0.6f, 0.8f, light),
				shift, h, Color.getHSBColor(0.1f, 0.8f, light), true));
		g.fillRect(0, 0, w, h);
		if (!mNoiseFilter)
		{
			g.setColor(new Color(255, 255, 255, 60));
			for (int y = 0; y < h; y += 2)
				g.drawLine(0, y, w, y);
		}
		g.setColor(Color.WHITE);
		g.setFont(g.getFont().deriveFont((float) Math.max(12, h / 10)));
		g.drawString("frame " + frame, w / 3, h / 2);
		g.drawString("flash " + mFlash + (mLowLight ? ", low light" : "") + ", " + mBanding + " Hz", w / 3, h / 2 + h / 8);
		g.dispose();
	}
}
