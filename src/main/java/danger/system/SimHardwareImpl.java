package danger.system;

import danger.app.DataStore;
import danger.audio.AudioManager;
import danger.io.ATInterface;
import danger.io.Service;
import danger.system.phone.DummyPhone;
import danger.system.phone.Phone;
import danger.system.phone.SystemPhone;
import danger.ui.AWTScreen;
import danger.ui.SimPen;
import danger.ui.SimPrefs;
import danger.ui.SimScreen;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This is a version of HardwareImpl used by the Simulator
 * to run the Hiptop system services.
 */
public class SimHardwareImpl extends HardwareImpl
{
  /**
   * Records the simulated boot second and copies the configured device type into the static
   * sDeviceType. Because that field is static, building a second instance resets the device type
   * for all of them.
   */
  public SimHardwareImpl()
  {
    // Whole seconds since the epoch; getAbsoluteTime subtracts this, so uptime starts at 0 when
    // the instance is built.
    mSystemBootTime = System.currentTimeMillis() / 1000;

    // Read once here; setDeviceType can change it later without another instance being built.
    sDeviceType = SimPrefs.getDeviceType();
  }

  /**
   * Plays the vibration through AudioManager only; the puppet is told separately, through
   * tellPuppetToVibrate.
   */
  void vibrate(int duration) {
    AudioManager.vibrate(duration);
  }

  /**
   * Display scaling and panning are not modelled: the setters drop their arguments and every
   * getter below returns 0.
   */
  void setDisplayScale(int scale) {}
  int getDisplayScale() { return 0; }

  void setDisplayScaleStyle(int style) {}
  int getDisplayScaleStyle() { return 0; }

  void setDisplayOffsets(int xOffset, int yOffset) {}
  int getDisplayXOffset() { return 0; }
  int getDisplayYOffset() { return 0; }
  int getDisplayMaxXOffset() { return 0; }
  int getDisplayMaxYOffset() { return 0; }

  /**
   * The flag is kept locally so that isBacklightOn answers even when no puppet is registered; the
   * puppet only mirrors the change.
   */
  void setBacklight(boolean on)
  {
    mIsBacklightOn = on;

    // sPuppet is static and stays null until setPuppet is called, so every forwarding call checks
    // it first.
    if (sPuppet != null)
      sPuppet.setBacklight(on);
  }

  boolean isBacklightOn() { return mIsBacklightOn; }
  /**
   * Stores any bit pattern as given, with no check, and always reports 0;
   * getKeyboardBacklightState returns the same bits.
   */
  int setKeyboardBacklightState(int bits)
  {
    mKeyboardBacklightState = bits;
    return 0;
  }
  int getKeyboardBacklightState() { return mKeyboardBacklightState; }

  /**
   * No local copy is kept, so without a puppet the setting is lost and isSendEndBacklightOn
   * reports false.
   */
  void setSendEndBacklight(boolean on)
  {
    if (sPuppet != null)
      sPuppet.setSendEndBacklight(on);
  }
  /**
   * The state lives only in the puppet, so the answer is whatever the puppet reports.
   */
  boolean isSendEndBacklightOn()
  {
    if (sPuppet != null)
      return sPuppet.getSendEndBacklight();
    
    return false;
  }

  /**
   * Hue, saturation and value are passed through unchanged; nothing is stored, so the call has no
   * effect without a puppet.
   */
  void setLEDHSV(int hue, int sat, int val) {
    if (sPuppet != null) {
  sPuppet.setLEDHSV(hue, sat, val);  
    }
  }
  /**
   * Same pass-through as setLEDHSV, with red, green and blue channels.
   */
  void setLEDRGB(int r, int g, int b) {
    if (sPuppet != null) {
      sPuppet.setLEDRGB(r, g, b);
    }
  }
  /**
   * Forwards the LED index and on/off state to the puppet.
   */
  void setLED(int which, boolean on) {
    if (sPuppet != null) {
      sPuppet.setLED(which, on);
    }
  }

    /**
     * The flash LED is not modelled and the colour is discarded.
     */
    void setFlashLEDRGB(int r, int g, int b) {}

  /**
   * The simulated clock is mBaseSeconds plus the wall-clock seconds elapsed since mDeltaSeconds.
   * Example: setDate(1000) at wall second 5000 stores base 1000 and delta 5000, so a call at wall
   * second 5030 returns 1000 + 30 = 1030.
   */
  int getDate()
  {
    int now_secs = (int) (System.currentTimeMillis() / 1000);

    // Zero means setDate has never run. The first call then anchors the delta to now, so with the
    // base still 0 the clock reads 0 at that moment and counts up from there.
    if (mDeltaSeconds == 0) {
      mDeltaSeconds = now_secs;
    }

    // Only the difference between two wall-clock readings is used, so changes to the host clock
    // after the anchor shift the result by the same amount.
    return mBaseSeconds + (now_secs - mDeltaSeconds);
  }

  /**
   * Rebases the clock: the wall second is stored first so that the very next getDate returns the
   * requested value plus 0. A nonzero delta also stops getDate from re-anchoring.
   */
  void setDate(int secondsSince1970)
  {
    mDeltaSeconds = (int) (System.currentTimeMillis() / 1000);
    mBaseSeconds = secondsSince1970;
  }

