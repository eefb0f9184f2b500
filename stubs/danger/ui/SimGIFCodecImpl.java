// Stand-in for the platform class danger.ui.SimGIFCodecImpl.
package danger.ui;

public class SimGIFCodecImpl
{
}
