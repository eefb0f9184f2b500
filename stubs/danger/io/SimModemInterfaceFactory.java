// Stand-in for the platform class danger.io.SimModemInterfaceFactory.
package danger.io;

public class SimModemInterfaceFactory
{
}
