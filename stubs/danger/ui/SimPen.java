// Stand-in for the platform class danger.ui.SimPen.
package danger.ui;

public class SimPen
{
	public SimPen() {}
	public static void setLowBitMode(boolean a0) {  }
	public static boolean isInLowBitMode() { return false; }
}
