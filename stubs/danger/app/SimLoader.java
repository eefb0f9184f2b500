// Stand-in for the platform class danger.app.SimLoader.
package danger.app;

import java.io.InputStream;

public class SimLoader
{
	public SimLoader() {}
	public static byte[] getStreamBytes(InputStream a0) { return null; }
	public static void loadBundleData(byte[] a0) {  }
}