  /**
   * Delegates to setDate, so both setters share one base/delta pair.
   */
  void setDateSecure(int secondsSince1970)
  {
    // Not secure in the simulator; same as setDate.
    setDate(secondsSince1970);

  }

  /**
   * The offset is ignored, so getDate never applies a time zone.
   */
  void setTimeZoneOffset(int gmtOffsetSeconds) {}

  /**
   * Reports a CPU speed of 0.
   */
  int GetCPUSpeed() { return 0; }

  // use the contents of the "clientid" file if present, otherwise fall
  // back to the USERNAME setting
  String getDeviceID()
  {
    // Overwritten on both paths: by the file's contents on success, or by the setting or
    // placeholder when the file cannot be read.
    String devid = "";

    // Any IOException, including a missing "clientid" file in the working directory, falls through
    // to the USERNAME setting.
    try {
      // Only the first read is taken, and it reads at most 32 bytes; a longer file is cut there
      // and a short read takes only what it returned.
      byte[] buf = new byte[32];
      // Relative path, so it is resolved against the simulator's current working directory.
      FileInputStream is = new FileInputStream("clientid");
      // An empty file reads -1 and gives an empty id, as a file holding only a line end does.
      int nr = Math.max(is.read(buf), 0);
      // Closed before the bytes are trimmed; the buffer already holds everything that will be
      // used.
      is.close();

      // strip a trailing \r\n or \n.
      if (nr > 0 && buf[nr - 1] == (byte)0xa)
        --nr;
      // Runs after the newline check, so for "ab\r\n" the count goes 4 → 3 (drop \n) → 2 (drop \r)
      // and gives "ab". A lone trailing \r is dropped too.
      if (nr > 0 && buf[nr - 1] == (byte)0xd)
        --nr;

      // Decodes with the platform default charset, over the first nr bytes only.
      devid = new String(buf, 0, nr);
    } catch (IOException e1) {
      // Needs SimSettingsImpl.sMe to be set by the time this runs, because only IOException is
      // caught here.
      devid = SimSettingsImpl.sMe.getStringValue(kUsername);
      // A missing or empty username gives the fixed "<simulator>" id, so this method never returns
      // null.
      if (devid == null || devid.length() == 0)
        devid = "<simulator>";
    }
    return devid;
  }

  /**
   * Reads the id again through getDeviceID on each call and labels it "ssid" only when it matches
   * the client-id shape; every other id is labelled "simulator".
   */
  String getDeviceIDType()
  {
    String devid = getDeviceID();

    // return "simulator" unless we believe we are returning a
    // client-id (an SSID)
    if (devid.length() != kSSIDLength)
      return "simulator";

    // check for two hex digits followed by a space
    char c1 = devid.charAt(0);
    // The length check above guarantees exactly kSSIDLength (23) characters, so indexes 0 to 2 are
    // always in range.
    char c2 = devid.charAt(1);
    // The third character must be a plain space for the id to count as a client id.
    char c3 = devid.charAt(2);
    // Example: a 23-character id beginning "3F " gives "ssid", while "3G " or a 22-character id
    // gives "simulator".
    if (StringUtils.isHexDigit(c1) && StringUtils.isHexDigit(c2)
        && c3 == ' ')
      return "ssid";
    else
      return "simulator";
  }

  /**
   * Boot success needs no record in the simulator.
   */
  void bootSuccess() { }

  /**
   * Reports a last boot state of 0.
   */
  int lastBootState() { return 0; }

  /**
   * Picks the phone implementation once and caches it. Later calls return the same object, so a
   * choice made at first use holds for the rest of the run.
   */
  Phone getPhoneInterface()
  {
    // Locking on this makes sure only one phone is created when several threads ask at the same
    // moment.
    synchronized (this) {
      if (mPhone == null) {
        // The AT interface is a probe only: the returned object is discarded, and success alone
        // decides which phone class is used.
        try {
          // Try to get an AT interface as an indication we can use the
          // real Phone interface.
          getATInterface(3);
          // Reached only when getATInterface(3) returned without throwing.
          mPhone = new SystemPhone();
          DEBUG.p("Simulator running with SystemPhone");
        } catch (Exception e) {
          // Since we didn't get the full ATInterface, still only provide
          // access to a limited Phone interface.
          DEBUG.p("Exception trying to get ATInterface:");
          // Any Exception from the probe or from the SystemPhone constructor is logged and leads
          // to the limited fallback below.
          e.printStackTrace();
          DEBUG.p("Simulator running with DummyPhone");
          // The fallback instance comes from DummyPhone's own accessor rather than a new object.
          mPhone = DummyPhone.getPhoneInterface();
        }
      }
    }

    // Read after the lock is released; once set, mPhone is never cleared in this class.
    return mPhone;
  }

  /**
   * The simulated network always reports carrier.
   */
  boolean netHasCarrier() { return true; }

  /**
   * Boot mode and boot count are fixed values.
   */
  String getBootMode() { return "normal"; }
  int getBootCount() { return 0; }

  /**
   * Goes through the full power-off path, which saves data stores if the preference asks and then
   * exits the JVM; nothing is restarted.
   */
  void reboot() { powerOff(); }

