// Stand-in for the platform class danger.io.Socket.
package danger.io;

public class Socket
{
	public static void installFactory(SimSocketFactory impl) {}
}
