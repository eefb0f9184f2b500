// Stand-in for the platform class danger.system.ServiceInfo.
package danger.system;

import danger.app.Listener;

public class ServiceInfo
{
	public ServiceInfo() {}
	public static void setMailDomainListener(Listener a0) {  }
	public static String getDefaultMailDomain() { return null; }
}
