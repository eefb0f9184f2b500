// Stand-in for the platform class danger.audio.Sequence.
package danger.audio;

public class Sequence
{
	public Sequence() {}
	public boolean loadFromResource(int a0) { return false; }
	public void destroy() {  }
	public void setVolume(int a0) {  }
	public void setTranspose(int a0) {  }
	public int getTranspose() { return 0; }
	public void start(int a0) {  }
	public void stop() {  }
	public void pause() {  }
	public void resume() {  }
}
