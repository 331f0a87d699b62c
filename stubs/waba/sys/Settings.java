// Stand-in for the handheld VM's waba.sys.Settings, which no package registry serves.
// On the desktop the code never runs on the device.
package waba.sys;

public class Settings {
	public static boolean onDevice = false;
}
