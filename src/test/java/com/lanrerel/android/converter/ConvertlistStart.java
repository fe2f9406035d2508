package com.lanrerel.android.converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches Convertlist under Robolectric with the extra "value"
 * as its caller does, taps the given row on each screen in turn, prints each screen and then the
 * result. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertlistStart
{
	@Test
	public void start()
	{
		Convertlist activity = Screens.launch(System.getProperty("value", "5"));
		// taps is a comma-separated list of row positions. An empty entry, or a screen that has
		// already finished, ends the loop.
		for (String tap : System.getProperty("taps", "").split(","))
		{
			if (activity.isFinishing() || tap.trim().isEmpty()) break;
			print(activity);
			System.out.println("> tap row " + tap.trim());
			// An entry that is not a number throws NumberFormatException and ends the run.
			Screens.tap(activity, Integer.parseInt(tap.trim()));
		}
		ShadowActivity shadow = shadowOf(activity);
		// While the activity is still open it has set no result, so the current screen is printed
		// instead.
		if (!activity.isFinishing())
		{
			print(activity);
			return;
		}
		System.out.println("== result: " + (shadow.getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
		Intent result = shadow.getResultIntent();
		Bundle extras = result == null ? null : result.getExtras();
		if (extras == null) return;
		for (String key : extras.keySet())
		{
			Object value = extras.get(key);
			// String arrays, such as currencies and rates, are joined so that their entries print.
			System.out.println(key + " = " + (value instanceof String[] ? String.join(", ", (String[]) value) : value));
		}
	}

	private static void print(Convertlist activity)
	{
		System.out.println("== " + Screens.header(activity));
		int i = 0;
		for (String row : Screens.rows(activity))
		{
			System.out.println(i++ + ": " + row);
		}
	}
}
