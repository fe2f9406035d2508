/*
 * Checks the currency category, which takes names and rates from the "currencies" and "rates"
 * string-array extras, or without them from the rows DatabaseHelper stores, and hands both arrays
 * back on a pick. Without any rates, or with a store whose table layout differs, a toast shows the
 * network_error string and the activity finishes with back_key "back".
 */
package com.lanrerel.android.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Currencies come from the caller's extras, else from the store; with neither the screen ends. */
@RunWith(RobolectricTestRunner.class)
public class CurrenciesTest
{
	private static final int CURRENCIES = 17;
	private static final String[] NAMES = {"Euro (EUR)", "US Dollar (USD)", "Pound sterling (GBP)"};
	/**
	 * Rates pair with names by index, and Euro's rate is 1, so every rate is per Euro.
	 */
	private static final String[] RATES = {"1", "1.1", "0.85"};

	@Test
	public void ratesFromTheCallerAreUsedAndHandedBack()
	{
		Convertlist activity = Screens.launch(Screens.intent("5").putExtra("currencies", NAMES).putExtra("rates", RATES), CURRENCIES);
		assertEquals(Arrays.asList(NAMES), Screens.rows(activity));

		Screens.tap(activity, 1);
		// From USD, each target is 5 × its rate / 1.1: Euro 5 / 1.1 ≈ 4.5455, pound 5 × 0.85 / 1.1
		// ≈ 3.8636.
		assertEquals("Euro (EUR) | 5 USD = 4.5455 Euro (EUR)", Screens.rows(activity).get(0));
		assertEquals("Pound sterling (GBP) | 5 USD = 3.8636 Pound sterling (GBP)", Screens.rows(activity).get(2));

		Screens.tap(activity, 2);
		assertEquals("17", Screens.result(activity).getString("type_position"));
		assertArrayEquals(NAMES, Screens.result(activity).getStringArray("currencies"));
		assertArrayEquals(RATES, Screens.result(activity).getStringArray("rates"));
	}

	@Test
	public void storedRatesAreUsedWithoutExtras()
	{
		DatabaseHelper dh = new DatabaseHelper(RuntimeEnvironment.getApplication());
		for (int i = 0; i < NAMES.length; i++)
		{
			// Pairs go in by index so the stored order matches NAMES, and the helper is closed
			// before the activity opens the store.
			dh.insertCurrency_Values(NAMES[i], RATES[i]);
		}
		dh.close();

		Convertlist activity = Screens.launch("5", CURRENCIES, 0);
		// From Euro, 5 × 1.1 = 5.5 US dollars.
		assertEquals("US Dollar (USD) | 5 EUR = 5.5 US Dollar (USD)", Screens.rows(activity).get(1));

		Screens.tap(activity, 1);
		// The arrays read from the store are handed back just as extras would be.
		assertArrayEquals(NAMES, Screens.result(activity).getStringArray("currencies"));
		assertArrayEquals(RATES, Screens.result(activity).getStringArray("rates"));
	}

	@Test
	public void withNoRatesItSaysSoAndGoesBack()
	{
		assertItSaysSoAndGoesBack(Screens.launch("5", CURRENCIES));
	}

	@Test
	public void withAStoreThatCannotBeReadItSaysSoAndGoesBack()
	{
		// Lays down a currency_rates table with only id and rate columns before the first launch,
		// so the screen must treat the store like one holding no rates.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("currrencies.db", 0, null);
		db.execSQL("CREATE TABLE currency_rates (id INTEGER PRIMARY KEY, rate TEXT)");
		db.close();

		assertItSaysSoAndGoesBack(Screens.launch("5", CURRENCIES));
	}

	private static void assertItSaysSoAndGoesBack(Convertlist activity)
	{
		// The toast uses its own layout, so its message is read from the toast_text view, not from
		// a default text.
		TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals(activity.getString(R.string.network_error), text.getText().toString());
		assertTrue(activity.isFinishing());
		assertEquals("back", Screens.result(activity).getString("back_key"));
	}
}
