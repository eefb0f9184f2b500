package apps.camera;

import danger.app.Application;
import danger.ui.ScreenWindow;

/** The camera application: it opens on the capture screen. */
public class Camera extends Application implements CameraProResources
{
    private static Camera sInstance;
    private final CaptureView mCaptureView;

    public Camera()
    {
        // CaptureView's constants read this instance when the layout loads the class.
        sInstance = this;
        ScreenWindow screen = getResources().getScreen(kCaptureScreen, null, CameraProFactory.getInstance());
        mCaptureView = (CaptureView)screen.getDescendantWithID(kCaptureViewID);
        mCaptureView.enterCaptureScreen();
    }

    public static Camera getInstance()
    {
        return sInstance;
    }

    /** The capture screen leaves after its idle time unless com.ixrador.camera.idletimeout is false. */
    boolean captureModeTimeoutEnabled()
    {
        return !"false".equals(System.getProperty("com.ixrador.camera.idletimeout"));
    }

    public void resume()
    {
        mCaptureView.setCovered(false);
    }

    public void suspend()
    {
        mCaptureView.setCovered(true);
    }
}
