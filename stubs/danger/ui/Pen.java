// Stand-in for the platform class danger.ui.Pen.
package danger.ui;

public class Pen
{
	public Pen() {}
	public void setColor(int a0) {  }
	public void setColor(int a0, int a1, int a2) {  }
	public int getColor() { return 0; }
	public void setFont(Font a0) {  }
	public Font getFont() { return null; }
	public void setTextOutlineColor(int a0) {  }
	public void setTextOutlineColor(int a0, int a1, int a2) {  }
	public void fillRect(int a0, int a1, int a2, int a3) {  }
	public void fillRect(Rect a0) {  }
	public void fillRoundRect(Rect a0, int a1, int a2) {  }
	public void fillRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {  }
	public void drawRoundRect(Rect a0, int a1, int a2) {  }
	public void drawBitmap(int a0, int a1, Bitmap a2) {  }
	public void drawBitmap(int a0, int a1, Bitmap a2, int a3, int a4, int a5, int a6) {  }
	public void drawBitmap(int a0, int a1, Bitmap a2, Rect a3) {  }
	public void drawText(int a0, int a1, String a2) {  }
	public void drawText(int a0, int a1, byte[] a2, int a3, int a4) {  }
}
