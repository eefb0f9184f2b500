// Stand-in for the platform class danger.ui.SimPNGCodecImpl.
package danger.ui;

public class SimPNGCodecImpl
{
}
