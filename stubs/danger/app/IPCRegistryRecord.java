// Stand-in for the platform class danger.app.IPCRegistryRecord.
package danger.app;

public class IPCRegistryRecord
{
	public IPCRegistryRecord() {}
	public Bundle getBundle() { return null; }
}
