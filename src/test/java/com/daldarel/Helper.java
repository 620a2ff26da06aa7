/*
 * Static helpers for the Robolectric tests. Views are found by walking the decor view tree and
 * skipping anything that is not visible, so folded rows and hidden panels are out of reach of
 * finds and taps, just as they are for a user. Background network threads are awaited by polling a
 * condition while advancing the paused main looper, which runs posted UI work such as
 * runOnUiThread updates.
 */
package com.daldarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landerex.yzm;

import org.robolectric.Robolectric;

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
		// Starts stub.server; driverTest's setUp calls this before each test.
		stub.server.start();
	}

	public static <T extends Activity> T open(Class<T> type, Intent it) {
		// setup drives the activity through create, start, resume and visible, so the views built
		// in onCreate exist when this returns.
		return Robolectric.buildActivity(type, it).setup().get();
	}

	public static View root(Activity act) {
		return act.getWindow().getDecorView();
	}

	/** Waits for the captcha under root, types the code the server drew and returns the cookie. */
	public static String captcha(View root) throws Exception {
		yzm y = views(root, yzm.class).get(0);
		// The cookie appears only after yzm's background load finishes; stub.server.code then maps
		// that cookie to the code the server drew.
		waitFor(() -> y.getCookie().length() > 0);
		views(y, EditText.class).get(0).setText(stub.server.code(y.getCookie()));
		return y.getCookie();
	}

	/** A 4-character code other than the one drawn for the cookie's session. */
	public static String wrongCode(String cookie) {
		return stub.server.code(cookie).equals("AAAA") ? "BBBB" : "AAAA";
	}

	/** Runs the main looper, one virtual tenth of a second a step, until the condition holds. */
	public static void waitFor(BooleanSupplier done) throws Exception {
		// Allows 20 s of wall-clock time. Each step sleeps 20 ms of real time so worker threads
		// can run, then advances the looper by 100 ms of virtual time to run whatever they posted.
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The texts of the text views under v that are not hidden, joined by "|". */
	public static String all(View v) {
		List<String> ls = new ArrayList<String>();
		for (TextView tv : views(v, TextView.class)) ls.add(tv.getText().toString());
		return String.join("|", ls);
	}

	/** The views under v of the type that are not hidden, in order. */
	public static <T> List<T> views(View v, Class<T> type) {
		List<T> ls = new ArrayList<T>();
		// A hidden view hides its whole subtree, so nothing under a GONE panel is returned.
		if (v.getVisibility() != View.VISIBLE) return ls;
		// The starting view counts too, so views(y, yzm.class) includes y itself.
		if (type.isInstance(v)) ls.add(type.cast(v));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ls.addAll(views(((ViewGroup) v).getChildAt(i), type));
		}
		return ls;
	}

	/** The clickable view that holds the text, or null. */
	public static View button(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			while (!v.isClickable()) v = (View) v.getParent();
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = button(((ViewGroup) v).getChildAt(i), text);
				// Depth-first search: the first visible match in child order wins.
				if (b != null) return b;
			}
		}
		return null;
	}

	public static void tap(View root, String text) {
		View b = button(root, text);
		// The failure message lists every visible text, to show what was on screen.
		if (b == null) throw new AssertionError("no " + text + " in " + all(root));
		b.performClick();
	}
}
