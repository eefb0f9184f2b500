// Stand-in for the platform class danger.util.Fixed.
package danger.util;

/** 16.16 fixed-point numbers in ints. */
public class Fixed
{
	public static int fromInt(int value)
	{
		return value << 16;
	}

	public static int divide(int dividend, int divisor)
	{
		return (int) (((long) dividend << 16) / divisor);
	}
}
