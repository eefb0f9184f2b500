// Stand-in for the platform class danger.system.HardwareImpl.
package danger.system;

public class HardwareImpl
{
	public HardwareImpl() {}
	 void setLEDHSV(int a0, int a1, int a2) {  }
	 void powerOff(int a0, int a1, int a2, int a3) {  }
	 int getSystemTime() { return 0; }
	public String getCapability(String a0) { return null; }
}
