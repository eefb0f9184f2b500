// Stand-in for the platform class danger.system.Config.
package danger.system;

import danger.app.IPCMessage;

public class Config
{
	public Config() {}
	public static void install(IPCMessage a0) {  }
	public static String getString(String name) { return null; }
}
