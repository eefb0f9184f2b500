// Stand-in for the platform class danger.font.FontManager.
package danger.font;

public class FontManager
{
	public FontManager() {}
	public static void installImpl(SimFontManagerImpl a0) {  }
	public static int getLargeFontSize() { return 0; }
	public static int getMediumFontSize() { return 0; }
}
