// Stand-in for the platform class danger.text.span.HTML.
package danger.text.span;

public class HTML
{
	public HTML() {}
	public static CharSequence fromHTML(String a0) { return null; }
}
