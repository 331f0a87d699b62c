/*
 * Checks that SortedVector orders each added string case-insensitively: the same mixed-case items,
 * added one at a time to an ascending and a descending vector, end up as the alphabetical list and
 * its exact reverse.
 */
package com.renriRo.ranchManager.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortedVectorTest {
	private static final List<String> MIXED_CASE = Arrays.asList("delta", "Bravo", "echo", "alpha", "Charlie", "foxtrot", "Golf");

	@Test
	void keepsMixedCaseItemsInCaseInsensitiveOrderBothWays() {
		SortedVector ascending = new SortedVector();
		SortedVector descending = new SortedVector(SortedVector.SORT_DESCENDING);
		for (String item : MIXED_CASE) {
			ascending.addSortedElement(item);
			descending.addSortedElement(item);
		}
		// A case-sensitive order would instead put Bravo, Charlie and Golf before every lowercase
		// item.
		List<String> expected = Arrays.asList("alpha", "Bravo", "Charlie", "delta", "echo", "foxtrot", "Golf");
		assertEquals(expected, ascending);
		List<String> reversed = new ArrayList<String>(expected);
		Collections.reverse(reversed);
		assertEquals(reversed, descending);
	}
}
