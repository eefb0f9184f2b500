// Stand-in for the platform class danger.storage.MountPoint.
package danger.storage;

import danger.system.HardwareCapabilities;

import java.io.File;

/**
 * A mounted card. The simulator's SD card is the folder named by the setting com.ixrador.sdcard
 * ("sdcard" in the working directory when unset); it is present when the device has an SD slot
 * (feature 28) and the setting is not empty. com.ixrador.sdcard.size, when set, is its capacity in
 * bytes; otherwise the file system's free space is the card's.
 */
public class MountPoint
{
	private final File mRoot;

	private MountPoint(File root)
	{
		mRoot = root;
	}

	/** The SD card, or null when there is none. */
	public static MountPoint getSDCard()
	{
		String folder = System.getProperty("com.ixrador.sdcard", "sdcard");
		if (folder.isEmpty() || !HardwareCapabilities.hasFeature(28))
			return null;
		File root = new File(folder);
		root.mkdirs();
		return new MountPoint(root);
	}

	public String getPath()
	{
		return mRoot.getPath();
	}

	public long getFreeSpace()
	{
		long free = mRoot.getUsableSpace(), size = Long.getLong("com.ixrador.sdcard.size", 0);
		return size > 0 ? Math.max(0, Math.min(free, size - used(mRoot))) : free;
	}

	private static long used(File file)
	{
		long bytes = file.isFile() ? file.length() : 0;
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				bytes += used(child);
		return bytes;
	}
}
