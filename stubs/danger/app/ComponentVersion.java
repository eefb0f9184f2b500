// Stand-in for the platform class danger.app.ComponentVersion.
package danger.app;

public class ComponentVersion
{
	public ComponentVersion() {}
	public ComponentVersion(String a0) {}
	public int mPubMajor;
}
