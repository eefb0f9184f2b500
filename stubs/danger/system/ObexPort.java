// Stand-in for the platform class danger.system.ObexPort.
package danger.system;

public class ObexPort
{
	public ObexPort() {}
	public static void installImpl(SimObexPortImpl a0) {  }
	public static void startListener() {  }
}
