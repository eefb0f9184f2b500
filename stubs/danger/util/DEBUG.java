// Stand-in for the platform class danger.util.DEBUG.
package danger.util;

public class DEBUG
{
	public DEBUG() {}
	public static void p(String a0) {  }
}
