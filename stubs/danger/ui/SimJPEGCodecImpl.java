// Stand-in for the platform class danger.ui.SimJPEGCodecImpl.
package danger.ui;

public class SimJPEGCodecImpl
{
}
