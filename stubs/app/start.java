/*
 * Prints the app name, then walks the views depth-first; a view not shown hides its whole subtree.
 */
package app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldarel.AppTestRunner;
import stub.server;
import com.wz.mainact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The start under Robolectric: brings up the stand-in server, opens the launcher activity
 * com.wz.mainact and prints the texts its main screen shows.
 * Run: mvn -q test -Dtest=app.start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
public class start {
	@Test
	public void main() throws Exception {
		server.start();
		mainact act = Robolectric.buildActivity(mainact.class).setup().get();
		System.out.println("== " + act.getString(com.daldarel.R.string.app_name) + " ==");
		print(act.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
