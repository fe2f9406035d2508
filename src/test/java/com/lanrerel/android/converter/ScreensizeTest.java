package com.lanrerel.android.converter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** Size classes and diagonals of a few displays, from their metrics and the device's model. */
@RunWith(RobolectricTestRunner.class)
public class ScreensizeTest
{
	private static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}

	@Test
	@Config(qualifiers = "w240dp-h320dp-ldpi")
	public void smallLowDensityPhone()
	{
		assertEquals(1, Screensize.getSize(context()));
		assertEquals(2.5, Screensize.getMySize(context()), 0.01);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void mediumPhone()
	{
		assertEquals(2, Screensize.getSize(context()));
		assertEquals(3.55, Screensize.getMySize(context()), 0.01);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void largePhoneWithManyPixels()
	{
		assertEquals(4, Screensize.getSize(context()));
		assertEquals(4.59, Screensize.getMySize(context()), 0.01);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-mdpi")
	public void tablet()
	{
		assertEquals(6, Screensize.getSize(context()));
		assertEquals(9.43, Screensize.getMySize(context()), 0.01);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void knownModelOverridesTheMetrics()
	{
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G360V");

		assertEquals(3, Screensize.getSize(context()));
		assertEquals(4.5, Screensize.getMySize(context()), 0);
	}
}
