// Stand-in for the platform class danger.ui.SplashScreen.
package danger.ui;

public class SplashScreen extends Container
{
	public SplashScreen() {}
	public void paint(View a0, Pen a1) {  }
}
