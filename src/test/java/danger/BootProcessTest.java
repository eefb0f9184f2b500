/*
 * Runs the helper BootThenPowerOff as a separate JVM three times in the boot-process directory and
 * checks its output and the files it leaves. The child's classpath holds the main classes plus a
 * copy of the helper class alone. The runs share state only through files in that directory: the
 * preferences file, bundles_m2 and datastores.properties.
 */
package danger;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The simulator as a user starts it, in its own process and working directory, without the
 * /settings resource; each run ends by powering off.
 */
public class BootProcessTest
{
	private final File mDir = new File("boot-process");

	private String boot() throws Exception
	{
		// The main classes and the helper's compiled class are found through their code sources.
		// The helper is copied to helper/danger so that the relative classpath entry "helper"
		// resolves inside the child's working directory.
		File classes = new File(Boot.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File helper = new File(new File(BootThenPowerOff.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
				"danger/BootThenPowerOff.class");
		File helperDir = new File(mDir, "helper/danger");
		helperDir.mkdirs();
		Files.copy(helper.toPath(), new File(helperDir, helper.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);

		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
				"-Dcom.ixrador.username=dave", "-cp", classes + File.pathSeparator + "helper", "danger.BootThenPowerOff")
				.directory(mDir).redirectErrorStream(true).start();
		// All output, with stderr merged in, is read until the stream closes, then the process is
		// awaited. The exit code must be 0, and the output serves as the failure message.
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(out, 0, p.exitValue());
		return out;
	}

	private void write(String name, String text) throws IOException
	{
		try (FileWriter w = new FileWriter(new File(mDir, name))) {
			w.write(text);
		}
	}

	@Test
	public void prefsAndSysinfoAreReadAndPowerOffSavesTheDatastores() throws Exception
	{
		// Deletes the directory tree with the deepest paths first (reverse order), so each
		// directory is empty when it is deleted.
		if (mDir.exists())
			try (var files = Files.walk(mDir.toPath())) {
				files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		mDir.mkdirs();
		File prefs = new File(mDir, "DangerShurikenSimulatorProperties");
		File datastores = new File(mDir, "datastores.properties");

		String out = boot();
		// A first boot with no files writes the preferences with DeviceType=12 and, without
		// SaveDatastores, saves no datastores file.
		assertTrue(out, out.contains("sysinfo properties file did NOT load"));
		assertTrue(out, out.contains("Loading /sim-shuriken.dat"));
		assertTrue(out, out.contains("USERNAME=dave\n"));
		assertTrue(out, out.contains("screen:color_space=RGB16_BGR;width=400;height=240;"));
		assertTrue(Files.readString(prefs.toPath()).contains("DeviceType=12"));
		assertFalse(datastores.exists());

		write(prefs.getName(), "DeviceType=7\nSaveDatastores=true\n");
		write("bundles_m2", "# no bundles\n");
		// bundles_m2 is dated three days back (3*24*60*60*1000 ms) to draw the staleness warning.
		new File(mDir, "bundles_m2").setLastModified(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
		out = boot();
		assertTrue(out, out.contains("Loading /sim-m2.dat"));
		assertTrue(out, out.contains("WARNING:  Your bundle file, bundles_m2 has not been updated"));
		assertTrue(out, out.contains("screen:color_space=RGB16_BGR;width=240;height=480;"));
		assertTrue(out, out.contains("HighScore=0\n"));
		assertTrue(datastores.exists());

		// The second run saved the helper's increment of HighScore 0, so the third run reads 1.
		out = boot();
		assertTrue(out, out.contains("HighScore=1\n"));
	}
}
