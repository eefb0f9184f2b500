package apps.camera;

/** Handed to the platform when the camera's screens are decoded. */
public final class CameraProFactory
{
    private static CameraProFactory sInstance;

    public static synchronized CameraProFactory getInstance()
    {
        if (sInstance == null)
            sInstance = new CameraProFactory();
        return sInstance;
    }
}
