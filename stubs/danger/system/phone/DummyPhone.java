// Stand-in for the platform class danger.system.phone.DummyPhone.
package danger.system.phone;

public class DummyPhone
{
	public DummyPhone() {}
	public static Phone getPhoneInterface() { return null; }
}
