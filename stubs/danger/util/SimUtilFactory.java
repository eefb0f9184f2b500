// Stand-in for the platform class danger.util.SimUtilFactory.
package danger.util;

public class SimUtilFactory
{
}
