// Stand-in for the platform class danger.system.phone.Phone.
package danger.system.phone;

public class Phone
{
	public Phone() {}
}
