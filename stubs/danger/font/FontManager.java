// Stand-in for the platform class danger.font.FontManager.
package danger.font;

/** The system font sizes (the game reads them by reflection). */
public class FontManager
{
	public static void installImpl(SimFontManagerImpl impl) {}

	public static int getLargeFontSize()
	{
		return 14;
	}

	public static int getMediumFontSize()
	{
		return 11;
	}
}
