/*
 * Starts the device simulator. It merges a sysinfo properties file into the system properties and
 * decides whether networking is on and which username to store. It then builds the simulator
 * Config and loads resource bundles chosen by device type, from the classpath or from files. Next
 * it installs a simulator implementation for each platform service, in a fixed order. Finally it
 * posts network status events and hands control to BootCommon.run.
 */
package danger;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.DataStore;
import danger.app.Dispatcher;
import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.Registrar;
import danger.app.SimAppImpl;
import danger.app.SimHeap;
import danger.app.SimLoader;
import danger.audio.AudioManager;
import danger.audio.SimAudioManagerImpl;
import danger.bluetooth.Bluetooth;
import danger.bluetooth.SimBluetoothImpl;
import danger.crypto.CryptoFactory;
import danger.crypto.SimCryptoFactory;
import danger.font.FontManager;
import danger.font.SimFontManagerImpl;
import danger.io.ATInterface;
import danger.io.FileReader;
import danger.io.SimFileReaderImpl;
import danger.io.SimModemInterfaceFactory;
import danger.io.SimSocketFactory;
import danger.io.Socket;
import danger.io.SocketImpl;
import danger.security.obfuscation.ObfuscationFactory;
import danger.security.obfuscation.SimObfuscationFactory;
import danger.system.BootCommon;
import danger.system.Config;
import danger.system.Hardware;
import danger.system.NetworkStatus;
import danger.system.ObexPort;
import danger.system.ServiceInfo;
import danger.system.Settings;
import danger.system.SimHardwareImpl;
import danger.system.SimObexPortImpl;
import danger.system.SimSettingsImpl;
import danger.system.SimSysctlImpl;
import danger.system.SysApp;
import danger.system.Sysctl;
import danger.ui.AWTScreen;
import danger.ui.ImageCodec;
import danger.ui.Screen;
import danger.ui.SimGIFCodecImpl;
import danger.ui.SimJPEGCodecImpl;
import danger.ui.SimPNGCodecImpl;
import danger.ui.SimPrefs;
import danger.ui.SimScreen;
import danger.util.DEBUG;
import danger.util.LzssDecoderFactory;
import danger.util.LzssDecoderFactorySim;
import danger.util.SimUtilFactory;
import danger.util.UtilFactory;
import danger.video.SimVideoManagerImpl;
import danger.video.VideoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Boot
{
	/**
	 * Looks in pathname for a file named exactly as getResourceFile returns and loads it. It
	 * returns true only after a load succeeds, and false if pathname is not a directory, no name
	 * matches or loading throws.
	 */
	static boolean findBundles(String pathname)
	{
		// The colour space is used only in the debug message.
		String colorspace = getColorSpace();
		String resourceFile = getResourceFile();

		DEBUG.p("color space " + colorspace + "; resource file " + resourceFile);

		File dir = new File(pathname);
		if (dir.isDirectory() == false)
			return false;

		String[] files = dir.list();

		for (int k = 0; k < files.length; k++)
			if (files[k].equals(resourceFile))
			{
				try
				{
					File file = new File(dir,files[k]);
					// 24*60*60*1000 = 86,400,000 ms; a bundle older than one day still loads, only
					// with a warning.
					if (file.lastModified() + (24L*60*60*1000) < System.currentTimeMillis()) {
						System.out.println("-------------------------------------");
						System.out.println("WARNING:  Your bundle file, "+resourceFile
								+" has not been updated in the "
								+"past day.  You may be building the wrong revision. "
								+"The REVISION variable in your local_config.mk file should "
								+"match the revision you are using in the simulator.");
						System.out.println("-------------------------------------");
					}
					FileInputStream fis = new FileInputStream(file);
					byte[] bundle_data = SimLoader.getStreamBytes(fis);
					fis.close();
					SimLoader.loadBundleData(bundle_data);
					return true;
				}
				catch (Exception e) {
					System.err.println("FindBundles: " + e);
					e.printStackTrace();
				}
			}

		return false;
	}

	/**
	 * Reads the whole stream, closes it and loads the bytes; any exception is printed and reported
	 * as false.
	 */
	static boolean loadBundlesFromStream(InputStream stream)
	{
		try {
			byte[] bundle_data = SimLoader.getStreamBytes(stream);
			stream.close();

			SimLoader.loadBundleData(bundle_data);
			return true;
		}
		catch (Exception e) {
			System.err.println("LoadBundlesFromStream: " + e);
			e.printStackTrace();
			return false;
		}
	}

	public static void main(String[] args)
	{
		boolean disableNetwork = false;

		// The system properties act as defaults, so keys in the sysinfo file override them.
		// Installing the result lets every later getProperty call see the file's values. A missing
		// file only prints a warning.
		Properties sysinfo = new Properties(System.getProperties());
		try (FileInputStream in = new FileInputStream(sSysInfoFileName)) {
			sysinfo.load(in);
		} catch (IOException e) {
			System.err.println("*** Your sysinfo properties file did NOT load: " + e.toString());
		}
		System.setProperties(sysinfo);

		String userName = System.getProperty("com.ixrador.username", null);
		// Only the exact string "true" disables networking.
		if ("true".equals(System.getProperty("com.ixrador.network.disable", "false")))
			disableNetwork = true;

		ServiceInfo.setMailDomainListener(new MailDomainListener(new Dispatcher()));

		try {
			// If this class cannot be loaded for any reason, Throwable is caught and networking is
			// turned off.
			Class.forName("danger.io.ServiceReaderThread");
		} catch (Throwable t) {
			disableNetwork = true;
		}

    	Properties props = System.getProperties();
    	props.put("file.encoding", "utf-8");
    	System.setProperties(props);

		// A non-integer zoom value makes parseInt throw and ends startup here.
		SimScreen.sZoomFactor = Integer.parseInt(System.getProperty("com.ixrador.screen.zoom", "1"));

		SimSettingsImpl settings = new SimSettingsImpl();
		// The implementation must be installed before initialize and restore, which go through it.
		Settings.installImpl(settings);
		settings.initialize();
		Settings.restore();
		// The presence of a /settings resource on the classpath decides which username branch
		// runs. With sdk "1", the name gets a "_sim" suffix, and an empty name or one starting with
		// '$' counts as absent.
		InputStream settingsStream = settings.getClass().getResourceAsStream("/settings");
		if (settingsStream != null) {
			SimSettingsImpl.RESTORE(settingsStream);

			String sdk = Settings.getStringValue("sdk");
			if (sdk != null && sdk.equals("1"))
			{
				if (disableNetwork) {
					System.err.println("*** networking disabled (by request) ***");
					SocketImpl.DISABLE_NETWORK = true;
				} else {
					// See if the user specified a username.
					if (userName == null || userName.isEmpty() || userName.charAt(0) == '$') {
						System.err.println("*** networking disabled (no username specified) ***");
						SocketImpl.DISABLE_NETWORK = true;
					} else {
						System.err.println("*** USERNAME: " + userName);
						Settings.setStringValue("USERNAME", userName+"_sim");
					}
				}
			} else {
				// Without an sdk of "1", the username is stored unchanged and gets no suffix.
				if (userName == null) {
					Settings.getStringValue("USERNAME");
				} else if (userName != null) {
					Settings.setStringValue("USERNAME", userName);
				}
			}
		} else {
			if (userName != null) {
				Settings.setStringValue("USERNAME", userName);
			}
		}

		// Read after the /settings resource is restored, so a dispatcher given there is included
		// in the config.
		String dispatcher = Settings.getStringValue("dispatcher");

		// Simulator configuration handed to Config.
		IPCMessage cfg = new IPCMessage();
		String bootApp = System.getProperty("com.ixrador.autoboot", null);
		if (bootApp != null) {
			System.err.println("AUTOBOOT: " + bootApp);
			cfg.addItem("bootapp", bootApp);
		}
		
		String hasInsomnia = System.getProperty("com.ixrador.insomnia", "true");
		if (hasInsomnia.equals("true")) {
			cfg.addItem("has_insomnia", 1);
		}

		String isExternal = System.getProperty("com.ixrador.external", "false");
		if (isExternal.equals("true")) {
			cfg.addItem("external", 1);
		}

		// The sense is inverted: prelaunch "true" stores dont_prelaunch 0, and anything else
		// stores 1.
		String preLaunch = System.getProperty("com.ixrador.prelaunch", "true");
		if (preLaunch.equals("true")) {
			cfg.addItem("dont_prelaunch", 0);
		} else {
			cfg.addItem("dont_prelaunch", 1);
		}
		
		cfg.addItem("show_voice_and_data_usage", 1);
		
		cfg.addItem("partner_name", "Danger");
		cfg.addItem("brand_name", "Danger");
		cfg.addItem("device_name", "hiptop3");
		cfg.addItem("ascii_brand_name", "Danger");
		cfg.addItem("ascii_device_name", "hiptop3");
		cfg.addItem("customer_care_contact", "611");
		cfg.addItem("simulator", 1);
		if (dispatcher != null)
			cfg.addItem("dispatcher", dispatcher);

		// Installed before any bundles or service implementations are loaded.
		Config.install(cfg);

		String resourceFile = "";
		
		// Both this switch and getResourceFile map the same device types; an unmatched type leaves
		// the name empty.
		switch (getDeviceType()) {
			case SimPrefs.DEVICE_TYPE_HIPTOP:
				resourceFile = "/sim-gray.dat";
				break;
			case SimPrefs.DEVICE_TYPE_COLOR_HIPTOP:
				resourceFile = "/sim-color.dat";
				break;
			case SimPrefs.DEVICE_TYPE_M1:
			case SimPrefs.DEVICE_TYPE_M1_220x176:
				resourceFile = "/sim-m1.dat";
				break;
			case SimPrefs.DEVICE_TYPE_M2:
			case SimPrefs.DEVICE_TYPE_M2_240x480:
				resourceFile = "/sim-m2.dat";
				break;
			case SimPrefs.DEVICE_TYPE_ZANTE:
				resourceFile = "/sim-zante.dat";
				break;
			case SimPrefs.DEVICE_TYPE_STYLE:
				resourceFile = "/sim-style.dat";
				break;
			case SimPrefs.DEVICE_TYPE_M2HD:
				resourceFile = "/sim-m2hd.dat";
				break;
			case SimPrefs.DEVICE_TYPE_SHURIKEN:
				resourceFile = "/sim-shuriken.dat";
				break;
		}

		System.err.println("Loading " + resourceFile);
		InputStream bundled_stream = settings.getClass().getResourceAsStream(resourceFile);
		// A bundle on the classpath takes priority, and failing to load it exits with -1.
		// Otherwise the current directory is searched, then its parent. If neither has it, boot
		// continues without bundles.
		if (bundled_stream != null) {
			System.err.println("loading simulator resources...");
			if (!loadBundlesFromStream(bundled_stream)) {
				System.err.println("cannot load simulator resources");
				System.exit(-1);
			}
		} else {
			if (!findBundles("."))
				findBundles("..");
		}

		// Application resources are optional, and a load failure here is ignored.
		bundled_stream = settings.getClass().getResourceAsStream("/application.dat");
		if (bundled_stream != null) {
			System.err.println("loading application resources...");
			loadBundlesFromStream(bundled_stream);
		}

		SimHardwareImpl hwi = new SimHardwareImpl();
		Hardware.installImpl(hwi);

		SimSysctlImpl sysctl = new SimSysctlImpl();
		Sysctl.installImpl(sysctl);

		Bluetooth.installImpl(new SimBluetoothImpl());

		FileReader.installImpl(new SimFileReaderImpl());

		int zx = Integer.parseInt(System.getProperty("com.ixrador.screen.left", "100"));
		int zy = Integer.parseInt(System.getProperty("com.ixrador.screen.top", "50"));

		// The screen is created after the hardware implementation so that its puppet can be handed
		// to SimHardwareImpl before the screen is installed.
		SimScreen simScreen = new SimScreen(zx, zy);

		SimHardwareImpl.setPuppet(simScreen.getHardwarePuppet());

		Screen.installScreen(simScreen);

		FontManager.installImpl(new SimFontManagerImpl());

		ImageCodec.installGIFImpl(new SimGIFCodecImpl());
		ImageCodec.installJPEGImpl(new SimJPEGCodecImpl());
		ImageCodec.installPNGImpl(new SimPNGCodecImpl());

		Application.setAppImpl(new SimAppImpl());

		ATInterface.installFactory(new SimModemInterfaceFactory());

		// Data stores are recovered only after the application implementation is installed.
		SimHeap.recoverDataStores();

		DataStore.recoverDataStores();

		Bundle.checkForBundles();

		UtilFactory.installFactory(new SimUtilFactory());

		CryptoFactory.installFactory(new SimCryptoFactory());

		LzssDecoderFactory.installFactory(new LzssDecoderFactorySim());

		ObfuscationFactory.initFactory(new SimObfuscationFactory());

		Socket.installFactory(new SimSocketFactory());

		ObexPort.installImpl(new SimObexPortImpl());
		// The port implementation must be installed before its listener starts.
		ObexPort.startListener();

		Registrar.initializeSystemApp();

		AudioManager.installImpl(new SimAudioManagerImpl());

		VideoManager.installImpl(new SimVideoManagerImpl());

		SysApp.checkSoundProfileOnBoot();

		// The clock thread starts only after all services are installed.
		hwi.startClockThread();

		NetworkStatus n = NetworkStatus.getInstance();
		// Two status events are posted, from and to NetworkStatus itself, before the menus are
		// updated.
		n.sendEvent(new Event(n, 400, 0, 1));
		n.sendEvent(new Event(n, 500, 0, 1));

		AWTScreen.updateMenus();

		// Runs last, once every implementation and the configuration are in place.
		BootCommon.run();
	}

	/**
	 * An empty or unset property falls back to the colour space saved in SimPrefs.
	 */
	static String getColorSpace()
	{
		String s = System.getProperty("com.ixrador.screen.color_space", "");
		if (s.length() == 0)
			s = SimPrefs.getScreenColorSpaceString();
		return s;
	}

	static int getDeviceType()
	{
		return SimPrefs.getInt(SimPrefs.PREF_DEVICE_TYPE, SimPrefs.DEFAULT_DEVICE_TYPE);
	}

	/**
	 * Maps the device type to the bundle file name searched by findBundles; unknown types give an
	 * empty name, which matches no file.
	 */
	static String getResourceFile()
	{
		String resourceFile = "";
		
		switch (SimPrefs.getDeviceType()) {
			case SimPrefs.DEVICE_TYPE_HIPTOP:
				resourceFile = "bundles_gray";
				break;
			case SimPrefs.DEVICE_TYPE_COLOR_HIPTOP:
				resourceFile = "bundles_color";
				break;
			case SimPrefs.DEVICE_TYPE_M1:
			case SimPrefs.DEVICE_TYPE_M1_220x176:
				resourceFile = "bundles_m1";
				break;
			case SimPrefs.DEVICE_TYPE_M2:
			case SimPrefs.DEVICE_TYPE_M2_240x480:
				resourceFile = "bundles_m2";
				break;
			case SimPrefs.DEVICE_TYPE_ZANTE:
				resourceFile = "bundles_zante";
				break;
			case SimPrefs.DEVICE_TYPE_STYLE:
				resourceFile = "bundles_style";
				break;
			case SimPrefs.DEVICE_TYPE_M2HD:
				resourceFile = "bundles_m2hd";
				break;
			case SimPrefs.DEVICE_TYPE_SHURIKEN:
				resourceFile = "bundles_shuriken";
				break;
		}
		return resourceFile;
	}

	/**
	 * Static initialisation sets this before main runs; by default it is a relative path resolved
	 * against the working directory.
	 */
	static String sSysInfoFileName = System.getProperties().getProperty("com.ixrador.sysinfo_file", "sysinfo.properties");
	
	/**
	 * On any event it sets the mail domain property from ServiceInfo, but only if the property is
	 * unset or empty, so an explicit value is kept. It always returns true.
	 */
	static class MailDomainListener extends Listener {
		public MailDomainListener(Dispatcher d) { super(d); }
		@Override
		public boolean receiveEvent(Event e) {
			if (System.getProperty("com.ixrador.mail.domain", "").equals(""))
				System.setProperty("com.ixrador.mail.domain", ServiceInfo.getDefaultMailDomain());
			return true;
		}
	}
}
