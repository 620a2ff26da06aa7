/*
 * Title-bar ImageView with 10 px padding that swaps between two drawables: switch2 while busy and
 * switch1 otherwise. Callers must call setnormal when their work ends, and must call both methods
 * on the UI thread because they change a view.
 */
package com.weather;

import android.content.Context;
import android.widget.ImageView;

import com.daldarel.R;

/**
 * Image button of the title bar: busy while an update runs, normal otherwise.
 */
public class updatebutton extends ImageView {
	public updatebutton(Context ctx) {
		super(ctx);
		setPadding(10, 10, 10, 10);
		setnormal();
	}

	public void setbusy() {
		setImageResource(R.drawable.switch2);
	}

	public void setnormal() {
		setImageResource(R.drawable.switch1);
	}
}
