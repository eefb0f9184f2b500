// Stand-in for the platform class danger.io.ATInterface.
package danger.io;

/**
 * A command channel to the modem. The simulated modem behind it has no radio network: a dial (ATD)
 * ends with NO CARRIER.
 */
public class ATInterface
{
	private static SimModemInterfaceFactory sFactory;

	/** Throws when no modem has been installed. */
	public ATInterface(int type) throws Exception {
		if (sFactory == null) {
			throw new Exception("no modem installed");
		}
	}

	public static void installFactory(SimModemInterfaceFactory factory) { sFactory = factory; }

	/** Sends a dial command (ATD) and returns the modem's final result code. */
	public String sendCommand(String command) {
		return "NO CARRIER"; // not registered on any network
	}
}
