/*
 * Body text view: 14 sp dark grey text with 8 px side padding and 4 px top and bottom padding.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A paragraph of plain text.
 */
public class text extends TextView {
	public text(Context ctx, String s) {
		super(ctx);
		setTextSize(14);
		setTextColor(Color.DKGRAY);
		setPadding(8, 4, 8, 4);
		setText(s);
	}
}
