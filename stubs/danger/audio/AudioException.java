// Stand-in for the platform class danger.audio.AudioException.
package danger.audio;

public class AudioException extends Exception
{
	public AudioException(String message) { super(message); }
}
