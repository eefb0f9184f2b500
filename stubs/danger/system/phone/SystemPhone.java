// Stand-in for the platform class danger.system.phone.SystemPhone.
package danger.system.phone;

import danger.io.ATInterface;

/** The phone over the modem's AT interface. */
public class SystemPhone extends Phone
{
	private final ATInterface mModem;

	public SystemPhone() throws Exception {
		mModem = new ATInterface(3);
	}

	public boolean dial(String number) {
		return "OK".equals(mModem.sendCommand("ATD" + number + ";"));
	}
}
