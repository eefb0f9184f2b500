// Stand-in for the platform class danger.app.PhotoRecord.
package danger.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** A stored photo: a JPEG file in a folder of the working directory or of the SD card folder. */
public class PhotoRecord
{
	private final File mFile;

	public PhotoRecord(File file)
	{
		mFile = file;
	}

	public File getFile()
	{
		return mFile;
	}

	/** Writes the JPEG bytes to the next free photoNNNN.jpg of the folder, which is made if missing. */
	public static PhotoRecord write(File folder, byte[] jpeg) throws IOException
	{
		folder.mkdirs();
		File file;
		for (int n = list(folder).length + 1; (file = new File(folder, String.format("photo%04d.jpg", n))).exists(); n++)
			;
		try (FileOutputStream out = new FileOutputStream(file))
		{
			out.write(jpeg);
		}
		return new PhotoRecord(file);
	}

	/** The photos of a folder, by name. */
	public static PhotoRecord[] list(File folder)
	{
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
		if (files == null)
			return new PhotoRecord[0];
		Arrays.sort(files);
		return Arrays.stream(files).map(PhotoRecord::new).toArray(PhotoRecord[]::new);
	}
}
