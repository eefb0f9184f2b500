// Stand-in for the platform class danger.io.ServiceReaderThread.
package danger.io;

/** Boot loads this class by name: while it is here, networking stays enabled. */
public class ServiceReaderThread
{
}
