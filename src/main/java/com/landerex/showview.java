/*
 * A horizontal row of two texts: a grey name with a colon appended, then a black value.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One name/value row.
 */
public class showview extends LinearLayout {
	public showview(Context ctx, String name, String value) {
		super(ctx);
		setPadding(8, 4, 8, 4);
		TextView tvname = new TextView(ctx);
		tvname.setTextColor(Color.GRAY);
		tvname.setText(name + ":");
		TextView tvvalue = new TextView(ctx);
		tvvalue.setTextColor(Color.BLACK);
		tvvalue.setText(value);
		addView(tvname, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Weight 1 gives the value all the width left after the name, so long values wrap in their
		// own column instead of pushing the name aside.
		addView(tvvalue, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
	}
}
