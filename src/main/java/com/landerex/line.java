/*
 * A grey View, 1 pixel high, used as a divider, for example between wfhlist entries.
 */
package com.landerex;

import android.content.Context;
import android.view.View;

/**
 * A thin separator.
 */
public class line extends View {
	public line(Context ctx) {
		super(ctx);
		setBackgroundColor(0xffa8a9a8);
		setMinimumHeight(1);
	}
}
