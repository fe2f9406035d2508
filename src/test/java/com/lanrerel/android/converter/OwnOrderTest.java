/*
 * Drags rows with Screens.dragDown and checks that the new order is saved in DatabaseHelper on a
 * tap or on back, comes back on the next launch in the same test, and is cleared by the reset
 * buttons. The category order is stored under slot 0 as comma-separated positions in the unsorted
 * category list.
 */
package com.lanrerel.android.converter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Rows dragged into an own order: saved on a tap or on back, shown again on the next launch, reset. */
@RunWith(RobolectricTestRunner.class)
public class OwnOrderTest
{
	/**
	 * Opens and closes a helper of its own, so the stored value is read as the next launch would
	 * see it.
	 */
	private static String savedCategories()
	{
		DatabaseHelper dh = new DatabaseHelper(RuntimeEnvironment.getApplication());
		String saved = dh.selectConvCats(0);
		dh.close();
		return saved;
	}

	@Test
	public void draggedCategoriesAreSavedOnTapAndReset()
	{
		Convertlist activity = Screens.launch("5");
		// Dragging row 0 onto row 1 swaps Distance and Area, and the reset button appears once the
		// order differs from the array.
		Screens.dragDown(activity, 0);
		assertEquals(Arrays.asList("Area", "Distance", "Volume"), Screens.rows(activity).subList(0, 3));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.reset_cats).getVisibility());

		// Row 1 now shows Distance, and its units appear, so the tap follows the row shown, not
		// its array position.
		Screens.tap(activity, 1);
		assertEquals("Meters (m)", Screens.rows(activity).get(0));
		// Area's position 1 is stored first, then Distance's 0, then Volume's 2.
		assertEquals("1,0,2,", savedCategories().substring(0, 6));

		activity = Screens.launch("5");
		assertEquals(Arrays.asList("Area", "Distance", "Volume"), Screens.rows(activity).subList(0, 3));
		activity.findViewById(R.id.reset_cats).performClick();
		assertEquals(Arrays.asList("Distance", "Area", "Volume"), Screens.rows(activity).subList(0, 3));
		assertEquals(View.GONE, activity.findViewById(R.id.reset_cats).getVisibility());
		// Reset leaves an empty string in the store, not a list of positions.
		assertEquals("", savedCategories());

		// After a reset a drag still moves the rows shown, also once they are bound again.
		Screens.dragDown(activity, 0);
		// This read binds every row again, so the next read checks the order after rebinding.
		Screens.rows(activity);
		assertEquals(Arrays.asList("Area", "Distance", "Volume"), Screens.rows(activity).subList(0, 3));
		Screens.tap(activity, 0);
		assertEquals("Square meters (m²)", Screens.rows(activity).get(0));
	}

	@Test
	public void draggedUnitsAreSavedOnBackAndReset()
	{
		Convertlist activity = Screens.launch("5", 0);
		Screens.dragDown(activity, 0);
		Screens.back(activity);
		// Back on a dragged unit list saves the order and still reports "back".
		assertEquals("back", Screens.result(activity).getString("back_key"));

		activity = Screens.launch("5", 0);
		assertEquals(Arrays.asList("Kilometers (km)", "Meters (m)", "Centimeters (cm)"), Screens.rows(activity).subList(0, 3));
		Screens.tap(activity, 0);
		assertEquals("Kilometers (km) | N/A", Screens.rows(activity).get(0));
		// From kilometers, 5 km = 5,000 m, shown with a grouping separator.
		assertEquals("Meters (m) | 5 km = 5,000 m", Screens.rows(activity).get(1));

		activity = Screens.launch("5", 0);
		activity.findViewById(R.id.reset_list).performClick();
		assertEquals(Arrays.asList("Meters (m)", "Kilometers (km)", "Centimeters (cm)"), Screens.rows(activity).subList(0, 3));
		assertEquals(View.GONE, activity.findViewById(R.id.reset_list).getVisibility());
		Screens.dragDown(activity, 0);
		Screens.rows(activity);
		assertEquals(Arrays.asList("Kilometers (km)", "Meters (m)", "Centimeters (cm)"), Screens.rows(activity).subList(0, 3));
		// Tapping row 0 after the drag picks Kilometers, the unit now shown there.
		Screens.tap(activity, 0);
		assertEquals("Convert to", Screens.header(activity));
		assertEquals("Kilometers (km) | N/A", Screens.rows(activity).get(0));
	}

	@Test
	public void aShorterSavedOrderIsCompletedAndWrittenBack()
	{
		DatabaseHelper dh = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// A saved order naming only 2 of the 34 categories.
		dh.newConvCats(0, "1,0");
		dh.close();

		Convertlist activity = Screens.launch("5");

		assertEquals(Arrays.asList("Area", "Distance", "Volume"), Screens.rows(activity).subList(0, 3));
		assertEquals(34, Screens.rows(activity).size());
		// The missing categories follow in array order, and the full list is written back; split
		// drops the trailing empty piece, so 34 counts positions only.
		assertEquals(34, savedCategories().split(",").length);
		assertEquals("1,0,2,", savedCategories().substring(0, 6));
	}
}
