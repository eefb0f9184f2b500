// Stand-in for the platform class danger.io.FileReader.
package danger.io;

public class FileReader
{
	public static void installImpl(SimFileReaderImpl impl) {}
}
