// Stand-in for the platform class danger.system.HardwareCapabilities.
package danger.system;

/** Features by number, read from the hardware's capability text ("name=value;..." per group). */
public class HardwareCapabilities
{
	/** True when the feature's capability value is "true"; unknown features are absent. */
	public static boolean hasFeature(int feature)
	{
		switch (feature) {
			case 15: return isTrue("keyboard", "has_dial_pad_overlay");
			case 21: return isTrue("camera", "has_flash");
			case 22: return isTrue("camera", "has_low_light_mode");
			case 28: return isTrue("sd_card", "present");
			case 35: return isTrue("camera", "can_sharpen");
			case 42: return isTrue("camera", "can_detect_fluorescent_hz");
		}
		return false;
	}

	private static boolean isTrue(String group, String name)
	{
		String text = Hardware.getCapability(group);
		if (text != null)
			for (String pair : text.split(";"))
				if (pair.equals(name + "=true"))
					return true;
		return false;
	}
}
