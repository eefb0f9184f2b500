// Stand-in for the platform class danger.security.obfuscation.ObfuscationFactory.
package danger.security.obfuscation;

public class ObfuscationFactory
{
	public static void initFactory(SimObfuscationFactory impl) {}
}
