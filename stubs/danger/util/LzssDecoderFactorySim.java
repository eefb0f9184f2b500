// Stand-in for the platform class danger.util.LzssDecoderFactorySim.
package danger.util;

public class LzssDecoderFactorySim
{
}
