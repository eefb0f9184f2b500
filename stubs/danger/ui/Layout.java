// Stand-in for the platform class danger.ui.Layout.
package danger.ui;

/** Places a view against another. */
public class Layout
{
	public static void alignLeft(View view, View reference, int top)
	{
		view.setPosition(reference.getLeft(), top);
	}

	public static void positionToRight(View view, View reference, int gap)
	{
		view.setLeft(reference.getRight() + gap);
	}

	public static void positionToLeft(View view, View reference, int gap)
	{
		view.setLeft(reference.getLeft() - gap - view.getWidth());
	}
}
