// Stand-in for the platform class danger.system.phone.SystemPhone.
package danger.system.phone;

public class SystemPhone extends Phone
{
	public SystemPhone() {}
}
