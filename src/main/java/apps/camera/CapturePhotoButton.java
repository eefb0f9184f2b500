package apps.camera;

import danger.ui.Button;

/** The shutter button of the capture screen; its layout gives it the capture event, 32775. */
final class CapturePhotoButton extends Button
{
}
