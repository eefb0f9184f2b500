// Stand-in for the platform class danger.app.Resource.
package danger.app;

public class Resource
{
	public Resource() {}
	public int getSize() { return 0; }
	public void getBytes(byte[] a0, int a1, int a2) {  }
	public int getInt(int a0) { return 0; }
	public byte getByte(int a0) { return 0; }
}
