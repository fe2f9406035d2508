package com.lanrerel.android.converter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches Convertlist as its caller does, and reads, taps and drags the screen it shows as a user
 * would: each row is scrolled into view and laid out before it is read or touched.
 */
final class Screens
{
	private Screens()
	{
	}

	static Intent intent(String value)
	{
		return new Intent(RuntimeEnvironment.getApplication(), Convertlist.class).putExtra("value", value);
	}

	/**
	 * Each tap goes to the screen left by the one before, so the numbers name rows of the list
	 * shown at that moment.
	 */
	static Convertlist launch(Intent intent, int... taps)
	{
		Convertlist activity = Robolectric.buildActivity(Convertlist.class, intent).setup().get();
		for (int tap : taps)
		{
			tap(activity, tap);
		}
		return activity;
	}

	static Convertlist launch(String value, int... taps)
	{
		return launch(intent(value), taps);
	}

	/** The extras that the finished activity handed back. */
	static Bundle result(Convertlist activity)
	{
		return shadowOf(activity).getResultIntent().getExtras();
	}

	static String header(Convertlist activity)
	{
		TextView header = activity.findViewById(R.id.help_assist);
		// Falls back to convert_from where the screen has no help_assist view.
		if (header == null) header = activity.findViewById(R.id.convert_from);
		return header.getText().toString();
	}

	/** The texts of each row in the order shown, the texts of one row joined by " | ". */
	static List<String> rows(Convertlist activity)
	{
		RecyclerView list = activity.findViewById(R.id.recycler_view);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++)
		{
			rows.add(texts(row(list, i)));
		}
		return rows;
	}

	static void tap(Convertlist activity, int position)
	{
		row(activity.findViewById(R.id.recycler_view), position).performClick();
		idle();
	}

	/** Presses and releases the back key. */
	static void back(Convertlist activity)
	{
		// Both down and up are sent, as a real press delivers them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Long-presses row from and drags it down onto row from + 1. */
	static void dragDown(Convertlist activity, int from)
	{
		RecyclerView list = activity.findViewById(R.id.recycler_view);
		View row = row(list, from);
		float x = row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(list, down, MotionEvent.ACTION_DOWN, x, y);
		// Waits past the long-press timeout so the drag is armed before the first move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		// Four moves of a third of a row end 4/3 of a row below the start, past the middle of the
		// next row, so the two rows swap.
		for (int step = 1; step <= 4; step++)
		{
			touch(list, down, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * step / 3f);
			idle();
		}
		touch(list, down, MotionEvent.ACTION_UP, x, y + row.getHeight() * 4 / 3f);
		idle();
	}

	private static void touch(RecyclerView list, long down, int action, float x, float y)
	{
		// Every event carries the same down time, so the list treats them as one gesture.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		list.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be used after this.
		event.recycle();
	}

	private static View row(RecyclerView list, int position)
	{
		// RecyclerView keeps views only for rows on screen, so each row is scrolled to and laid
		// out before its holder is looked up.
		list.scrollToPosition(position);
		idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String texts(View view)
	{
		// A row layout is walked depth first, and its texts are joined in child order. A view that
		// is neither a TextView nor a ViewGroup throws ClassCastException.
		if (view instanceof TextView) return ((TextView) view).getText().toString();
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
		{
			if (texts.length() > 0) texts.append(" | ");
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
