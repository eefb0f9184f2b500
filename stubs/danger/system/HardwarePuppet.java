// Stand-in for the platform class danger.system.HardwarePuppet.
package danger.system;

public class HardwarePuppet
{
	public HardwarePuppet() {}
	public void setBacklight(boolean a0) {  }
	public void setSendEndBacklight(boolean a0) {  }
	public boolean getSendEndBacklight() { return false; }
	public void setLEDHSV(int a0, int a1, int a2) {  }
	public void setLEDRGB(int a0, int a1, int a2) {  }
	public void setLED(int a0, boolean a1) {  }
	public void vibrate(int a0) {  }
}
