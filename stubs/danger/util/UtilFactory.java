// Stand-in for the platform class danger.util.UtilFactory.
package danger.util;

public class UtilFactory
{
	public UtilFactory() {}
	public static void installFactory(SimUtilFactory a0) {  }
}
