// Stand-in for the platform class danger.system.SimSysctlImpl.
package danger.system;

public class SimSysctlImpl
{
}
