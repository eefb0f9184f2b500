// Stand-in for the platform class danger.ui.Rect.
package danger.ui;

public class Rect
{
	public Rect() {}
	public Rect(int a0, int a1, int a2, int a3) {}
	public static Rect newXYWH(int a0, int a1, int a2, int a3) { return null; }
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int getWidth() { return 0; }
	public int getHeight() { return 0; }
	public boolean intersects(Rect a0) { return false; }
	public void setTo(int a0, int a1, int a2, int a3) {  }
	public void translate(int a0, int a1) {  }
	public void inset(int a0) {  }
	public void inset(int a0, int a1) {  }
}
