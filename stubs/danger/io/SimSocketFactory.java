// Stand-in for the platform class danger.io.SimSocketFactory.
package danger.io;

public class SimSocketFactory
{
}
