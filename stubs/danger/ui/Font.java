// Stand-in for the platform class danger.ui.Font.
package danger.ui;

public class Font
{
	public Font() {}
	public Font findVariant(int a0, int a1) { return null; }
	public static Font findBoldOutlineSystemFont() { return null; }
	public static Font findBoldSystemFont() { return null; }
	public static Font findFont(String a0) { return null; }
	public int getAscent() { return 0; }
	public int getDescent() { return 0; }
	public int getWidth(String a0) { return 0; }
	public int getWidth(byte[] a0, int a1, int a2) { return 0; }
}
