// Stand-in for the platform class danger.system.phone.DummyPhone.
package danger.system.phone;

/** The limited phone used when there is no modem: it cannot place calls. */
public class DummyPhone extends Phone
{
	private static final DummyPhone sPhone = new DummyPhone();

	public static Phone getPhoneInterface() { return sPhone; }

	public boolean dial(String number) { return false; }
}