  /**
   * Sleep timeouts are not modelled; both calls do nothing.
   */
  void resetSleepTimeout() { }
  void resetDeepSleepTimeout(int timeout) { }

  /**
   * Sleep, with interrupt support.
   */
  void enterSleepMode(int timeout)
  {
    // The flag is cleared on entry, so a wakeupFromSleep that arrives before this point is
    // discarded and does not cut the new sleep short.
    synchronized (mSleepLock) {
      sSleepInterrupted = false;
    }

    // Both terms are seconds since boot, so timeout is in seconds. Example: at uptime 100 with
    // timeout 5, endTime is 105.
    int endTime = getAbsoluteTime() + timeout;

    // A non-positive endTime means "no deadline", so the loop waits for a wakeup only. Example:
    // timeout 0 at uptime 0 gives endTime 0 and waits indefinitely, while timeout 0 at uptime 50
    // gives endTime 50, which is not greater than 50, so the loop exits at once.
    while (!sSleepInterrupted && (endTime <= 0 || endTime > getAbsoluteTime()))
    {
      try {
        // Polls every 300 ms, so a wakeup is noticed within about that long, and the deadline is
        // checked in whole seconds.
        Thread.sleep(300);
      } catch (InterruptedException e) { }
    }

    // The flag is cleared again on the way out so that the next sleep starts clean.
    if (sSleepInterrupted) {
      synchronized (mSleepLock) {
        sSleepInterrupted = false;
      }
      // Logs which of the two exits ended the sleep.
      DEBUG.p("SimHardwareImpl - sleep mode interrupted...");
    } else {
      DEBUG.p("SimHardwareImpl - Exiting sleep mode");
    }
  }

  /**
   * Key guard is not modelled.
   */
  void enterKeyGuardMode(boolean exitWithEndkey) { }

  /**
   * Interrupt sleep mode.
   */
  public void wakeupFromSleep() {
    // Shares a lock with enterSleepMode. The flag is static, so this ends a sleep running in any
    // instance.
    synchronized (mSleepLock) {
      sSleepInterrupted = true;
    }
  }


  /**
   * Convenience form used by reboot and disconnectBattery; all four arguments are passed as 0.
   */
  private void powerOff()
  {
    powerOff(0, 0, 0, 0);
  }

  // power off
  void powerOff(int arg1, int arg2, int arg3, int arg4)
  {
    // Only applies to the Simulator.  Persist any dirty datastores.
    try {
      // The save preference defaults to SimPrefs.PREF_DEFAULT_SAVE_DATASTORES when it has not been
      // set; the four powerOff arguments are not used.
      if (SimPrefs.getBoolean(SimPrefs.PREF_SAVE_DATASTORES, SimPrefs.PREF_DEFAULT_SAVE_DATASTORES)) {
        // Runs before Service.Shutdown so that the stores are written while the services are still
        // up.
        DataStore.flattenStores();
      }
    } catch (Exception e) {
      // Log and continue shutting down.
      System.err.println("SimHardwareImpl.poweroff - " + e);
      // A failed save is only logged; shutdown goes on, so unsaved data can be lost but the
      // simulator still exits.
      e.printStackTrace();
    }
    // Services are stopped after the stores are saved and before the JVM ends.
    Service.Shutdown();
    // Ends the whole JVM, so this method never returns to its caller.
    System.exit(0);
  }

  /**
   * Pulling the battery is treated as a power-off, so it saves stores and exits just as reboot
   * does.
   */
  void disconnectBattery() { powerOff(); }
  void enterLowBatteryMode() { }

  /**
   * The battery door is always reported as attached.
   */
  boolean isBatteryDoorAttached() { return true; }

  /**
   * The light sensor reads 0, and the calls that enable it are ignored.
   */
  int getLightLevel() { return 0; }
  void enablePhotoDiode(boolean on) { }

  void useLightMeter(boolean useLightMeter) { }

  /**
   * Stored without a range check, so values outside getContrastMin..getContrastMax are kept as
   * given.
   */
  void setContrast(int value) { mCurrentContrast = value; }

  void setTrackballVerticalSpeed(int speed) { }
  void setTrackballHorizontalSpeed(int speed) { }

  int getContrast() { return mCurrentContrast; }
  /**
   * The reported range is 0 to 31; setContrast does not enforce it.
   */
  int getContrastMin() { return 0x00; }
  int getContrastMax() { return 0x1f; }

  /**
   * Create and start the clock thread.
   */
  public void startClockThread()
  {
    // Each call builds and starts a new ClockThread and replaces the stored reference; the
    // previous thread is not stopped here.
    mClockThread = new ClockThread();
    mClockThread.start();
  }

  int getSystemTime()
  {
    // The cast keeps the low 32 bits of the millisecond clock, so the value wraps and can be
    // negative. Compare differences between readings, not raw values.
    return (int) System.currentTimeMillis();
  }

  int getAbsoluteTime()
  {
    // Whole seconds since the constructor ran; enterSleepMode uses this for its deadline.
    return (int) (System.currentTimeMillis()/1000 - mSystemBootTime);
  }

