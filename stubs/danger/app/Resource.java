// Stand-in for the platform class danger.app.Resource.
package danger.app;

/** A resource's bytes. Ints are big-endian, getInt(n) reads the n-th int. */
public class Resource
{
	private final byte[] mBytes;

	Resource(byte[] bytes)
	{
		mBytes = bytes;
	}

	public int getSize()
	{
		return mBytes.length;
	}

	public void getBytes(byte[] dest, int offset, int length)
	{
		System.arraycopy(mBytes, 0, dest, offset, length);
	}

	public int getInt(int index)
	{
		int p = index * 4;
		return (mBytes[p] << 24) | ((mBytes[p + 1] & 0xff) << 16) | ((mBytes[p + 2] & 0xff) << 8) | (mBytes[p + 3] & 0xff);
	}

	public byte getByte(int position)
	{
		return mBytes[position];
	}
}
