// Stand-in for the platform class danger.io.ServiceObjects.
package danger.io;

import danger.io.ServiceObjects.CreateAccountInfo;

public class ServiceObjects
{
	public ServiceObjects() {}
	public static class CreateAccountInfo {
		public CreateAccountInfo() {}
		public String getUsername() { return null; }
	}
}
