// Stand-in for the platform class danger.io.SimFileReaderImpl.
package danger.io;

public class SimFileReaderImpl
{
}
