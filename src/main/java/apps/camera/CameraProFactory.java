package apps.camera;

import danger.ui.View;

/** Builds the camera's own views when its layouts are decoded. */
public final class CameraProFactory
{
    private static CameraProFactory sInstance;

    public static synchronized CameraProFactory getInstance()
    {
        if (sInstance == null)
            sInstance = new CameraProFactory();
        return sInstance;
    }

    /** The view of a class of this package; null leaves every other class to the platform. */
    public View create(String className)
    {
        switch (className)
        {
            case "apps.camera.CaptureView":
                return new CaptureView();
            case "apps.camera.CapturePhotoButton":
                return new CapturePhotoButton();
            case "apps.camera.CaptureQueueButton":
                return new CaptureQueueButton();
            case "apps.camera.CaptureSettingsScreen":
                return new CaptureSettingsScreen();
            default:
                return null;
        }
    }
}
