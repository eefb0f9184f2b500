// Stand-in for the platform class danger.system.SimObexPortImpl.
package danger.system;

public class SimObexPortImpl
{
}
