// Stand-in for the platform class danger.system.ServiceInfo.
package danger.system;

import danger.app.Event;
import danger.app.Listener;

/** Facts about the network service; tells one listener when the mail domain becomes known. */
public class ServiceInfo
{
	/** Event type the mail domain listener receives. */
	public static final int EVENT_MAIL_DOMAIN_CHANGED = 600;

	public static void setMailDomainListener(Listener listener) { sMailDomainListener = listener; }

	/** The simulator has no service to name a domain, so mail stays on this machine. */
	public static String getDefaultMailDomain() { return "localhost"; }

	/** Posts EVENT_MAIL_DOMAIN_CHANGED to the mail domain listener, if one is set. */
	static void mailDomainChanged()
	{
		Listener listener = sMailDomainListener;
		if (listener != null)
			listener.sendEvent(new Event(listener, EVENT_MAIL_DOMAIN_CHANGED));
	}

	private static Listener sMailDomainListener;
}
