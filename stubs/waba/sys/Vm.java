// Stand-in for the handheld VM's waba.sys.Vm, which no package registry serves.
// Only the member the project calls.
package waba.sys;

public class Vm {
	/**
	 * This returns nothing and throws on bad bounds, unlike Waba's copyArray, which returns false.
	 */
	public static void copyArray(Object src, int srcStart, Object dst, int dstStart, int length) {
		System.arraycopy(src, srcStart, dst, dstStart, length);
	}
}
