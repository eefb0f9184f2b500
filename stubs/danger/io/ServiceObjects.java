// Stand-in for the platform class danger.io.ServiceObjects.
package danger.io;

public class ServiceObjects
{
	/** The account details a registration collects. */
	public static class CreateAccountInfo {
		private String mUsername = "";
		private String mPassword = "";

		public String getUsername() { return mUsername; }
		public void setUsername(String username) { mUsername = username; }
		public String getPassword() { return mPassword; }
		public void setPassword(String password) { mPassword = password; }
	}
}
