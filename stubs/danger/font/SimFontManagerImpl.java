// Stand-in for the platform class danger.font.SimFontManagerImpl.
package danger.font;

public class SimFontManagerImpl
{
}
