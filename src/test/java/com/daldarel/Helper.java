package com.daldarel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server, waiting for background work, and finding what a
 * user sees and taps.
 */
public class Helper {
	public static void server() throws Exception {
		stub.server.start();
	}

	/** Runs the main looper, one virtual tenth of a second a step, until the condition holds. */
	public static void waitFor(BooleanSupplier done) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The texts of the shown text views under v, in order. */
	public static List<String> texts(View v) {
		List<String> ls = new ArrayList<String>();
		if (!v.isShown() && v.getParent() != null) return ls;
		if (v instanceof TextView) ls.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ls.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return ls;
	}

	public static String all(View v) {
		return String.join("|", texts(v));
	}

	/** The first shown view under v of the type, or null. */
	public static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown()) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The clickable view that holds the shown text, or null. */
	public static View button(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
			while (!v.isClickable()) v = (View) v.getParent();
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null) return b;
			}
		}
		return null;
	}

	public static void tap(View root, String text) {
		View b = button(root, text);
		if (b == null) throw new AssertionError("no " + text + " in " + all(root));
		b.performClick();
	}
}
