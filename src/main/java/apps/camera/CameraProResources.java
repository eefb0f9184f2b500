/*
 * Names the IDs that camera classes implementing this interface look up: the capture screen and
 * its view, single strings, and string arrays.
 */
package apps.camera;

/** Resource IDs of the camera bundle. */
interface CameraProResources
{
    int kCaptureScreen = 172;
    int kCaptureViewID = 10;

    int kStrOK = 400;
    int kStrDevice = 401;
    int kStrSaving = 402;
    int kStrPhotos = 403;
    int kStrNoPhotos = 404;
    int kStrQuality = 405;
    int kStrFrequency = 406;
    int kStrStorage = 407;

    int kArrQualities = 410;
    int kArrFrequencies = 411;
    int kArrStorages = 412;
}
