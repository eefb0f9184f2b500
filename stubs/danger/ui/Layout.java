// Stand-in for the platform class danger.ui.Layout.
package danger.ui;

public class Layout
{
	public Layout() {}
	public static void alignLeft(View a0, View a1, int a2) {  }
	public static void positionToRight(View a0, View a1, int a2) {  }
	public static void positionToLeft(View a0, View a1, int a2) {  }
}
