/*
 * Shows a driver's violation records as a vertical list: Add clears the view and shows either a
 * no-records note or a count header followed by one collapsible row per record, numbered from 1.
 * Each row has a header button that toggles a panel holding a share button, the record's fields
 * and, when a cookie was given, a button that opens the detail screen. Rows read the cookie stored
 * on the list as they are built, so Add stores it before creating them.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldarel.R;

import java.util.List;

public class driverwfs extends LinearLayout {
	private int id;
	private Context ctx;
	private String cookie = "";

	public driverwfs(Context context, String vehid) {
		super(context);
		ctx = context;

		this.setPadding(8, 4, 8, 4);
		this.setBackgroundColor(Color.WHITE);
		this.setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
		this.setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		// vehid must be a decimal integer string; null or other text throws NumberFormatException.
		id = Integer.parseInt(vehid);
	}

	/**
	 * Replaces the whole contents on each call, so only the latest list shows; an empty list shows
	 * one note and is not counted in the database.
	 */
	public void Add(List<wfinfo2> wfs, String cook) {
		removeAllViews();
		this.setPadding(8, 4, 8, 4);
		this.cookie = cook;
		if (wfs.size() == 0) {
			addView(new t(ctx, "没有交通违法记录"));
		} else {
			new database().addwfs(wfs.size());
			this.setBackgroundColor(Color.WHITE);
			this
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.wfbg));
			this.setOrientation(LinearLayout.VERTICAL);
			addView(new t(ctx,"交通违法记录[" + wfs.size() + "]"));
			// Index i+1 is the row number, so the first record is numbered 1 and opens expanded.
			for (int i = 0; i < wfs.size(); i++) {
				addView(new wfline(ctx, wfs.get(i), i + 1));
			}
		}

	}

	/**
	 * One record row; isshow mirrors whether showinfo is visible and is flipped by clickshowinfo.
	 */
	class wfline extends LinearLayout {
		private wfinfo2 obj = null;
		private Context ctx = null;
		private Boolean isshow = false;
		private LinearLayout showinfo = null;

		LayoutParams lps = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);

		private wfline(Context context, wfinfo2 info, int noid) {
			super(context);
			LayoutParams lps1 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
			ctx = context;
			newbutton bt0 = new newbutton(ctx, "[" + noid + "]违法时间"
					+ info.getvalue("违法时间"),1);
			bt0.setOnClickListener(new clickshowinfo());
			addView(bt0, lps1);
			showinfo = new LinearLayout(ctx);
			// Only the first row starts expanded; the others start hidden so a long list stays
			// short.
			if (noid == 1) {
				showinfo.setVisibility(LinearLayout.VISIBLE);
				isshow = true;
			} else {
				showinfo.setVisibility(LinearLayout.GONE);
			}
			showinfo.setBackgroundColor(Color.WHITE);
			showinfo.setOrientation(LinearLayout.VERTICAL);

			obj = info;
			this.setPadding(2, 2, 2, 2);
			LinearLayout ln2 = new LinearLayout(context);
			lps1.setMargins(1, 0, 1, 0);
			this.setBackgroundColor(Color.WHITE);
			this.setOrientation(LinearLayout.VERTICAL);
			this.addView(showinfo, lps1);
			ln2.setBackgroundColor(0xFFAAA6A6);

			Button bt1 = new Button(context);

			bt1.setText("信息分享");
			bt1.setOnClickListener(new onclickbt());
			showinfo.addView(bt1, lps1);
			// Fields are shown by index up to cols minus 2, so the last column is not listed; with
			// cols 5, fields 0 to 3 appear.
			for (int i = 0; i < info.cols - 1; i++) {
				showinfo.addView(new showview(context, info.getname(i), info
						.getvalue(i)), lps1);
			}
			// Uses the cookie Add stored before this row was built; an empty cookie adds no detail
			// button.
			if (cookie.length() > 0) {
				Button bt2 = new Button(context);

				bt2.setText("查看详细");
				bt2.setOnClickListener(new onclickdetail());
				showinfo.addView(bt2, lps1);
			}

		}

		class onclickbt implements View.OnClickListener {
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "违章信息");
				intent.putExtra(Intent.EXTRA_TEXT, obj.allValue());
				// ctx may be any Context rather than an Activity, and starting an activity from
				// one needs a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(Intent.createChooser(intent, getResources()
						.getString(R.string.app_name)));
			}
		}

		class onclickdetail implements View.OnClickListener {
			public void onClick(View v) {

				Intent it = new Intent();
				it.setClass(ctx, driverdetailinfo.class);
				// The detail screen gets the record's URL field and the session cookie.
				it.putExtra("url", obj.getvalue("URL"));
				it.putExtra("cookie", cookie);
				ctx.startActivity(it);

			}
		}

		class clickshowinfo implements View.OnClickListener {
			public void onClick(View v) {
				if (isshow) {
					showinfo.setVisibility(LinearLayout.GONE);
					isshow = false;
				} else {
					isshow = true;
					showinfo.setVisibility(LinearLayout.VISIBLE);

				}
			}
		}

	}

}