  /**
   * Taken from the AWT screen's hinge state, so it follows the simulator window rather than any
   * stored field.
   */
  boolean isHingeOpen() { return AWTScreen.getHingeState(); }

  /**
   * Hinge counting and charger maintenance are not modelled: the setters ignore their input and
   * the queries return 0.
   */
  int getHingeRotationCount() { return 0; }
  void setHingeRotationCount(int rotationCount) { }
  void installChargeParameter(String filename, int length, boolean writeThrough) { }
  int serviceChargeFault(boolean enablePowercycle, boolean doPowercycle, byte[] faultInfo) { return 0; }

  /**
   * The SIM is always reported present.
   */
  boolean isSIMPresent() { return true; }

  /**
   * Only the in-memory flag changes; persistent is ignored, so the setting is gone after a
   * restart.
   */
  void enableRadio(boolean enable, boolean persistent)
  {
    mIsRadioEnabled = enable;
  }

  boolean isRadioEnabled() { return mIsRadioEnabled; }
  /**
   * The radio is never reported broken.
   */
  boolean isRadioBroken() { return false; }

  /**
   * Stored for isRadioVoiceEnabled and read nowhere else in this class.
   */
  void setEnableRadioVoice(boolean enable) {
    mIsRadioVoiceEnabled = enable;
  }

  boolean isRadioVoiceEnabled() { return mIsRadioVoiceEnabled; }

  /**
   * Radio events are accepted and ignored.
   */
  void notifyRadioAttach(boolean attached) { }
  void notifyRadioPDPDeactivation(int pdpReason) { }

  /**
   * Clamps to 2..30 before storing. Example: 0 becomes 2, 45 becomes 30 and 12 is kept.
   */
  void setKeyRepeatRate(int value)
  {
    // The lower bound is applied first; the two checks cannot both fire, because 2 < 30.
    if (value < 2) value = 2;
    if (value > 30) value = 30;
    mKeyRepeatRate = value;
  }
  int getKeyRepeatRate() { return mKeyRepeatRate; }
  /**
   * Clamps to 1..4. Example: 0 becomes 1 and 7 becomes 4.
   */
  void setKeyRepeatDelay(int value)
  {
    if (value < 1) value = 1;
    if (value > 4) value = 4;
    mKeyRepeatDelay = value;
  }
  int getKeyRepeatDelay() { return mKeyRepeatDelay; }

  /**
   * Unlike the key repeat settings, wheel acceleration is stored without clamping.
   */
  void setWheelAcceleration(int value) { mWheelAcceleration = value; }
  int getWheelAcceleration() { return mWheelAcceleration; }

  /**
   * Modem passthrough and restart-on-X are not modelled.
   */
  void cancelModemPassthroughMode() { }
  void enableRestartOnX(boolean enable) { }

    /**
     * Builds a new ATInterface on each call and does not store it in mATInterface.
     * getPhoneInterface uses this as its probe.
     */
    public ATInterface getATInterface(int type) throws Exception
    {
      // only the internal modem (type 3) is supported
      if (type != 3) {
        // A bare Exception with no message marks any type other than 3; callers can tell it apart
        // only by catching.
        throw new Exception();
      }
      return new ATInterface(type);
    }

  /**
   * Flash and RAM sizes are fixed constants, not measured.
   */
  int getFlashSize() { return 4194304; }

  int getRAMSize() { return 16777216; }

  /**
   * No radio reset reason is recorded, so an empty string is returned.
   */
  String getRadioResetReason() { return ""; }


  /**
   * Tracing and network diagnostics are not modelled; ping reports 0.
   */
  void debugEnableTracing(String arg, boolean on) { }
  int ping(String hostname) { return 0; }
  void traceroute(String hostname) { }

  /**
   * Radio reset and cell-change notifications are accepted and ignored.
   */
  void hackResetRadio() { }

  void notifyCrossedLacBoundary() { }

  void notifyGprsMacError() { }

    /**
     * Load a flash file from the flash_files directory into the buffer.
     *
     * @returns the number of bytes read, or 0 on failure.
     */
  public int loadFile(int index, byte[] data)
  {
    // The file name is the decimal index under the flash_files directory, relative to the working
    // directory. Example: index 12 reads "flash_files/12" on a system that uses "/" as the
    // separator.
    String path = getFlashFilesPlace() + Integer.toString(index);
    try {
      // File.length returns 0 for a missing file instead of throwing; that case then fails when
      // the stream is opened below.
      File file = new File(path);
      // The length is a long, so it is checked before being narrowed to int.
      if (file.length() > Integer.MAX_VALUE) {
        throw new RuntimeException("File " + path + " is too big.");
      }
      int len = (int) file.length();
      // The caller must size the buffer to the file exactly, usually from findFile; a mismatch is
      // thrown and turned into a return of 0 below.
      if (data.length != len)
        throw new RuntimeException("buffer is the wrong size.");
      DataInputStream in = new DataInputStream(new FileInputStream(file));
      // readFully either fills the whole array or throws, so a file that shrinks after the length
      // check also ends in the failure path.
      in.readFully(data);
      in.close();
      // Equal to data.length on success. An empty file with an empty buffer also returns 0, so 0
      // alone does not tell success from failure.
      return len;
    } catch (Throwable t) {
      DEBUG.p("Simulator: Failed to load '" + path + "'");
      t.printStackTrace();
      return 0;
    }
  }

