// Stand-in for the platform class danger.app.Timer.
package danger.app;

public class Timer
{
	public Timer() {}
	public Timer(int a0, boolean a1, Listener a2) {}
	public Timer(int a0, boolean a1, Listener a2, int a3) {}
	public void start() {  }
	public void stop() {  }
	public void resetDelay(int a0) {  }
}
