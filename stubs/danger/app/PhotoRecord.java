// Stand-in for the platform class danger.app.PhotoRecord.
package danger.app;

public class PhotoRecord
{
	public PhotoRecord() {}
}
