/*
 * Exercises DatabaseHelper directly on the test application: names and rates come back as two
 * lists in insertion order, both lists empty after one delete, and a separate update date is
 * stored. Each test builds its own helper in the field, and @After closes it.
 */
package com.lanrerel.android.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The currency store that the part of the app fetching rates writes and Convertlist reads. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest
{
	private final DatabaseHelper dh = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@After
	public void close()
	{
		dh.close();
	}

	@Test
	public void keepsNamesWithRatesInOrderUntilDeleted()
	{
		dh.insertCurrency_Values("US Dollar (USD)", "1.1");
		dh.insertCurrency_Values("Euro (EUR)", "1");
		dh.insertCurrency_Values("Yen (JPY)", "160.5");

		// Results keep insertion order rather than sorting, so USD precedes EUR, and the two lists
		// line up by index.
		assertEquals(Arrays.asList("US Dollar (USD)", "Euro (EUR)", "Yen (JPY)"), dh.selectAllCurrencies());
		assertEquals(Arrays.asList("1.1", "1", "160.5"), dh.selectAllCurrency_Values());

		// One call clears names and rates together.
		dh.deleteAllCurrencies();
		assertTrue(dh.selectAllCurrencies().isEmpty());
		assertTrue(dh.selectAllCurrency_Values().isEmpty());

		// After a delete, inserting works again and the list starts fresh from that row.
		dh.insertCurrency_Values("Euro (EUR)", "1");
		assertEquals(Arrays.asList("Euro (EUR)"), dh.selectAllCurrencies());
	}

	@Test
	public void theUpdateDateStartsAtZero()
	{
		// Before any update, the date reads as the string "0".
		assertEquals("0", dh.selectCurrency_date());
		dh.updateCurrency_date("2026-12-12");
		assertEquals("2026-12-12", dh.selectCurrency_date());
		// A second read returns the same value, so reading does not consume or reset it.
		assertEquals("2026-12-12", dh.selectCurrency_date());
	}
}
