// Stand-in for the handheld VM's waba.util.IntHashtable, which no package registry serves.
// Only the members the project calls: maps int keys to int values, -1 on a miss.
package waba.util;

import java.util.HashMap;

public class IntHashtable {
	private final HashMap<Integer, Integer> m_table;

	public IntHashtable(int initialCapacity) {
		m_table = new HashMap<Integer, Integer>(Math.max(initialCapacity, 1));
	}

	public void put(int key, int value) {
		m_table.put(key, value);
	}

	/** Returns the value stored under key, or -1 when there is none. */
	public int get(int key) {
		Integer value = m_table.get(key);
		return value == null ? -1 : value.intValue();
	}
}