  public int loadFile(int index, char[] data)
  {
    throw new RuntimeException("Implement me!");
  }

  public int loadFile(int index, int[] data)
  {
    throw new RuntimeException("Implement me!");
  }

  /**
   * Find file on flash.
   *
   * @returns the length of the file, or 0 if it is missing or on failure.
   */
  public int findFile(int index)
  {
    String path = getFlashFilesPlace() + Integer.toString(index);
    try {
      File file = new File(path);
      // Only this too-big case and runtime failures from File reach the catch block below.
      if (file.length() > Integer.MAX_VALUE) {
        throw new RuntimeException("File " + path + " is too big.");
      }
      return (int) file.length();
    } catch (Throwable t) {
      DEBUG.p("Simulator: Failed to find '" + path + "'");
      t.printStackTrace();
      return 0;
    }
  }


  /**
   * The whole byte array is decoded with the default charset and used as the capture file name; j
   * and k are ignored.
   */
  void takeScreenShot(byte[] filenamebuf, int j, int k)
  {
    SimScreen.screenCapture(new String(filenamebuf));
  }

    public void objStats(int x) {
  // The simulator only prints a notice; no object statistics are gathered.
  System.err.println("sorry -- no obj-stats on the simulator\n");
    }
    public void heapInfo() {
  // As with objStats, only a notice is printed.
  System.err.println("sorry -- no heap-info on the simulator\n");
    }

  ////////////////////////////////////////////////////////////
  // Private methods

  private String getFlashFilesPlace()
  {
    // Always ends with the platform separator, so callers append just the index.
    return "flash_files" + File.separator;
  }

  void useReducedScreenDepth(boolean use)
  {
      // The reduced-depth mode is held by SimPen's static state, not by this object.
      SimPen.setLowBitMode(use);
  }

  boolean isInReducedScreenDepth()
  {
      // Reports SimPen's state, which may have been set by other code as well.
      return SimPen.isInLowBitMode();
  }



  ////////////////////////////////////////////////////////////////////
  // puppet
  ////////////////////////////////////////////////////////////////////
  public static void setPuppet(HardwarePuppet puppet) { sPuppet = puppet; }

  /**
   * Only the puppet is told; unlike vibrate, AudioManager does not play anything here.
   */
  public static void tellPuppetToVibrate(int duration) {
    if (sPuppet != null)
      sPuppet.vibrate(duration);
  }
  //////////////////////////////////////////////////////////////////////

  //////////////////////////////////////////////////////////////////////
  // capabilities stuff
  //////////////////////////////////////////////////////////////////////
    public void notifySlotAllocationError() {}

    /**
     * Returns the text after the colon for one capability group, parsing that device type's text
     * the first time it is asked for and caching it. Example: with sDeviceType 0, "screen" returns
     * "color_space=GRAY4;width=240;height=160;..." and an unknown group returns null. The
     * key=value pairs are left for the caller to split.
     */
    public String getCapability(String capability)
    {
	// The cache slot is filled lazily and never cleared. Without locking, two threads may both
	// parse the same text; each gives an equal table, so either result is correct. sDeviceType
	// must be a valid index into both arrays, because this line is outside the try.
	if ( CAPABILITIES[sDeviceType] == null ) {
	    CAPABILITIES[sDeviceType] = parseCapabilityList(
		CAPABILITY_STRINGS[sDeviceType]
	    );
	}
	try {
	    // Hashtable.get throws on a null name; the catch below turns that into a null result.
	    return (String)CAPABILITIES[sDeviceType].get(capability);
	} catch ( Throwable t ) {
	    // Failures are logged to standard error, not through DEBUG.
	    System.err.println("Caught exception - " + t);
	    return null;
	}
    }

    private static final Hashtable parseCapabilityList(String text)
    {
	// Splits on newlines; StringTokenizer skips empty tokens, so blank lines add no entries.
	StringTokenizer st = new StringTokenizer(text, "\n");
	// The line count sizes the table in advance.
	Hashtable result = new Hashtable(st.countTokens());
	String keyValuePair;
	while ( st.hasMoreTokens() ) {
	    keyValuePair = st.nextToken();
	    // Splits at the first colon only, so a value that holds more colons keeps them. Every line
	    // must contain a colon, which all the tables below do.
	    int colonIndex = keyValuePair.indexOf(':');
	    // Example: "speaker:type=m1" stores key "speaker" and value "type=m1". A repeated group
	    // name would replace the earlier one.
	    result.put(
		keyValuePair.substring(0, colonIndex),
		keyValuePair.substring(colonIndex + 1) // skip the colon
	    );
	}
	return result;
    }

    public static final void setDeviceType(int deviceType)
    {
	// Only the index changes; tables already parsed stay cached, so switching back to a type
	// reuses its table. The value is not checked here, and an out-of-range index fails in
	// getCapability.
	sDeviceType = deviceType;
    }
    //////////////////////////////////////////////////////////////////////
    // end of capabilities stuff
    //////////////////////////////////////////////////////////////////////

