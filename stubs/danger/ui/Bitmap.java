// Stand-in for the platform class danger.ui.Bitmap.
package danger.ui;

public class Bitmap
{
	public Bitmap() {}
	public Bitmap(Bitmap a0) {}
	public Bitmap(int a0, int a1) {}
	public Bitmap(Object a0, int a1, int a2, int a3, int a4) {}
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public int getColorSpace() { return 0; }
	public int getStride() { return 0; }
	public byte[] getPixels() { return null; }
	public Bitmap scaleTo(int a0, int a1) { return null; }
	public void copyScaled(Bitmap a0) {  }
	public Pen createPen() { return null; }
}
