/*
 * Builds a grey title bar in code: a centred white title, a back icon pinned left, and on the
 * right an updatebutton with a share icon just to its left. Widths are derived from stat.width, so
 * that value must be set before construction. The back, share and option views are public so
 * callers can attach their own click handlers; this class only gives them a white press highlight.
 * setbusy and setnormal pass straight through to the option button.
 */
package com.service;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.stat;
import com.daldarel.R;
import com.weather.updatebutton;

/***
 * 标题栏视图
 * 
 */
public class title extends RelativeLayout {
	private TextView titleText = null;
	private Context ctx = null;
	public  ImageView ivbak = null;
	public  ImageView ivshare = null;


	public updatebutton option = null;

	public title(Context context, String t) {
		super(context);
		setBackgroundColor(0xFF6E6F70);
		ctx = context;
		option = new updatebutton(context);
		titleText = new TextView(context);
		titleText.setTextSize(20f);
		titleText.setTextColor(Color.WHITE);
	

		ivbak = new ImageView(ctx);
		ivbak.setPadding(10, 10, 10, 10);
		ivbak.setImageDrawable(getResources().getDrawable(R.drawable.back));
		// =============share icon========================
		ivshare = new ImageView(ctx);
		ivshare.setPadding(10, 10, 10, 10);
		ivshare.setImageResource(android.R.drawable.ic_menu_share);
		


		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleText.setText(t);
		addView(titleText, rlp);

		int bianjushare=10;
		LayoutParams rlpright2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rlpright2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpright2.addRule(RelativeLayout.CENTER_VERTICAL);
		// The right margin equals the option button's width (stat.width / 10), so the share icon
		// sits just left of it instead of overlapping; for example, a width of 720 gives 72 px.
		rlpright2.setMargins(0, 0, stat.width / bianjushare, 0);
		addView(ivshare, rlpright2);


			// The back and option widths are a tenth of stat.width; if it is still 0, both views
			// get zero width.
			LayoutParams rlp2 = new LayoutParams(stat.width / 10,LayoutParams.MATCH_PARENT);
			rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
			rlp2.setMargins(0, 0, 0, 0);
			addView(option,rlp2);

		LayoutParams rlp3 = new LayoutParams(stat.width / 10,LayoutParams.MATCH_PARENT);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp3.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp3.setMargins(0, 0, 0, 0);
		addView(ivbak, rlp3);

	

	
		option.setFocusable(true);
		option.setClickable(true);
		option.setOnTouchListener(new myfocus());
		ivbak.setFocusable(true);
		ivbak.setClickable(true);
		ivbak.setOnTouchListener(new myfocus());
		ivshare.setFocusable(true);
		ivshare.setClickable(true);
		ivshare.setOnTouchListener(new myfocus());

	

	}
	public void setbusy() {
		this.option.setbusy();
	}
	public void setnormal() {
		this.option.setnormal();
	}

	public void setText(String t) {
		titleText.setText(t);
	}
	/**
	 * Paints the touched view white on press and clears its background on release or cancel;
	 * returning false leaves the event unconsumed, so the view's click listener still fires.
	 */
	class myfocus implements OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundColor(Color.WHITE);
				break;

			case MotionEvent.ACTION_CANCEL:
				v.setBackgroundDrawable(null);
				break;
			case MotionEvent.ACTION_UP:
				v.setBackgroundDrawable(null);
				break;
			}

			return false;
		}

	}

}
