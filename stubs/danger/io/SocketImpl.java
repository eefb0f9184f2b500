// Stand-in for the platform class danger.io.SocketImpl.
package danger.io;

public class SocketImpl
{
	public static boolean DISABLE_NETWORK;
}
