// Stand-in for the platform class danger.system.Hardware.
package danger.system;

/** Static facade over the installed HardwareImpl. */
public class Hardware
{
	public static void installImpl(HardwareImpl impl) { sImpl = impl; }

	/** Milliseconds, wrapping; only differences between readings mean anything. */
	public static int getSystemTime() { return sImpl.getSystemTime(); }

	/** Without installed hardware there is no LED to light. */
	public static void setLEDHSV(int hue, int sat, int val) { if (sImpl != null) sImpl.setLEDHSV(hue, sat, val); }

	/** Powers the device off; in the simulator this ends the process. */
	public static void powerOff() { sImpl.powerOff(0, 0, 0, 0); }

	/** The capability text of a group ("keyboard", "camera", ...), or null. */
	static String getCapability(String group) { return (sImpl == null) ? null : sImpl.getCapability(group); }

	public static danger.system.phone.Phone getPhoneInterface() { return sImpl.getPhoneInterface(); }

	private static HardwareImpl sImpl;
}
