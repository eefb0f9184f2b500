package apps.camera;

import danger.ui.AlertWindow;
import danger.ui.Button;

/** An alert made from a title and a message, closed by its OK button. */
final class CameraAlertWindow extends AlertWindow implements CameraProResources
{
    CameraAlertWindow(String title, String message)
    {
        setTitle(title);
        setMessage(message);
        Button ok = new Button(Camera.getInstance().getString(kStrOK));
        ok.setHidesWindow(true);
        addChild(ok);
    }
}
