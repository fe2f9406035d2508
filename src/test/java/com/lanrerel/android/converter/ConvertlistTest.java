/*
 * Drives Convertlist through Screens as its caller does: an intent carrying "value", then taps for
 * a category, a unit to convert from and a unit to convert to. The tests check each screen's
 * header and rows, number formatting for units with rules of their own, the decimals preference,
 * the extras handed back after the third tap or the back key, and a launch with no extras.
 * Robolectric gives each test a fresh application, so no saved order or preference applies unless
 * the test itself writes it.
 */
package com.lanrerel.android.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The three screens, the result and the ways out, each through Convertlist as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class ConvertlistTest
{
	@Test
	public void showsTheCategories()
	{
		Convertlist activity = Screens.launch("5");

		assertEquals("Choose a category", Screens.header(activity));
		List<String> rows = Screens.rows(activity);
		// The category list holds 34 entries, shown in resource order when nothing is sorted or
		// saved.
		assertEquals(34, rows.size());
		assertArrayEquals(activity.getResources().getStringArray(R.array.convert_types), rows.toArray());
		// The reset button for a custom category order stays hidden while no custom order is
		// saved.
		assertEquals(View.GONE, activity.findViewById(R.id.reset_cats).getVisibility());
	}

	@Test
	public void categoryTapShowsItsUnitsOnAFreshDatabase()
	{
		Convertlist activity = Screens.launch("5", 0);

		assertEquals("Convert from", Screens.header(activity));
		// Category 0 is Distance; with no saved unit order its units follow the distance array,
		// and reset_list stays hidden.
		assertArrayEquals(activity.getResources().getStringArray(R.array.distance), Screens.rows(activity).toArray());
		assertEquals(View.GONE, activity.findViewById(R.id.reset_list).getVisibility());
	}

	@Test
	public void unitTapShowsTheValueInEveryUnit()
	{
		Convertlist activity = Screens.launch("5", 0, 0);

		assertEquals("Convert to", Screens.header(activity));
		List<String> rows = Screens.rows(activity);
		assertEquals(13, rows.size());
		// The unit converted from appears in its own row with N/A in place of a conversion.
		assertEquals("Meters (m) | N/A", rows.get(0));
		assertEquals("Kilometers (km) | 5 m = 0.005 km", rows.get(1));
		assertEquals("Feet (ft) | 5 m = 16.4042 ft", rows.get(10));
	}

	@Test
	public void specialRows()
	{
		// Only the text after a first "[" is the number.
		assertEquals("Feet and inches (ft, in) | 5 m = 16' 4.8504\"", Screens.rows(Screens.launch("Sum [5", 0, 0)).get(11));
		// 1.5125° is 1° plus 0.5125 × 60 = 30.75′, that is 30′ plus 0.75 × 60 = 45″.
		assertEquals("Degrees, minutes, seconds (° ′ ″) | 1.5125 ° = 1° 30' 45\"", Screens.rows(Screens.launch("1.5125", 15, 0)).get(3));
		// Fuel use inverts: 100 / 5 km/L = 20 L/100 km.
		assertEquals("L/100 km | 5 km/L = 20 L/100 km", Screens.rows(Screens.launch("5", 18, 0)).get(1));
		// 5 L/100 km is 20 km/L, and 235.215 / 5 ≈ 47.0429 mpg (US).
		assertEquals("mpg (US) | 5 L/100 km = 47.0429 mpg (US)", Screens.rows(Screens.launch("5", 18, 1)).get(7));
		// 72 points per inch, so 5 in = 360 pt.
		assertEquals("Points (pt) | 5 in = 360 pt", Screens.rows(Screens.launch("5", 33, 0)).get(1));
		assertEquals("Millisieverts per hour (mSv/h) | 5 µSv/h = 0.005 mSv/h", Screens.rows(Screens.launch("5", 25, 2)).get(1));
		// The factor here is 90.091 / 5 = 18.0182 mg/dL per mmol/L.
		assertEquals("mmol/L | 90.091 mg/dL = 5 mmol/L", Screens.rows(Screens.launch("90.091", 31, 0)).get(1));
	}

	@Test
	public void decimalsPreferenceChangesTheDigits()
	{
		// "2" for prefs_list1 gives two decimals: 196.8504 in shows as 196.85, where other tests
		// without it see four.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefs_list1", "2").commit();

		assertEquals("Inches (in) | 5 m = 196.85 in", Screens.rows(Screens.launch("5", 0, 0)).get(12));
	}

	@Test
	public void thirdTapReturnsThePick()
	{
		// Taps Distance, Meters and row 10, Feet; the pasted extra is set to check that it is
		// handed back unchanged.
		Convertlist activity = Screens.launch(Screens.intent("5").putExtra("pasted", true), 0, 0, 10);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bundle result = Screens.result(activity);
		assertEquals("0", result.getString("type_position"));
		assertEquals("0", result.getString("from_position"));
		assertEquals("10", result.getString("to_position"));
		// A pick reports "notback", while the back key reports "back".
		assertEquals("notback", result.getString("back_key"));
		assertTrue(result.getBoolean("pasted"));
		// The currency arrays are handed back only for the currency category, as CurrenciesTest
		// checks.
		assertFalse(result.containsKey("currencies"));
	}

	@Test
	public void backKeyReturnsBack()
	{
		Convertlist activity = Screens.launch("5", 0);

		// Back on the unit screen still finishes with RESULT_OK, not RESULT_CANCELED.
		Screens.back(activity);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("back", Screens.result(activity).getString("back_key"));
	}

	@Test
	public void withoutExtrasItFinishes()
	{
		// Launched without any extras, the activity is already finishing once setup returns.
		assertTrue(Robolectric.buildActivity(Convertlist.class).setup().get().isFinishing());
	}
}
