// Stand-in for the platform class danger.util.LzssDecoderFactory.
package danger.util;

public class LzssDecoderFactory
{
	public static void installFactory(LzssDecoderFactorySim impl) {}
}
