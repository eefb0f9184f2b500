// Stand-in for the platform class danger.app.ComponentVersion.
package danger.app;

public class ComponentVersion
{
	public int mPubMajor;

	public ComponentVersion(String component) {}
}
