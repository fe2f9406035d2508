/*
 * Sets display size and density with @Config qualifiers and checks both the size class from
 * Screensize.getSize and the diagonal in inches from getMySize; a known manufacturer and model
 * replaces the values taken from the metrics.
 */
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
	/**
	 * A delta of 0 demands the exact value.
	 */
	private static void assertSize(int sizeClass, double inches, double delta)
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(sizeClass, Screensize.getSize(context));
		assertEquals(inches, Screensize.getMySize(context), delta);
	}

	@Test
	@Config(qualifiers = "w240dp-h320dp-ldpi")
	public void smallLowDensityPhone()
	{
		// The expected diagonals fit dp / 160 per side whatever the density: √(1.5² + 2²) = 2.5
		// in.
		assertSize(1, 2.5, 0.01);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void mediumPhone()
	{
		// √(2² + 2.9375²) ≈ 3.55 in.
		assertSize(2, 3.55, 0.01);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void largePhoneWithManyPixels()
	{
		// √(2.25² + 4²) ≈ 4.59 in.
		assertSize(4, 4.59, 0.01);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-mdpi")
	public void tablet()
	{
		// √(5² + 8²) ≈ 9.43 in.
		assertSize(6, 9.43, 0.01);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void knownModelOverridesTheMetrics()
	{
		// These are the same metrics as largePhoneWithManyPixels, yet with this manufacturer and
		// model the class becomes 3 and the diagonal exactly 4.5.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G360V");

		assertSize(3, 4.5, 0);
	}
}
