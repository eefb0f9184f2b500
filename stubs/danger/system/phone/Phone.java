// Stand-in for the platform class danger.system.phone.Phone.
package danger.system.phone;

public abstract class Phone
{
	/** Places a voice call; returns true when the call is connected. */
	public abstract boolean dial(String number);
}
