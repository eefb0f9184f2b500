/*
 * Keeps one lazily created Prefs per process, holding settings as string properties loaded once
 * from the file. Getters read the in-memory properties and fall back to defaults; each setter
 * changes one property and rewrites the whole file, so setCameraResolution writes it twice. A
 * missing or unreadable file leaves all values at their defaults, and a failed write is only
 * logged, so the change lives on in memory.
 */
package apps.camera;

import danger.util.DEBUG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The camera's settings, kept across restarts in the file CameraPrefs.properties of the working
 * directory, which is written on every change.
 */
final class Prefs
{
    private static Prefs sInstance;

    private final File mFile = new File("CameraPrefs.properties");
    private final Properties mValues = new Properties();

    private Prefs()
    {
        try (FileInputStream in = new FileInputStream(mFile))
        {
            mValues.load(in);
        } catch (IOException e)
        {
            // First run: every setting has its default.
        }
    }

    static synchronized Prefs getInstance()
    {
        if (sInstance == null)
            sInstance = new Prefs();
        return sInstance;
    }

    /**
     * An absent key parses the default, such as "640"; a stored value that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    private int get(String key, int defaultValue)
    {
        return Integer.parseInt(mValues.getProperty(key, String.valueOf(defaultValue)));
    }

    private void set(String key, Object value)
    {
        mValues.setProperty(key, String.valueOf(value));
        try (FileOutputStream out = new FileOutputStream(mFile))
        {
            mValues.store(out, "camera settings");
        } catch (IOException e)
        {
            DEBUG.p("Prefs: cannot write " + mFile + ": " + e);
        }
    }

    int getCameraDefaultStorageLocation()
    {
        // 1000 is the device and 1001 the SD card, as the settings screen maps them.
        return get("storage", 1000);
    }

    void setCameraDefaultStorageLocation(int location)
    {
        set("storage", location);
    }

    void setCameraResolution(int width, int height)
    {
        set("width", width);
        set("height", height);
    }

    int getCameraResolutionWidth()
    {
        return get("width", 640);
    }

    int getCameraResolutionHeight()
    {
        return get("height", 480);
    }

    void setCameraJPEGQuality(int quality)
    {
        set("quality", quality);
    }

    int getCameraJPEGQuality()
    {
        return get("quality", 75);
    }

    /** 1 on, 2 off, 3 automatic. */
    void setCameraFlashMode(int mode)
    {
        set("flash", mode);
    }

    int getCameraFlashMode()
    {
        return get("flash", 3);
    }

    void setCameraLowLightEnabled(boolean enabled)
    {
        set("lowlight", enabled);
    }

    boolean getCameraLowLightEnabled()
    {
        // An absent value or anything but "true", in any case, reads as false.
        return Boolean.parseBoolean(mValues.getProperty("lowlight"));
    }

    void setCameraSharpnessEnabled(boolean enabled)
    {
        set("sharpness", enabled);
    }

    boolean getCameraSharpnessEnabled()
    {
        return Boolean.parseBoolean(mValues.getProperty("sharpness"));
    }

    /** The SD card album that new photos go to, or null when none was chosen. */
    String getCameraAlbumPath()
    {
        // CameraUtils.getPathForNewPhotos ignores this path unless it is a directory directly on
        // the current card.
        return mValues.getProperty("album");
    }

    void setCameraAlbumPath(String path)
    {
        set("album", path);
    }
}
