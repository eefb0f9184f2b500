// Stand-in for the platform class danger.system.HardwareImpl.
package danger.system;

/** The hardware service behind the Hardware facade: only what the facade forwards. */
public abstract class HardwareImpl
{
	abstract void setLEDHSV(int hue, int sat, int val);
	abstract void powerOff(int arg1, int arg2, int arg3, int arg4);
	abstract int getSystemTime();
	public abstract String getCapability(String capability);
	abstract danger.system.phone.Phone getPhoneInterface();
}
