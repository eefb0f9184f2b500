// Stand-in for the platform class danger.app.PhotoRecordIPCPayload.
package danger.app;

import java.io.IOException;
import java.util.Vector;

/** Photos on their way to a provider. */
public class PhotoRecordIPCPayload
{
	private final Vector mRecords = new Vector();
	private IPCRegistryRecord mProvider;

	public void addRecords(Vector records)
	{
		mRecords.addAll(records);
	}

	public void setRegistryRecord(IPCRegistryRecord provider)
	{
		mProvider = provider;
	}

	/** Hands the photos to the provider that was set. */
	public void send() throws IOException
	{
		mProvider.receive(mRecords);
	}
}
