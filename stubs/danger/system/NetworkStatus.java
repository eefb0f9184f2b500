// Stand-in for the platform class danger.system.NetworkStatus.
package danger.system;

import danger.app.Event;
import danger.app.Listener;

/**
 * Receives the network events: 400 (network status) and 500 (service status), data 1 meaning up.
 * Each one may bring the service's facts, so the mail domain listener is told of it.
 */
public class NetworkStatus extends Listener
{
	public static NetworkStatus getInstance() { return sInstance; }

	@Override
	public boolean receiveEvent(Event e)
	{
		if (e.type != 400 && e.type != 500)
			return false;
		ServiceInfo.mailDomainChanged();
		return true;
	}

	private static final NetworkStatus sInstance = new NetworkStatus();
}
