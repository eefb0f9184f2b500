// Stand-in for the platform class danger.ui.SplashScreen.
package danger.ui;

/** An application's splash layout, painted into a preview. */
public class SplashScreen extends Container
{
	public void paint(View parent, Pen pen)
	{
		setSize(parent.getWidth(), parent.getHeight());
		pen.setColor(0x000000);
		pen.fillRect(0, 0, mWidth, mHeight);
		paintChildren(pen);
	}
}