    public void setPingTimeout(int timeoutMillis) { }
  ATInterface                 mATInterface;
  /**
   * The starting contrast lies inside the reported 0..31 range.
   */
  private int                 mCurrentContrast = 5;
  private boolean             mIsBacklightOn = false;
  private boolean             mIsOffHook = false;
  private ClockThread         mClockThread;
  /**
   * mBaseSeconds and mDeltaSeconds form the getDate clock; 0 in mDeltaSeconds means setDate has
   * not run.
   */
  private int                 mBaseSeconds = 0;
  private int                 mDeltaSeconds = 0;
  private int                 mKeyboardBacklightState = 0;
  /**
   * Seconds since the epoch at construction, kept as a long; getAbsoluteTime works from this.
   */
  private long                mSystemBootTime;
  /**
   * The radio and voice flags start enabled and change only through their setters.
   */
  private boolean             mIsRadioEnabled = true;
  private boolean             mIsRadioDataEnabled = true;
  private boolean             mIsRadioVoiceEnabled = true;
  /**
   * Default inside the 2..30 range that setKeyRepeatRate enforces.
   */
  private int                 mKeyRepeatRate = 2;
  /**
   * Default inside the 1..4 range that setKeyRepeatDelay enforces.
   */
  private int                 mKeyRepeatDelay = 3;
  /**
   * Default for setWheelAcceleration, which applies no range.
   */
  private int                 mWheelAcceleration = 2;
  /**
   * Set once in getPhoneInterface while holding the lock on this.
   */
  private Phone               mPhone;

  /**
   * Lock shared by enterSleepMode and wakeupFromSleep when they write sSleepInterrupted.
   */
  private Object  mSleepLock = new Object();
  /**
   * Exact id length that getDeviceIDType accepts as a client id; the 32-byte read buffer in
   * getDeviceID is large enough for it.
   */
  static final int        kSSIDLength = 23;
  /**
   * Settings key used as the fallback device id.
   */
  static final String     kUsername = "USERNAME";

  /**
   * Static, so a wakeup from any instance ends the sleep loop in any instance.
   */
  private static boolean      sSleepInterrupted = false;

    /* Hardware capabilities, indexed by device type. */
    private static final Hashtable[] CAPABILITIES = new Hashtable[SimPrefs.NUM_DEVICE_TYPES];
    /**
     * Registered through setPuppet; null means hardware output calls are dropped or, for the
     * backlight, only stored locally.
     */
    private static HardwarePuppet sPuppet;
    /**
     * Holds this default until a constructor or setDeviceType replaces it.
     */
    private static int sDeviceType = SimPrefs.DEFAULT_DEVICE_TYPE;

    /**
     * Capability text for device type 0. Each group is one line, "name:key=value;key=value",
     * joined by "\n" with no trailing newline; the numbers and booleans are joined in through
     * string conversion, so true becomes "true". It is the only table whose color_space is GRAY4.
     */
    private static final String CAPABILITIES_HIPTOP =

      "screen:" +
       "color_space=" + "GRAY4" +
       ";width=" + 240 +
       ";height=" + 160 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 55440 +
       ";phys_height=" + 36960 +
       "\n" +
      "cancel_button:" +
       "present=" + false +
       "\n" +
      "back_button:" +
       "present=" + true +
       "\n" +
      "done_button:" +
       "present=" + false +
       "\n" +
      "send_button:" +
       "present=" + false +
       "\n" +
      "end_button:" +
       "present=" + false +
       "\n" +
      "volume_buttons:" +
       "present=" + false +
       "\n" +
      "speaker:" +
       "type=" + "hiptop" +
       "\n" +
      "speaker_phone:" +
       "present=" + false +
       "\n" +
      "external_microphone:" +
       "present=" + false +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + false +
       ";has_tab_key=" + false +
       ";del_is_orange=" + true +
       ";power_is_green=" + true +
       ";has_sym_key=" + false +
       "\n" +
      "shoulder_buttons:" +
       "present=" + false +
       "\n" +
      "power_button:" +
       "external=" + false +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "notjpeg" +
       ";removable=" + true +
       ";can_flip=" + true +
       ";has_flash=" + false +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + false +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + true +
       ";has_track_ball=" + false +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + false +
       "\n" +
      "sd_card:" +
       "present=" + false +
       "\n" +
      "bluetooth_audio:" +
       "present=" + false +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + true +
       "\n" +
      "removable_battery:" +
       "present=" + false +
       "\n" +
      "light_meter:" +
       "present=" + false +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + false +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + false +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + false +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;


