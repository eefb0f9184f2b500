// Stand-in for the platform class danger.app.IPCRegistryRecord.
package danger.app;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

/**
 * A registered provider of a service. The simulator's "send-via" providers receive photos by
 * copying them into the folder sent/<provider name> of the working directory.
 */
public class IPCRegistryRecord
{
	private final Bundle mBundle;

	IPCRegistryRecord(Bundle bundle)
	{
		mBundle = bundle;
	}

	public Bundle getBundle()
	{
		return mBundle;
	}

	void receive(Vector records) throws IOException
	{
		File folder = new File("sent", mBundle.getName());
		folder.mkdirs();
		for (Object record : records)
		{
			File photo = ((PhotoRecord) record).getFile();
			Files.copy(photo.toPath(), new File(folder, photo.getName()).toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
