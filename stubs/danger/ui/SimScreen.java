// Stand-in for the platform class danger.ui.SimScreen.
package danger.ui;

import danger.system.HardwarePuppet;

public class SimScreen extends Screen
{
	public SimScreen() {}
	public SimScreen(int a0, int a1) {}
	public static int sZoomFactor;
	public static void screenCapture(String a0) {  }
	public HardwarePuppet getHardwarePuppet() { return null; }
}