    /**
     * Device type 1. It matches the table above except for an RGB16_BGR colour space and a light
     * meter that is present.
     */
    private static final String CAPABILITIES_COLOR_HIPTOP =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 240 +
       ";height=" + 160 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 55440 +
       ";phys_height=" + 36960 +
       "\n" +
      "cancel_button:" +
       "present=" + false +
       "\n" +
      "back_button:" +
       "present=" + true +
       "\n" +
      "done_button:" +
       "present=" + false +
       "\n" +
      "send_button:" +
       "present=" + false +
       "\n" +
      "end_button:" +
       "present=" + false +
       "\n" +
      "volume_buttons:" +
       "present=" + false +
       "\n" +
      "speaker:" +
       "type=" + "hiptop" +
       "\n" +
      "speaker_phone:" +
       "present=" + false +
       "\n" +
      "external_microphone:" +
       "present=" + false +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + false +
       ";has_tab_key=" + false +
       ";del_is_orange=" + true +
       ";power_is_green=" + true +
       ";has_sym_key=" + false +
       "\n" +
      "shoulder_buttons:" +
       "present=" + false +
       "\n" +
      "power_button:" +
       "external=" + false +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "notjpeg" +
       ";removable=" + true +
       ";can_flip=" + true +
       ";has_flash=" + false +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + false +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + true +
       ";has_track_ball=" + false +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + false +
       "\n" +
      "sd_card:" +
       "present=" + false +
       "\n" +
      "bluetooth_audio:" +
       "present=" + false +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + true +
       "\n" +
      "removable_battery:" +
       "present=" + false +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + false +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + false +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + false +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;


    /**
     * Device type 2. It has cancel, done, send and end buttons instead of a back button, a JPEG
     * camera that has a flash and an LED flash but cannot flip, and a dpad LED.
     */
    private static final String CAPABILITIES_M1 =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 240 +
       ";height=" + 160 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 55440 +
       ";phys_height=" + 36960 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m1" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
        ";has_led_flash=" + true +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + true +
       ";has_track_ball=" + false +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + false +
       "\n" +
      "sd_card:" +
       "present=" + false +
       "\n" +
      "bluetooth_audio:" +
       "present=" + false +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + true +
       "\n" +
      "removable_battery:" +
       "present=" + false +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + false +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + false +
       "\n" +
      "dpad_led:" +
       "present=" + true +
       "\n" +
      "trackball_led:" +
       "present=" + false +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;


    /**
     * Device type 4, even though it is declared before the 220x176 table. It is the only table
     * with a 320x240 screen that needs refreshing and is unreadable with the backlight off, and
     * the only one whose display_mechanism is "slides".
     */
    private static final String CAPABILITIES_ZANTE =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 320 +
       ";height=" + 240 +
       ";readable_with_backlight_off=" + false +
       ";requires_refresh=" + true +
       ";phys_width=" + 48960 +
       ";phys_height=" + 36720 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "zante" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + false +
       ";has_led_flash=" + true +
       ";can_detect_fluorescent_hz=" + true +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + false +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + true +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "slides" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + false +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + false +
       "\n" +
      "dpad_led:" +
       "present=" + true +
       "\n" +
      "trackball_led:" +
       "present=" + false +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;

    /**
     * Device type 5. It is the device type 2 table with a 220x176 screen and phys_width and
     * phys_height both set to 1.
     */
    private static final String CAPABILITIES_M1_220x176 =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 220 +
       ";height=" + 176 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 1 +
       ";phys_height=" + 1 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m1" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + true +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + true +
       ";has_track_ball=" + false +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + false +
       "\n" +
      "sd_card:" +
       "present=" + false +
       "\n" +
      "bluetooth_audio:" +
       "present=" + false +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + true +
       "\n" +
      "removable_battery:" +
       "present=" + false +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + false +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + false +
       "\n" +
      "dpad_led:" +
       "present=" + true +
       "\n" +
      "trackball_led:" +
       "present=" + false +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;

    /**
     * Device type 3. It has a trackball instead of a wheel, Bluetooth, an SD card, hot-swappable
     * media and a battery cover sensor, and does not allow removing the SIM while running.
     */
    private static final String CAPABILITIES_M2 =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 240 +
       ";height=" + 160 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 55440 +
       ";phys_height=" + 36960 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m2" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + false +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + true +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;


    /**
     * Device type 6. Its camera is marked absent, though the other camera keys are still listed;
     * it has no stereo headset, and its phys_width and phys_height are 50400 and 33600.
     */
    private static final String CAPABILITIES_STYLE =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 240 +
       ";height=" + 160 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 50400 +
       ";phys_height=" + 33600 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "style" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + false +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + false +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + false +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + false +
       "\n" +
      "sd_card:" +
       "present=" + false +
       "\n" +
      "bluetooth_audio:" +
       "present=" + false +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + false +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + false +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + false +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + false;


    /**
     * Device type 8. Compared with device type 3 it has a 320x240 screen with phys values of 1, an
     * LED flash, and allows removing the SIM while running.
     */
    private static final String CAPABILITIES_M2_320x240 =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 320 +
       ";height=" + 240 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 1 +
       ";phys_height=" + 1 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m2" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + true +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + true +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + true +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;

