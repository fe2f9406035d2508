/*
 * Checks that with the prefs_checkbox2 preference on, Convertlist shows categories and units
 * sorted case-insensitively, while the positions it hands back still name the units by their place
 * in the unsorted resource arrays.
 */
package com.lanrerel.android.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** With prefs_checkbox2 set, lists show sorted and every tap still picks the unit it shows. */
@RunWith(RobolectricTestRunner.class)
public class AlphabeticOrderTest
{
	@Before
	public void sortAlphabetically()
	{
		// commit writes synchronously, so the preference is stored before any test launches the
		// activity and reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prefs_checkbox2", true).commit();
	}

	@Test
	public void sortedListsPickTheUnitsShown()
	{
		Convertlist activity = Screens.launch("5");
		String[] sorted = activity.getResources().getStringArray(R.array.convert_types);
		// The expected order is the resource array sorted with the same case-insensitive
		// comparator.
		Arrays.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		List<String> categories = Screens.rows(activity);
		assertArrayEquals(sorted, categories.toArray());

		// The tap uses the index found in the shown list, because Distance's sorted place depends
		// on every other category name.
		Screens.tap(activity, categories.indexOf("Distance"));
		// The accented first letter sorts as a plain one and the name keeps its accent.
		List<String> units = Screens.rows(activity);
		assertEquals(Arrays.asList("Ångströms (Å)", "Centimeters (cm)", "Feet (ft)", "Feet and inches (ft, in)"), units.subList(0, 4));
		// Index 12 is the last of the 13 Distance units, so Yards ends the sorted list.
		assertEquals("Yards (yd)", units.get(12));

		Screens.tap(activity, 0);
		List<String> rows = Screens.rows(activity);
		assertEquals("Ångströms (Å) | N/A", rows.get(0));
		// In sorted order Meters sits at row 6, while Ångströms at row 0 is the unit converted
		// from and reads N/A.
		assertEquals("Meters (m) | 5 Å = 5×10-10 m", rows.get(6));

		// The result maps screen rows back to array positions: Ångströms, shown at row 0, is 6,
		// and Meters, shown at row 6, is 0, the row it fills without sorting.
		Screens.tap(activity, 6);
		assertEquals("0", Screens.result(activity).getString("type_position"));
		assertEquals("6", Screens.result(activity).getString("from_position"));
		assertEquals("0", Screens.result(activity).getString("to_position"));
	}

	@Test
	public void resultRowsFollowTheListWhereCaseDiffers()
	{
		Convertlist activity = Screens.launch("5");
		Screens.tap(activity, Screens.rows(activity).indexOf("Sound/Audio"));
		// Case-insensitively "dbu" precedes "dbv"; a case-sensitive compare would put dBV first,
		// since 'V' comes before 'u'.
		assertEquals(Arrays.asList("dBu", "dBV", "Volts (peak-to-peak)", "Volts (RMS)"), Screens.rows(activity));

		Screens.tap(activity, 0);
		// The result rows keep the sorted unit order, dBu first and dBV second, not the order of
		// the unsorted array.
		assertEquals(Arrays.asList("dBu | N/A", "dBV | 5 dBu = 2.7815 dBV", "Volts (peak-to-peak) | 5 dBu = 3.896 Volts (peak-to-peak)",
				"Volts (RMS) | 5 dBu = 1.3774 Volts (RMS)"), Screens.rows(activity));

		Screens.tap(activity, 1);
		assertEquals("0", Screens.result(activity).getString("from_position"));
		assertEquals("1", Screens.result(activity).getString("to_position"));
	}
}
