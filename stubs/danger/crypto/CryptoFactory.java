// Stand-in for the platform class danger.crypto.CryptoFactory.
package danger.crypto;

public class CryptoFactory
{
	public static void installFactory(SimCryptoFactory impl) {}
}
