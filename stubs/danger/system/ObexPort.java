// Stand-in for the platform class danger.system.ObexPort.
package danger.system;

public class ObexPort
{
	public static void installImpl(SimObexPortImpl impl) {}
	public static void startListener() {  }
}
