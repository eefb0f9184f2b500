// Stand-in for the platform class danger.io.Service.
package danger.io;

public class Service
{
	public static void Shutdown() {  }
}
