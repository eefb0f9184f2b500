package danger;

import danger.app.Dispatcher;
import danger.system.Hardware;
import danger.system.Settings;
import danger.system.SimHardwareImpl;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * Test helper run in a process of its own: boots into the game, reports, counts the game's kept
 * high score up through its own store, powers off.
 */
public class BootThenPowerOff
{
	public static void main(String[] args) throws Exception
	{
		System.setProperty("com.ixrador.autoboot", "bob2");
		Boot.main(args);
		CountDownLatch launched = new CountDownLatch(1);
		Dispatcher.post(launched::countDown);  // queued behind the game's launch
		launched.await();
		Class<?> state = Class.forName("com.ixrador.bob2.BobGameState");
		Method get = state.getMethod("getHighScore"), set = state.getMethod("setHighScore", int.class);
		get.setAccessible(true);
		set.setAccessible(true);
		int score = (Integer) get.invoke(null);
		System.out.println("USERNAME=" + Settings.getStringValue("USERNAME"));
		System.out.println("screen:" + new SimHardwareImpl().getCapability("screen"));
		System.out.println("HighScore=" + score);
		set.invoke(null, score + 1);
		Hardware.powerOff();
	}
}
