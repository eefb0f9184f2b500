// Stand-in for the platform class danger.util.UtilFactory.
package danger.util;

public class UtilFactory
{
	public static void installFactory(SimUtilFactory impl) {}
}
