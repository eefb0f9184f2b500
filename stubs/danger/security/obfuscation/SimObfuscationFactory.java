// Stand-in for the platform class danger.security.obfuscation.SimObfuscationFactory.
package danger.security.obfuscation;

public class SimObfuscationFactory
{
}
