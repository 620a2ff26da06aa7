/*
 * Makes a title-bar button: a clickable LinearLayout around a centred white label, whose tag holds
 * the initial title. The `type` argument picks the background and a touch listener that swaps in a
 * pressed drawable on down and restores it on up or cancel. Type 1 gives the left style, type 2
 * the right style and type 3 a larger-text centre style. Any other type gets no background and no
 * listener. `down()` and `up()` set the centre-style drawables directly, whatever the type.
 */
package com.wz;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarel.R;

public class newb extends LinearLayout {
	private TextView tvadd;
	private LinearLayout lnme = this;
	private Context ctx;

	/**
	 * This constructor creates no label, so `settitle`, `gettitle` and the listeners need the
	 * three-argument constructor.
	 */
	public newb(Context context) {
		super(context);
	}

	public newb(Context context, String title, int type) {
		super(context);
		this.ctx = context;
		// `settitle` later changes only the label, so the tag keeps the original title and can
		// differ from `gettitle()`.
		this.setTag(title);
		tvadd = new TextView(context);
		tvadd.setTextColor(Color.WHITE);
		tvadd.setText(title);
		lnme.setGravity(Gravity.CENTER);
		lnme.addView(tvadd);
		tvadd.setFocusable(false);
		tvadd.setClickable(false);
		this.setFocusable(true);
		// Clickable so that a caller's `setOnClickListener` fires. The touch listeners return
		// false, so the click still gets through.
		this.setClickable(true);
		if (type == 1) {
			lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgleft));
			this.setOnTouchListener(new myfocus());
		}
		if (type == 2) {
			lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgright));
			this.setOnTouchListener(new myfocusright());
		}
		if (type == 3) {
			tvadd.setTextSize(18);
			lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.titlebuttonbg));
			this.setOnTouchListener(new myfocuscenter());
		}
	}
	public void settitle(String t){
		tvadd.setText(t);
	}
	public String gettitle(){
		return tvadd.getText().toString();
	}
	/**
	 * Always uses the centre-style drawables. On a type 1 or type 2 button, `up()` replaces its
	 * left or right background with the centre one.
	 */
	public void down(){
		lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.titlebuttonbgdown));
	}
	public void up(){
		lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.titlebuttonbg));
	}
	/**
	 * Used by type 1 buttons. Up and cancel both restore `bgleft`, so a drag off the button does
	 * not leave it looking pressed.
	 */
	class myfocus implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgleftdown));
				break;
			case MotionEvent.ACTION_UP:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgleft));
				break;
			case MotionEvent.ACTION_CANCEL:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgleft));
				break;
			}
			return false;
		}
	}
	/**
	 * Used by type 3 buttons, with the same drawables as `down()` and `up()`.
	 */
	class myfocuscenter implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.titlebuttonbgdown));
				break;
			case MotionEvent.ACTION_UP:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.titlebuttonbg));
				break;
			case MotionEvent.ACTION_CANCEL:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.titlebuttonbg));
				break;
			}
			return false;
		}
	}
	/**
	 * Used by type 2 buttons and mirrors `myfocus` with the right-side drawables.
	 */
	class myfocusright implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgrightdown));
				break;
			case MotionEvent.ACTION_UP:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgright));
				break;
			case MotionEvent.ACTION_CANCEL:
				tvadd.setTextColor(Color.WHITE);
				lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgright));
				break;
			}
			return false;
		}
	}

}
