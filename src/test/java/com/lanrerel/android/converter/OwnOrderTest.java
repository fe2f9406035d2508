package com.lanrerel.android.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnOrderTest
{
	@Test
	public void draggedCategoryMoves()
	{
		Convertlist activity = Screens.launch("5");
		Screens.dragDown(activity, 0);
		assertEquals("Area", Screens.rows(activity).get(0));
		assertEquals("Distance", Screens.rows(activity).get(1));
	}
}
