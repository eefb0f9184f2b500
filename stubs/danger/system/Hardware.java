// Stand-in for the platform class danger.system.Hardware.
package danger.system;

public class Hardware
{
	public Hardware() {}
	public static void installImpl(HardwareImpl a0) {  }
	public static int getSystemTime() { return 0; }
	public static void setLEDHSV(int a0, int a1, int a2) {  }
}
