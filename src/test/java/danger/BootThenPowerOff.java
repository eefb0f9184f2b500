package danger;

import danger.app.SettingsDB;
import danger.system.Hardware;
import danger.system.Settings;
import danger.system.SimHardwareImpl;

/** Test helper run in a process of its own: boots, reports, counts a stored value up, powers off. */
public class BootThenPowerOff
{
	public static void main(String[] args)
	{
		Boot.main(args);
		SettingsDB store = new SettingsDB("BobSettings", true);
		int score;
		try {
			score = store.getIntValue("HighScore");
		} catch (Exception e) {
			score = 0;
		}
		System.out.println("USERNAME=" + Settings.getStringValue("USERNAME"));
		System.out.println("screen:" + new SimHardwareImpl().getCapability("screen"));
		System.out.println("HighScore=" + score);
		store.setIntValue("HighScore", score + 1);
		Hardware.powerOff();
	}
}
