// Stand-in for the platform class danger.text.span.HTML.
package danger.text.span;

/** Turns simple HTML into plain text: line breaks become newlines, other tags are dropped. */
public class HTML
{
	public static CharSequence fromHTML(String html)
	{
		return html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}
}
