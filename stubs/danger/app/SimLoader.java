// Stand-in for the platform class danger.app.SimLoader.
package danger.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads bundle data: plain text, one statement a line ('#' lines and blank lines are skipped;
 * numbers decimal or 0x-hex; text runs to the end of the line).
 * <pre>
 * include &lt;classpath resource&gt;            reads another file of this format
 * bundle &lt;name&gt; &lt;applicationClass&gt; [version]  starts a bundle; what follows belongs to it
 * string &lt;id&gt; &lt;text&gt;                     a string
 * locale &lt;code&gt; &lt;id&gt; &lt;text&gt;              the string id in locale code (e.g. fr_FR)
 * array &lt;id&gt;  then text lines, then end  a string array
 * int &lt;id&gt; &lt;value&gt;                       a type-5 resource holding one big-endian int
 * ints &lt;type&gt; &lt;id&gt; then ints, then end   a resource of big-endian 32-bit ints (level maps)
 * wav &lt;type&gt; &lt;id&gt; &lt;milliseconds&gt;        a silent WAV (PCM, mono, 8-bit, 11025 Hz)
 * bitmap &lt;id&gt; &lt;w&gt; &lt;h&gt; [0xAARRGGBB]      a blank placeholder, 8-bit indexed, one colour
 * menu &lt;id&gt;                              a menu; its lines, up to end, are
 *   item &lt;itemId&gt; &lt;event&gt; [&lt;what&gt;] &lt;title&gt;  items posting Event(event, what) to the listener
 * layout &lt;kind&gt; &lt;id&gt; &lt;Class&gt; [attr=value...]  a view tree (kind: splash, screen, alert, dialog, view);
 *   &lt;Class&gt; [attr=value...]                each line up to end is a view, two leading spaces a level
 * </pre>
 * A short class name is danger.ui.Name. Attributes: id x y w h title text bitmap event what data
 * focus=1 hide=0|1; "quoted values" may hold spaces.
 */
public class SimLoader
{
	private static final Pattern ATTR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	public static byte[] getStreamBytes(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	public static void loadBundleData(byte[] data) throws IOException
	{
		String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
		Bundle bundle = null;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] w = line.split("\\s+");
			switch (w[0]) {
			case "include":
				InputStream in = SimLoader.class.getResourceAsStream(w[1]);
				if (in == null)
					System.err.println("SimLoader: no " + w[1]);
				else
					loadBundleData(getStreamBytes(in));
				continue;
			case "bundle":
				bundle = new Bundle(w[1], w[2], w.length > 3 ? w[3] : "1.0");
				Bundle.sBundles.put(w[1], bundle);
				continue;
			}
			if (bundle == null)
				throw new IOException("line " + (i + 1) + ": no bundle before " + w[0]);
			ResourceDatabase r = bundle.mResources;
			switch (w[0]) {
			case "string":
				r.mStrings.put(num(w[1]), tail(line, 2));
				break;
			case "locale":
				ResourceDatabase.sLocales.add(w[1]);
				r.mLocaleStrings.computeIfAbsent(w[1], k -> new HashMap<Integer, String>())
						.put(num(w[2]), tail(line, 3));
				break;
			case "int":
				r.mResources.put(ResourceDatabase.key(5, num(w[1])), ints(new int[] { num(w[2]) }));
				break;
			case "wav":
				r.mResources.put(ResourceDatabase.key(num(w[1]), num(w[2])), silentWav(num(w[3])));
				break;
			case "bitmap":
				r.mBitmaps.put(num(w[1]), new int[] { num(w[2]), num(w[3]), w.length > 4 ? num(w[4]) : 0xff000000 });
				break;
			case "array": {
				ArrayList<String> items = new ArrayList<String>();
				while (!lines[++i].trim().equals("end"))
					items.add(lines[i].trim());
				r.mArrays.put(num(w[1]), items.toArray(new String[0]));
				break;
			}
			case "ints": {
				StringBuilder sb = new StringBuilder();
				while (!lines[++i].trim().equals("end"))
					sb.append(lines[i]).append(' ');
				String[] t = sb.toString().trim().split("\\s+");
				int[] values = new int[t.length];
				for (int k = 0; k < t.length; k++)
					values[k] = num(t[k]);
				r.mResources.put(ResourceDatabase.key(num(w[1]), num(w[2])), ints(values));
				break;
			}
			case "menu": {
				ArrayList<String[]> items = new ArrayList<String[]>();
				while (!lines[++i].trim().equals("end")) {
					String item = lines[i].trim();
					String[] t = item.split("\\s+");
					boolean what = t.length > 4 && t[3].matches("-?\\d+");
					items.add(new String[] { t[1], t[2], what ? t[3] : "0", tail(item, what ? 4 : 3) });
				}
				r.mMenus.put(num(w[1]), items);
				break;
			}
			case "layout": {
				ArrayList<ResourceDatabase.Node> nodes = new ArrayList<ResourceDatabase.Node>();
				nodes.add(node(0, tail(line, 3)));
				while (!lines[++i].trim().equals("end")) {
					String l = lines[i];
					int spaces = 0;
					while (l.charAt(spaces) == ' ')
						spaces++;
					nodes.add(node(Math.max(1, spaces / 2), l.trim()));
				}
				r.mLayouts.put(num(w[2]), nodes);
				break;
			}
			default:
				throw new IOException("line " + (i + 1) + ": unknown statement " + w[0]);
			}
		}
	}

	private static ResourceDatabase.Node node(int depth, String spec)
	{
		ResourceDatabase.Node n = new ResourceDatabase.Node();
		n.depth = depth;
		String[] parts = spec.split("\\s+", 2);
		n.className = parts[0];
		n.attrs = new LinkedHashMap<String, String>();
		if (parts.length > 1) {
			Matcher m = ATTR.matcher(parts[1]);
			while (m.find()) {
				String v = m.group(2);
				n.attrs.put(m.group(1), v.startsWith("\"") ? v.substring(1, v.length() - 1) : v);
			}
		}
		return n;
	}

	/** The line's text after its first n words. */
	private static String tail(String line, int n)
	{
		String[] parts = line.split("\\s+", n + 1);
		return parts.length > n ? parts[n] : "";
	}

	private static int num(String s)
	{
		return s.startsWith("0x") ? (int)Long.parseLong(s.substring(2), 16) : Integer.parseInt(s);
	}

	private static byte[] ints(int[] values)
	{
		byte[] b = new byte[values.length * 4];
		for (int k = 0; k < values.length; k++) {
			b[k * 4] = (byte)(values[k] >> 24);
			b[k * 4 + 1] = (byte)(values[k] >> 16);
			b[k * 4 + 2] = (byte)(values[k] >> 8);
			b[k * 4 + 3] = (byte)values[k];
		}
		return b;
	}

	private static byte[] silentWav(int millis)
	{
		int samples = 11025 * millis / 1000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		le(out, 36 + samples, 4);
		out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		le(out, 16, 4);
		le(out, 1, 2);
		le(out, 1, 2);
		le(out, 11025, 4);
		le(out, 11025, 4);
		le(out, 1, 2);
		le(out, 8, 2);
		out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		le(out, samples, 4);
		for (int k = 0; k < samples; k++)
			out.write(0x80);
		return out.toByteArray();
	}

	private static void le(ByteArrayOutputStream out, int value, int bytes)
	{
		for (int k = 0; k < bytes; k++)
			out.write(value >> (8 * k));
	}
}
