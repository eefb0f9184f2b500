// Stand-in for the platform class danger.system.NetworkStatus.
package danger.system;

import danger.app.Listener;

public class NetworkStatus extends danger.app.Listener
{
	public NetworkStatus() {}
	public static NetworkStatus getInstance() { return null; }
}
