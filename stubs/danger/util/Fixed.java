// Stand-in for the platform class danger.util.Fixed.
package danger.util;

public class Fixed
{
	public Fixed() {}
	public static int fromInt(int a0) { return 0; }
	public static int divide(int a0, int a1) { return 0; }
}
