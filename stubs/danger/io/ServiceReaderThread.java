// Stand-in for the platform class danger.io.ServiceReaderThread.
package danger.io;

public class ServiceReaderThread
{
	public ServiceReaderThread() {}
}
