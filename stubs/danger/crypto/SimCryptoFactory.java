// Stand-in for the platform class danger.crypto.SimCryptoFactory.
package danger.crypto;

public class SimCryptoFactory
{
}
