/*
 * Keeps simulator preferences in one static Properties set that is loaded lazily from a file and
 * rewritten after every change. Typed getters go through getOrSet, which stores and saves the
 * default when a key is absent, so merely reading a preference can create the file. Device-type
 * helpers read the stored type and map it to name and color-space strings.
 */
package danger.ui;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Static container class for persistent preferences, such as the device type,
 * zoom factor, and whether the simulator saves datastores.
 */
public class SimPrefs {

    public static final String PREF_DEVICE_TYPE = "DeviceType";
    public static final String PREF_ZOOM_FACTOR = "ZoomFactor";
    public static final String PREF_SHOW_HARDWARE_PUPPET = "ShowHardwarePuppet";
    public static final String PREF_SAVE_DATASTORES = "SaveDatastores";
    public static final String PREF_META_IS_MENU = "MetaIsMenu";
    public static final String PREF_TRANSFER_CLIP = "TransferClip";

    public static final boolean PREF_DEFAULT_SAVE_DATASTORES = false;
    public static final boolean PREF_DEFAULT_META_IS_MENU = false;
    public static final boolean PREF_DEFAULT_TRANSFER_CLIP = true;
        
    /**
     * Loads the file on first use only; later calls reuse the cached set, so changes made to the
     * file on disk while running are not seen.
     */
    private static final Properties instance() {
        if (null == sProperties)
            sProperties = loadProperties();
        return sProperties;
    }
    private static Properties sProperties;
    
    /**
     * Any failure, including a missing file on first run, yields an empty set, so every getter
     * falls back to its default.
     */
    private static final Properties loadProperties() {
        Properties prefs = new Properties();
        try {
            FileInputStream in = new FileInputStream(kStr_PropertiesName);
            prefs.load(in); in.close();
        }
        catch (Exception e) {
        }
        return prefs;
    }
    /**
     * Writes the whole set each time, using the file name as the header comment; write errors are
     * discarded, leaving only the in-memory value changed.
     */
    private static final void save() {
        Properties prefs = instance();
        try {
            FileOutputStream out = new FileOutputStream(kStr_PropertiesName);
            prefs.store(out, kStr_PropertiesName); out.close();
        }
        catch (Exception e) {
        }
    }
    /**
     * When the key is missing, the default is stored and saved at once. Later reads return the
     * stored value even if a different default is passed.
     */
    private static final String getOrSet(String pref, String def) {
        String s = instance().getProperty(pref);
        if (null == s) {
            instance().setProperty(pref,def);
            s=def; save();
        }
        return(s);
    }

    public static String getString(String pref, String def) { return getOrSet(pref,def); }
    public static void setString(String pref, String value) {
        instance().setProperty(pref,value); save();
    }

    /**
     * Integer.parseInt throws NumberFormatException if the stored text is not a decimal integer,
     * for example "2x".
     */
    public static int getInt(String pref, int def) { return Integer.parseInt(getOrSet(pref,String.valueOf(def))); }
    public static void setInt(String pref, int value) {
        instance().setProperty(pref,String.valueOf(value)); save();
    }
    
    /**
     * Gets a boolean pref by name, providing a default value, in case we have not yet saved this pref.
     * A missing pref is stored with the default value and saved to the properties file.
     */
    public static boolean getBoolean(String pref, boolean def) {
        // Only the exact text "true" counts; a stored "TRUE" or "yes" reads as false.
        return (getOrSet(pref,(def ? "true" : "false")).equals("true"));
    }

    public static void setBoolean(String pref, boolean value) {
        instance().setProperty(pref,(value ? "true" : "false")); save();
    }

    /**
     * Device type identifiers.
     */
    public static final int DEVICE_TYPE_HIPTOP = 0;
    public static final int DEVICE_TYPE_COLOR_HIPTOP = 1;
    public static final int DEVICE_TYPE_M1 = 2;
    
    public static final int DEVICE_TYPE_M2 = 3;
    public static final int DEVICE_TYPE_ZANTE = 4;
    public static final int DEVICE_TYPE_M1_220x176 = 5;
    public static final int DEVICE_TYPE_STYLE = 6;
    public static final int DEVICE_TYPE_M2_240x480 = 7;
    /**
     * Values 8, 9 and 11 have no constant here, so NUM_DEVICE_TYPES is one past the highest value
     * (12), not the number of named types.
     */
    public static final int DEVICE_TYPE_M2HD = 10;
    public static final int DEVICE_TYPE_SHURIKEN = 12;
    public static final int NUM_DEVICE_TYPES = 13;
    public static final int DEFAULT_DEVICE_TYPE = DEVICE_TYPE_SHURIKEN;
    
    /**
     * Returns the device type pref, defaulting to the Shuriken device.
     */
    public static int getDeviceType() {
        return getInt(PREF_DEVICE_TYPE,DEFAULT_DEVICE_TYPE);
    }


    /**
     * Returns string representations of device attributes.
     */
    
    public static String getDeviceTypeString() {
        String s = "";
        // Types without a case, such as DEVICE_TYPE_HIPTOP or DEVICE_TYPE_M1, return the empty
        // string. Both M2 variants share "m2".
        switch (getDeviceType()) {
            case SimPrefs.DEVICE_TYPE_SHURIKEN          : s = "shuriken";	break;
            case SimPrefs.DEVICE_TYPE_M2HD	        : s = "m2hd";   break;
            case SimPrefs.DEVICE_TYPE_ZANTE	        : s = "zante";	break;
            case SimPrefs.DEVICE_TYPE_M2	        : //$FALL-THROUGH$
            case SimPrefs.DEVICE_TYPE_M2_240x480              : s = "m2";	break;
            case SimPrefs.DEVICE_TYPE_STYLE	        : s = "style";	break;
        }
        return s;
    }

    public static String getScreenColorSpaceString() {
        String s= "";
        // Only type 0 maps to "gray4"; every other value, including unknown ones, gets "color16".
        switch (getDeviceType()) {
            case SimPrefs.DEVICE_TYPE_HIPTOP          : s = "gray4";	break;
            default                                   : s = "color16";	break;
        }
        return s;
    }

    /**
     * A relative name, so the file is resolved against the process working directory.
     */
    private static final String kStr_PropertiesName = "DangerShurikenSimulatorProperties";
    
}
