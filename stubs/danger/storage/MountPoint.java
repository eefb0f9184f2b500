// Stand-in for the platform class danger.storage.MountPoint.
package danger.storage;

public class MountPoint
{
	public MountPoint() {}
	public long getFreeSpace() { return 0; }
}
