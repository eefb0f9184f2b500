// Stand-in for the platform class danger.app.PhotoGallery.
package danger.app;

import java.io.File;
import java.io.IOException;

/**
 * The device's photo store: JPEG files in the folder "photos" of the working directory. Its
 * maximum size in bytes is the setting com.ixrador.gallery.size (8 MB when unset).
 */
public class PhotoGallery
{
	private static PhotoGallery sInstance;
	private final File mFolder = new File("photos");

	public static synchronized PhotoGallery instance()
	{
		if (sInstance == null)
			sInstance = new PhotoGallery();
		return sInstance;
	}

	public static int getMaximumSize()
	{
		return Integer.getInteger("com.ixrador.gallery.size", 8 << 20);
	}

	/** The bytes its photos take. */
	public int getCurrentSize()
	{
		int size = 0;
		for (PhotoRecord record : getRecords())
			size += record.getFile().length();
		return size;
	}

	public PhotoRecord[] getRecords()
	{
		return PhotoRecord.list(mFolder);
	}

	public PhotoRecord addPhoto(byte[] jpeg) throws IOException
	{
		return PhotoRecord.write(mFolder, jpeg);
	}
}
