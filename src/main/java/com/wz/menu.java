/*
 * Builds a white horizontal bar of four equal-width buttons and highlights the first one. Each
 * button stacks a centred label, a hidden number badge in its top-right corner and a 4px orange
 * underline, and `normal()` and `work()` switch it between a plain style and a large, bold,
 * underlined style. Touching down on or clicking an ordinary button resets every button in the
 * shared `menus` list to plain and then highlights only that one. The 客服 button only highlights
 * itself, and its click also starts the `chat` activity. A touch-down also copies the button's
 * label into the public `menuTxt` field.
 */
package com.wz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.chat;
import com.daldarel.R;

import java.util.ArrayList;
import java.util.List;

public class menu extends LinearLayout {
	private LinearLayout lnme = this;
	private Context ctx = null;
	public String menuTxt = "";
	private List<menuButton> menus = new ArrayList<menuButton>();
	/**
	 * Weight 1 with FILL_PARENT makes every button take an equal share of the bar's width, so four
	 * buttons each get a quarter.
	 */
	private LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT, 1);

	public menu(Context context) {
		super(context);
		this.ctx = context;
		this.setBackgroundColor(Color.WHITE);
		this.addmenu("车辆");
		this.addmenu("天气");
		this.addmenu("信息");
		this.addmenu("客服");
		for (int i = 0; i < menus.size(); i++) {
			this.addView(menus.get(i), lp1);
		}
		// Index 0 is 车辆, the first label added. The buttons must be created before this line,
		// because `get(0)` on an empty list throws.
		menus.get(0).work();
	}

	/**
	 * Sets the badge of the 客服 button, which is found by exact label match. If no label matches,
	 * nothing happens.
	 */
	public void addTXT(String t) {
		for (int i = 0; i < menus.size(); i++) {
			if (menus.get(i).menutext.equals("客服")) {
				menus.get(i).settoptext(t);
				break;
			}
		}
	}

	public void setkfnormal() {
		for (int i = 0; i < menus.size(); i++) {
			if (menus.get(i).menutext.equals("客服")) {
				menus.get(i).normal();
				break;
			}
		}
	}
	/**
	 * Only creates and stores the button. The constructor attaches the stored buttons to the
	 * layout afterwards, so a button stored after construction never appears.
	 */
	private void addmenu(String t) {
		menuButton m1 = new menuButton(ctx, t);
		menus.add(m1);
	}

	class menuButton extends RelativeLayout {
		public String menutext = "";
		private RelativeLayout buttonbg = this;
		private TextView tvtop = null;
		private TextView tvline = null;
		private TextView tvadd;

		public menuButton(Context context, String menuStr) {
			super(context);
			this.setBackgroundColor(0x00ffffff);
			RelativeLayout.LayoutParams rlpcenter = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
			tvadd = new TextView(context);
			tvtop = new TextView(context);
			RelativeLayout.LayoutParams rlpcenter2 = new RelativeLayout.LayoutParams(
					40,40);
			rlpcenter2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlpcenter2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvtop.setBackgroundDrawable(getResources().getDrawable(R.drawable.circletxt));
			tvtop.setText("0");
			tvtop.setGravity(Gravity.CENTER);
			tvtop.setVisibility(View.GONE);
			tvtop.setTextColor(Color.WHITE);
			menutext = menuStr;
			tvadd.setText(menuStr);
			this.setGravity(Gravity.CENTER);
			this.addView(tvadd, rlpcenter);
			this.addView(tvtop, rlpcenter2);
			tvadd.setFocusable(false);
			tvadd.setClickable(false);
			tvadd.setBackgroundColor(0x00ffffff);
			this.setFocusable(true);
			RelativeLayout.LayoutParams rlpline = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 4);
			rlpline.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tvline = new TextView(ctx);
			tvline.setText("");
			tvline.setBackgroundColor(0xffEA8105);
			this.addView(tvline, rlpline);
			this.setOnTouchListener(new myfocus());
			this.setOnClickListener(new click());
			// Every button starts plain, and the menu constructor then calls `work()` on the first
			// one.
			normal();
		}

		/**
		 * "0" hides the badge. Any other integer text is parsed and shown again, so "07" shows 7
		 * and "-3" shows -3. Text that is not an integer is ignored, and the badge keeps its
		 * previous state.
		 */
		public void settoptext(String t) {
			if(t.equals("0")){
				tvtop.setVisibility(View.GONE);
			}else{
				try{
					int showt = Integer.parseInt(t);
					tvtop.setText((showt)+"");
					tvtop.setTextColor(Color.WHITE);
					tvtop.setVisibility(View.VISIBLE);
				}catch(Exception e){
					
				}
				
			}
		}

		/**
		 * The badge is left as it is, so its visibility depends only on `settoptext`.
		 */
		public void normal() {
			tvline.setVisibility(View.GONE);
			tvadd.setTextColor(Color.BLACK);
			tvadd.setTextSize(14);
			TextPaint tp = tvadd.getPaint();
			tp.setFakeBoldText(false);
			tvadd.setGravity(Gravity.CENTER);
			tvadd.setPadding(0, 0, 0, 0);
		}

		public void work() {
			tvline.setVisibility(View.VISIBLE);
			tvadd.setTextColor(0xffEA8105);
			tvadd.setTextSize(22);
			TextPaint tp = tvadd.getPaint();
			tp.setFakeBoldText(true);
		}

		/**
		 * Returns false so the click listener still fires after the touch. That listener then
		 * repeats the same restyling.
		 */
		class myfocus implements OnTouchListener {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// `menuTxt` is updated only on a touch-down, not in `onClick`. A click that
					// arrives without a touch, for example from a focused key press, leaves it
					// unchanged.
					menuTxt = menutext;
					// The 客服 button does not reset the others, so the previously highlighted tab
					// stays highlighted next to it.
					if (menutext.equals("客服")) {
						work();
					}else{
						for (int i = 0; i < menus.size(); i++) {
							menus.get(i).normal();
						}
						work();
					}
				}
				return false;
			}
		}

		class click implements OnClickListener {
			@Override
			public void onClick(View arg0) {
				if (!menutext.equals("客服")) {
					for (int i = 0; i < menus.size(); i++) {
						menus.get(i).normal();
					}
					work();
				}else{
					work();
					Intent it = new Intent();
					// The activity is started from the context that was passed to the menu
					// constructor.
					it.setClass(ctx, chat.class);
					ctx.startActivity(it);
				}
			}

		}
	}
}
