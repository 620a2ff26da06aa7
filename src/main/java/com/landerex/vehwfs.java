/*
 * Builds the violation list for one vehicle. Add clears the panel, then adds a heading with the
 * count and one foldable wfline for each wfinfo. The cookie passed to Add is kept in a field that
 * every wfline reads while it is built, so it decides whether the detail button exists. Each row's
 * detail intent carries the vehicle id given to the constructor together with that cookie.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldarel.R;

import java.util.List;

/**
 * Vertical list of one vehicle's violations, as driverwfs is for a driver. Rows that come with a
 * cookie (http.wfdo's) get a detail button.
 */
public class vehwfs extends LinearLayout {
	private Context ctx;
	private String id;
	private String cookie = "";

	public vehwfs(Context context, String vehid) {
		super(context);
		ctx = context;
		id = vehid;
		setPadding(8, 4, 8, 4);
		setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
		setOrientation(LinearLayout.VERTICAL);
	}

	public void Add(List<wfinfo> wfs, String cook) {
		removeAllViews();
		// Must be stored before the rows are made, because the wfline constructor checks it;
		// setting it afterwards would leave every row without a detail button.
		cookie = cook;
		// An empty list shows only the heading and does not change the wfs counter.
		if (wfs.size() == 0) {
			addView(new t(ctx, "没有交通违法记录"));
			return;
		}
		// Adds the row count to the wfs counter in r_value; 3 rows raise it by 3. Each call of Add
		// counts again, so showing the same list twice counts it twice.
		new database().addwfs(wfs.size());
		addView(new t(ctx, "交通违法记录[" + wfs.size() + "]"));
		for (int i = 0; i < wfs.size(); i++) {
			addView(new wfline(wfs.get(i), i + 1));
		}
	}

	class wfline extends LinearLayout {
		private wfinfo obj;
		private LinearLayout showinfo;

		private wfline(wfinfo info, int noid) {
			super(ctx);
			obj = info;
			setOrientation(LinearLayout.VERTICAL);
			LayoutParams lps = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
			// In wfinfo's default column order, getvalue(1) is the violation time.
			newbutton bt0 = new newbutton(ctx, "[" + noid + "]违法时间" + info.getvalue(1), 1);
			bt0.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					showinfo.setVisibility(showinfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				}
			});
			addView(bt0, lps);
			showinfo = new LinearLayout(ctx);
			showinfo.setOrientation(LinearLayout.VERTICAL);
			// Only the first row starts open. Tapping a row's header switches its panel between
			// shown and gone.
			showinfo.setVisibility(noid == 1 ? View.VISIBLE : View.GONE);
			addView(showinfo, lps);
			Button bt1 = new Button(ctx);
			bt1.setText("信息分享");
			bt1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "违章信息");
					intent.putExtra(Intent.EXTRA_TEXT, obj.allValue());
					// NEW_TASK lets the chooser start even when ctx is not an activity context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
				}
			});
			showinfo.addView(bt1, lps);
			// One row for each column, including empty values; the default wfinfo gives 9 rows.
			for (int i = 0; i < info.cols; i++) {
				showinfo.addView(new showview(ctx, info.getname(i), info.getvalue(i)), lps);
			}
			// Rows get this button only when Add was given a non-empty cookie; with "" it is left
			// out.
			if (cookie.length() > 0) {
				Button bt2 = new Button(ctx);
				bt2.setText("查看详细");
				bt2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {	//http.wfdo: 3违法行为 4罚款 5记分 8详细URL
						Intent it = new Intent();
						it.setClass(ctx, detailinfo.class);
						// id is the vehicle id from the constructor and is the same for every row.
						it.putExtra("id", id);
						it.putExtra("cookie", cookie);
						it.putExtra("url", obj.getvalue(8));
						it.putExtra("xw", obj.getvalue(3));
						it.putExtra("fk", obj.getvalue(4));
						it.putExtra("jf", obj.getvalue(5));
						ctx.startActivity(it);
					}
				});
				showinfo.addView(bt2, lps);
			}
		}
	}
}
