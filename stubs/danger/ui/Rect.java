// Stand-in for the platform class danger.ui.Rect.
package danger.ui;

/** A rectangle by its edges; right and bottom lie just outside it. */
public class Rect
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect() {}

	public Rect(int left, int top, int right, int bottom)
	{
		setTo(left, top, right, bottom);
	}

	public static Rect newXYWH(int x, int y, int width, int height)
	{
		return new Rect(x, y, x + width, y + height);
	}

	public int getWidth()
	{
		return right - left;
	}

	public int getHeight()
	{
		return bottom - top;
	}

	public boolean intersects(Rect other)
	{
		return left < other.right && other.left < right && top < other.bottom && other.top < bottom;
	}

	public void setTo(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public void translate(int dx, int dy)
	{
		setTo(left + dx, top + dy, right + dx, bottom + dy);
	}

	public void inset(int d)
	{
		inset(d, d);
	}

	public void inset(int dx, int dy)
	{
		setTo(left + dx, top + dy, right - dx, bottom - dy);
	}
}
