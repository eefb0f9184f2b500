/*
 * Exercises the simulated hardware directly: feature flags by device type, the device ID from a
 * clientid file or the username, and flash files read from the flash_files directory. It also
 * covers the clock, key-repeat clamping, sleep and wake, and the phone interface. The device type
 * and the clientid file outlive a single test, so the after-hook restores the default type and
 * deletes the file.
 */
package danger.system;

import static org.junit.Assert.*;

import danger.io.ATInterface;
import danger.io.SimModemInterfaceFactory;
import danger.system.phone.SystemPhone;
import danger.ui.SimPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class SimHardwareImplTest
{
	private final SimHardwareImpl mHardware = new SimHardwareImpl();

	@After
	public void restoreDeviceType()
	{
		SimHardwareImpl.setDeviceType(SimPrefs.DEFAULT_DEVICE_TYPE);
		new File("clientid").delete();
	}

	private static boolean[] features()
	{
		// Feature numbers are queried in this order, and the expected arrays below match them
		// index by index.
		int[] numbers = { 15, 21, 22, 28, 35, 42 };
		boolean[] result = new boolean[numbers.length];
		for (int i = 0; i < numbers.length; i++)
			result[i] = HardwareCapabilities.hasFeature(numbers[i]);
		return result;
	}

	@Test
	public void featuresFollowTheDeviceTypesCapabilities()
	{
		Hardware.installImpl(mHardware);
		SimHardwareImpl.setDeviceType(SimPrefs.DEVICE_TYPE_SHURIKEN);
		assertArrayEquals(new boolean[] { true, true, false, true, false, true }, features());
		SimHardwareImpl.setDeviceType(9);
		assertArrayEquals(new boolean[] { true, true, true, true, true, false }, features());
	}

	@Test
	public void deviceIdComesFromClientidElseUsername() throws IOException
	{
		try (FileOutputStream out = new FileOutputStream("clientid")) {
			// The trailing CR LF is stripped from the ID, and a clientid file gives the ID type
			// "ssid".
			out.write("4f 0123456789abcdef0123\r\n".getBytes());
		}
		assertEquals("4f 0123456789abcdef0123", mHardware.getDeviceID());
		assertEquals("ssid", mHardware.getDeviceIDType());

		// An empty clientid file gives an empty ID rather than falling back to the username.
		new FileOutputStream("clientid").close();
		assertEquals("", mHardware.getDeviceID());

		// Without the file, the ID is the USERNAME setting and the type is "simulator".
		new File("clientid").delete();
		SimSettingsImpl settings = new SimSettingsImpl();
		settings.initialize();
		settings.setStringValue("USERNAME", "frank");
		assertEquals("frank", mHardware.getDeviceID());
		assertEquals("simulator", mHardware.getDeviceIDType());
	}

	@Test
	public void flashFilesAreReadFromFlashFiles() throws IOException
	{
		new File("flash_files").mkdirs();
		Files.write(new File("flash_files/7").toPath(), new byte[] { 1, 2, 3 });
		// findFile gives the file's size. loadFile copies into a buffer that fits and returns 0
		// for a 2-byte buffer too small for 3 bytes.
		assertEquals(3, mHardware.findFile(7));
		byte[] data = new byte[3];
		assertEquals(3, mHardware.loadFile(7, data));
		assertArrayEquals(new byte[] { 1, 2, 3 }, data);
		assertEquals(0, mHardware.loadFile(7, new byte[2]));
	}

	@Test
	public void setDateAnchorsTheClock()
	{
		// A new instance reports a date of at most 1. After setDate(1000) it reads 1000, or 1001
		// if a second passes in between.
		assertTrue(mHardware.getDate() <= 1);
		mHardware.setDate(1000);
		int date = mHardware.getDate();
		assertTrue(date == 1000 || date == 1001);
	}

	@Test
	public void keyRepeatValuesAreClamped()
	{
		// The rate is held within 2 to 30 and the delay within 1 to 4, as the out-of-range values
		// 0, 45, 0 and 9 show.
		mHardware.setKeyRepeatRate(0);
		assertEquals(2, mHardware.getKeyRepeatRate());
		mHardware.setKeyRepeatRate(45);
		assertEquals(30, mHardware.getKeyRepeatRate());
		mHardware.setKeyRepeatDelay(0);
		assertEquals(1, mHardware.getKeyRepeatDelay());
		mHardware.setKeyRepeatDelay(9);
		assertEquals(4, mHardware.getKeyRepeatDelay());
	}

	@Test
	public void wakeupEndsSleep() throws InterruptedException
	{
		// enterSleepMode(3600) blocks its thread, and wakeupFromSleep must end it within the
		// 2-second join.
		Thread sleeper = new Thread(() -> mHardware.enterSleepMode(3600));
		sleeper.start();
		Thread.sleep(100);
		assertTrue(sleeper.isAlive());
		mHardware.wakeupFromSleep();
		sleeper.join(2000);
		assertFalse(sleeper.isAlive());
	}

	@Test
	public void phoneProbeGivesTheSystemPhone()
	{
		// With the simulated modem factory installed, the phone probe yields a SystemPhone.
		ATInterface.installFactory(new SimModemInterfaceFactory());
		assertTrue(mHardware.getPhoneInterface() instanceof SystemPhone);
	}
}
