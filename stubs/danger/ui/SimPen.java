// Stand-in for the platform class danger.ui.SimPen.
package danger.ui;

/** The simulator's drawing switch: in low-bit mode pens draw with 4 bits a colour channel. */
public class SimPen
{
	private static volatile boolean sLowBitMode;

	public static void setLowBitMode(boolean on)
	{
		sLowBitMode = on;
	}

	public static boolean isInLowBitMode()
	{
		return sLowBitMode;
	}

	/** The 0xRRGGBB colour as drawn: in low-bit mode each channel keeps its top 4 bits. */
	static int reduce(int rgb)
	{
		return sLowBitMode ? (rgb & 0xF0F0F0) | ((rgb & 0xF0F0F0) >> 4) : rgb;
	}
}
