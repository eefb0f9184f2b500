// Stand-in for the platform class danger.io.ATInterface.
package danger.io;

public class ATInterface
{
	public ATInterface() {}
	public ATInterface(int a0) {}
	public static void installFactory(SimModemInterfaceFactory a0) {  }
}
