package apps.camera;

/**
 * Event types the camera's own windows post to themselves or to the capture view, beside the
 * 327xx/328xx codes that CaptureView handles.
 */
interface CameraProCommands
{
    int kCmdShowAlbums = 32900;
    int kCmdSavePhoto = 32901;
}