    /**
     * Device type 9. It is the device type 3 table with a 400x240 screen and phys values of 1.
     */
    private static final String CAPABILITIES_M2_400x240 =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 400 +
       ";height=" + 240 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 1 +
       ";phys_height=" + 1 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m2" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + false +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + true +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;

   
    /**
     * Device type 7. It is the device type 3 table with a 240x480 screen and phys values of 1.
     */
    private static final String CAPABILITIES_M2_240x480 =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 240 +
       ";height=" + 480 +
       ";readable_with_backlight_off=" + true +
       ";requires_refresh=" + false +
       ";phys_width=" + 1 +
       ";phys_height=" + 1 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m2" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + false +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + true +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;

   
    /**
     * Device type 10. Compared with device type 3 it has a 400x240 screen that is not readable
     * with the backlight off, different phys values, and speaker type "m2hd".
     */
    private static final String CAPABILITIES_M2HD =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 400 +
       ";height=" + 240 +
       ";readable_with_backlight_off=" + false +
       ";requires_refresh=" + false +
       ";phys_width=" + 56400 +
       ";phys_height=" + 33840 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m2hd" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + false +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + true +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;

   
    /**
     * Device type 11. It is the device type 10 table with the screen width cut to 320.
     */
    private static final String CAPABILITIES_M2HD_QVGA =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 320 +
       ";height=" + 240 +
       ";readable_with_backlight_off=" + false +
       ";requires_refresh=" + false +
       ";phys_width=" + 56400 +
       ";phys_height=" + 33840 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "m2hd" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + false +
       ";has_low_light_mode=" + true +
       ";can_sharpen=" + true +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + false +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + true +
       "\n" +
      "mood_lights:" +
       "present=" + false +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + true +
       "\n" +
      "stereo_headset:" +
       "present=" + true;

   
    /**
     * Device type 12. It has a 400x240 screen with its own phys values, mood lights and
     * fluorescent detection, while low-light mode, sharpening and a mono headset are all false.
     */
    private static final String CAPABILITIES_SHURIKEN =

      "screen:" +
       "color_space=" + "RGB16_BGR" +
       ";width=" + 400 +
       ";height=" + 240 +
       ";readable_with_backlight_off=" + false +
       ";requires_refresh=" + false +
       ";phys_width=" + 65340 +
       ";phys_height=" + 39200 +
       "\n" +
      "cancel_button:" +
       "present=" + true +
       "\n" +
      "back_button:" +
       "present=" + false +
       "\n" +
      "done_button:" +
       "present=" + true +
       "\n" +
      "send_button:" +
       "present=" + true +
       "\n" +
      "end_button:" +
       "present=" + true +
       "\n" +
      "volume_buttons:" +
       "present=" + true +
       "\n" +
      "speaker:" +
       "type=" + "shuriken" +
       "\n" +
      "speaker_phone:" +
       "present=" + true +
       "\n" +
      "external_microphone:" +
       "present=" + true +
       "\n" +
      "keyboard:" +
       "has_dial_pad_overlay=" + true +
       ";has_tab_key=" + true +
       ";del_is_orange=" + false +
       ";power_is_green=" + false +
       ";has_sym_key=" + true +
       "\n" +
      "shoulder_buttons:" +
       "present=" + true +
       "\n" +
      "power_button:" +
       "external=" + true +
       "\n" +
      "camera:" +
       "present=" + true +
       ";capture_format=" + "jpeg" +
       ";removable=" + false +
       ";can_flip=" + false +
       ";has_flash=" + true +
       ";has_led_flash=" + false +
       ";can_detect_fluorescent_hz=" + true +
       ";has_low_light_mode=" + false +
       ";can_sharpen=" + false +
       "\n" +
      "nav_devices:" +
       "has_wheel=" + false +
       ";has_track_ball=" + true +
       ";has_dpad=" + true +
       "\n" +
      "bluetooth:" +
       "present=" + true +
       "\n" +
      "sd_card:" +
       "present=" + true +
       "\n" +
      "bluetooth_audio:" +
       "present=" + true +
       "\n" +
      "remove_sim_while_running:" +
       "present=" + false +
       "\n" +
      "removable_battery:" +
       "present=" + true +
       "\n" +
      "light_meter:" +
       "present=" + true +
       "\n" +
      "display_mechanism:" +
       "type=" + "flips" +
       "\n" +
      "hot_swappable_media:" +
       "present=" + true +
       "\n" +
      "mood_lights:" +
       "present=" + true +
       "\n" +
      "battery_cover_sensor:" +
       "present=" + true +
       "\n" +
      "dpad_led:" +
       "present=" + false +
       "\n" +
      "trackball_led:" +
       "present=" + true +
       "\n" +
      "mono_headset:" +
       "present=" + false +
       "\n" +
      "stereo_headset:" +
       "present=" + true;


    /**
     * Array position is the device type number used by getCapability and setDeviceType, so
     * reordering these entries changes which table a type gets. There are 13 entries, so any
     * sDeviceType above 12 fails when its text is looked up.
     */
    private static final String[] CAPABILITY_STRINGS =
    {
	CAPABILITIES_HIPTOP,
	CAPABILITIES_COLOR_HIPTOP,
	CAPABILITIES_M1,
	CAPABILITIES_M2,
	CAPABILITIES_ZANTE,
	CAPABILITIES_M1_220x176,
	CAPABILITIES_STYLE,
	CAPABILITIES_M2_240x480,
	CAPABILITIES_M2_320x240,
	CAPABILITIES_M2_400x240,
	CAPABILITIES_M2HD,
	CAPABILITIES_M2HD_QVGA,
	CAPABILITIES_SHURIKEN,
    };
}
