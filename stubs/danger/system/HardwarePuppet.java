// Stand-in for the platform class danger.system.HardwarePuppet.
package danger.system;

import java.awt.Color;

/**
 * The simulator's picture of the device's LED, backlights and vibrator; the screen frame draws it
 * under the display. HSV values run from 0 to 240.
 */
public class HardwarePuppet
{
	public volatile int mLEDColor;
	public volatile boolean mBacklight = true;
	public volatile boolean mSendEndBacklight;
	public volatile long mVibrateUntil;
	private final Runnable mChanged;

	public HardwarePuppet(Runnable changed)
	{
		mChanged = changed;
	}

	public void setBacklight(boolean on) { mBacklight = on; mChanged.run(); }
	public void setSendEndBacklight(boolean on) { mSendEndBacklight = on; mChanged.run(); }
	public boolean getSendEndBacklight() { return mSendEndBacklight; }

	public void setLEDHSV(int hue, int sat, int val)
	{
		mLEDColor = Color.HSBtoRGB(hue / 240f, sat / 240f, val / 240f) & 0xffffff;
		mChanged.run();
	}

	public void setLEDRGB(int r, int g, int b)
	{
		mLEDColor = (r << 16) | (g << 8) | b;
		mChanged.run();
	}

	public void setLED(int which, boolean on)
	{
		mLEDColor = on ? 0x00ff00 : 0;
		mChanged.run();
	}

	public void vibrate(int duration)
	{
		mVibrateUntil = System.currentTimeMillis() + duration;
		mChanged.run();
	}
}
