// Stand-in for the platform class danger.app.PhotoRecordIPCPayload.
package danger.app;

import java.util.Vector;

public class PhotoRecordIPCPayload
{
	public PhotoRecordIPCPayload() {}
	public void addRecords(Vector a0) {  }
	public void setRegistryRecord(IPCRegistryRecord a0) {  }
}
