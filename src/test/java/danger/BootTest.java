/*
 * Calls Boot.main inside the test JVM, with system properties, a sysinfo.properties file in the
 * working directory and the network flag reset before and after every test. The tests check how
 * zoom, username, network disabling, the autoboot application and the mail domain come out.
 */
package danger;

import static org.junit.Assert.*;

import danger.io.SocketImpl;
import danger.system.Config;
import danger.system.ServiceInfo;
import danger.system.Settings;
import danger.ui.SimScreen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Boot.main in this JVM; the test classpath holds a /settings resource with sdk=1. */
public class BootTest
{
	/**
	 * Snapshot taken at class load. Each reset installs a fresh copy, so a test's changes never
	 * reach the snapshot itself.
	 */
	private static final Properties ORIGINAL = copy(System.getProperties());
	private final File mSysinfo = new File("sysinfo.properties");

	private static Properties copy(Properties from)
	{
		Properties p = new Properties();
		p.putAll(from);
		return p;
	}

	@Before
	@After
	public void resetState()
	{
		System.setProperties(copy(ORIGINAL));
		SocketImpl.DISABLE_NETWORK = false;
		mSysinfo.delete();
	}

	@Test
	public void nonNumericZoomAbortsTheBoot()
	{
		System.setProperty("com.ixrador.screen.zoom", "two");
		assertThrows(NumberFormatException.class, () -> Boot.main(new String[0]));
	}

	@Test
	public void sysinfoEntriesOverrideJvmPropertiesAndTheSdkNameGetsSim() throws IOException
	{
		try (FileWriter w = new FileWriter(mSysinfo)) {
			// Values in sysinfo.properties win over the same JVM properties: the file's username
			// is used, with _sim appended.
			w.write("com.ixrador.username=carol\ncom.ixrador.screen.zoom=2\ncom.ixrador.autoboot=nosuchapp\n");
		}
		System.setProperty("com.ixrador.username", "dave");
		Boot.main(new String[0]);
		assertEquals("carol_sim", Settings.getStringValue("USERNAME"));
		assertFalse(SocketImpl.DISABLE_NETWORK);
		assertEquals(2, SimScreen.sZoomFactor);
		assertEquals("nosuchapp", Config.getString("bootapp"));
		assertTrue(Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().equals("ClockThread") && t.isAlive()));
	}

	@Test
	public void networkingIsDisabledByRequestOrWithoutAName()
	{
		// Networking is disabled on request, and then no USERNAME is set. It is also disabled when
		// the username property is absent or empty.
		System.setProperty("com.ixrador.username", "erin");
		System.setProperty("com.ixrador.network.disable", "true");
		Boot.main(new String[0]);
		assertTrue(SocketImpl.DISABLE_NETWORK);
		assertNull(Settings.getStringValue("USERNAME"));

		// resetState clears the earlier properties, so each boot starts from the snapshot.
		resetState();
		Boot.main(new String[0]);
		assertTrue(SocketImpl.DISABLE_NETWORK);

		resetState();
		System.setProperty("com.ixrador.username", "");
		Boot.main(new String[0]);
		assertTrue(SocketImpl.DISABLE_NETWORK);
	}

	@Test
	public void networkEventsFillTheUnsetMailDomain() throws InterruptedException
	{
		Boot.main(new String[0]);
		// Polls up to 50 times at 100 ms, five seconds in all, for the domain to be set.
		for (int i = 0; i < 50 && System.getProperty("com.ixrador.mail.domain") == null; i++)
			Thread.sleep(100);
		assertEquals(ServiceInfo.getDefaultMailDomain(), System.getProperty("com.ixrador.mail.domain"));
	}
}
