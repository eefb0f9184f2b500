// Stand-in for the platform class danger.util.TextBuffer.
package danger.util;

public class TextBuffer implements CharSequence
{
	public TextBuffer() {}
	public int getPoint() { return 0; }
	public void insert(String a0) {  }
	public void setSpan(Object a0, int a1, int a2, int a3) {  }
	public int length() { return 0; }
	public char charAt(int a0) { return 0; }
	public CharSequence subSequence(int a0, int a1) { return null; }
}
