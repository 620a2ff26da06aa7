/*
 * Heading text view: 18 sp black text drawn with fake-bold paint, so any font looks bold, and 8 px
 * padding on all sides.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A heading.
 */
public class t extends TextView {
	public t(Context ctx, String s) {
		super(ctx);
		setTextSize(18);
		setTextColor(Color.BLACK);
		getPaint().setFakeBoldText(true);
		setPadding(8, 8, 8, 8);
		setText(s);
	}
}
