// Stand-in for the platform class danger.system.CameraDevice.
package danger.system;

import danger.ui.Bitmap;

public class CameraDevice
{
	public CameraDevice() {}
	public static CameraDevice getSystemCamera() { return null; }
	public void powerOn() {  }
	public void powerOff() {  }
	public void preview(Bitmap a0) {  }
	public void setPreviewResolution(int a0, int a1) {  }
	public int getPreviewColorSpace() { return 0; }
	public int getCaptureColorSpace() { return 0; }
	public int[][] getSupportedResolutions() { return null; }
	public String sendCommand(String a0) { return null; }
}
