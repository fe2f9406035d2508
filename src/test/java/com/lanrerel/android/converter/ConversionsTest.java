/*
 * Launches with a value and taps a category and a unit to convert from, then reads the result rows
 * for conversions that are not a plain multiplication: temperatures to and from Delisle, sound
 * levels from peak-to-peak volts, and RF power in dBm.
 */
package com.lanrerel.android.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The conversions with rules of their own, through the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversionsTest
{
	/**
	 * Positions in the unsorted category list, used as the first tap of each launch.
	 */
	private static final int TEMPERATURE = 12, SOUND_AUDIO = 19, RF_POWER = 27;

	@Test
	public void temperatureIntoAndOutOfDelisle()
	{
		// All three inputs are the same temperature, shown on Delisle's row 6: from Celsius, (100
		// − 37) × 3/2 = 94.5 °De.
		assertEquals("Delisle (°De) | 37 °C = 94.5 °De", Screens.rows(Screens.launch("37", TEMPERATURE, 0)).get(6));
		assertEquals("Delisle (°De) | 98.6 °F = 94.5 °De", Screens.rows(Screens.launch("98.6", TEMPERATURE, 1)).get(6));
		assertEquals("Delisle (°De) | 558.27 °R = 94.5 °De", Screens.rows(Screens.launch("558.27", TEMPERATURE, 3)).get(6));

		// Reversed, 100 − 94.5 × 2/3 = 37 °C, which gives 310.15 K and 37 × 0.8 = 29.6 °Ré.
		List<String> rows = Screens.rows(Screens.launch("94.5", TEMPERATURE, 6));
		assertEquals("Celsius (°C) | 94.5 °De = 37 °C", rows.get(0));
		assertEquals("Fahrenheit (°F) | 94.5 °De = 98.6 °F", rows.get(1));
		assertEquals("Kelvin (K) | 94.5 °De = 310.15 K", rows.get(2));
		assertEquals("Rankine (°R) | 94.5 °De = 558.27 °R", rows.get(3));
		assertEquals("Réaumur (°Ré) | 94.5 °De = 29.6 °Ré", rows.get(4));
	}

	@Test
	public void audioFromVoltsPeakToPeak()
	{
		// 10 V peak-to-peak is 10 / (2√2) ≈ 3.5355 V RMS, and 20·log10(3.5355) ≈ 10.9691 dBV; dBu
		// adds about 2.2185, giving 13.1876.
		List<String> rows = Screens.rows(Screens.launch("10", SOUND_AUDIO, 3));

		assertEquals("dBu | 10 Volts (peak-to-peak) = 13.1876 dBu", rows.get(0));
		assertEquals("dBV | 10 Volts (peak-to-peak) = 10.9691 dBV", rows.get(1));
		assertEquals("Volts (RMS) | 10 Volts (peak-to-peak) = 3.5355 Volts (RMS)", rows.get(2));
	}

	@Test
	public void rfPowerFromAndToDbm()
	{
		Convertlist activity = Screens.launch("5", RF_POWER, 5);
		// From dBm, 10^(5/10) ≈ 3.1623 mW.
		assertEquals("Milliwatts (mW) | 5 dBm = 3.1623 mW", Screens.rows(activity).get(3));
		assertEquals("dBm | N/A", Screens.rows(activity).get(5));
		Screens.tap(activity, 3);
		assertEquals("5", Screens.result(activity).getString("from_position"));
		assertEquals("3", Screens.result(activity).getString("to_position"));

		assertEquals("dBm | 1 W = 30 dBm", Screens.rows(Screens.launch("1", RF_POWER, 4)).get(5));
		// 1 W is 1000 mW, and 10·log10(1000) = 30 dBm; zero milliwatts has no logarithm, and the
		// row shows "undefined" in place of a number.
		assertEquals("dBm | 0 mW = undefined dBm", Screens.rows(Screens.launch("0", RF_POWER, 3)).get(5));
	}
}
