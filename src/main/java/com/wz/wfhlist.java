/*
 * Reads the saved violation rows for one id from r_wflist. Each row is listed with its save time,
 * then every column as a name/value row, then a divider. The "type" extra decides how the raw
 * "<#>" text is split: wfinfo2 for "driver" and wfinfo otherwise, so the same table serves
 * vehicles and drivers.
 */
package com.wz;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldarel.R;
import com.landerex.database;
import com.landerex.line;
import com.landerex.showview;
import com.landerex.system;
import com.landerex.t;
import com.landerex.wfinfo;
import com.landerex.wfinfo2;

/**
 * Saved violations of the "vehicleid" extra, newest first; "type" driver marks driver rows.
 */
public class wfhlist extends Activity {
	private Activity act = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wfhlist);
		RelativeLayout rltitle = (RelativeLayout) findViewById(R.id.rlmaintitle);
		// The back button is a quarter of the screen width, on the title's left.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / 4,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback = new newb(act, "返回", 1);
		rltitle.addView(newbback, rlp);
		newbback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout ln = (LinearLayout) findViewById(R.id.ln);
		// Calling equals on the constant means a missing type extra does not throw and is treated
		// as a vehicle.
		boolean driver = "driver".equals(getIntent().getStringExtra("type"));
		// Newest first by id. The id given here must match the id that database.save stored as
		// vehicleid.
		Cursor c = new database().query("select value,time from r_wflist where vehicleid=? order by id desc",
				getIntent().getStringExtra("vehicleid"));
		if (c.getCount() == 0) ln.addView(new t(act, "没有违章历史记录"));
		while (c.moveToNext()) {
			wfinfo wf = driver ? new wfinfo2() : new wfinfo();
			// The return value is ignored, so a row with fewer fields still shows, with its
			// missing columns as "".
			wf.setvalue(c.getString(0));
			// The heading is the time stored with the row; rows from one save share it.
			ln.addView(new t(act, c.getString(1)));
			for (int i = 0; i < wf.cols; i++) {
				ln.addView(new showview(act, wf.getname(i), wf.getvalue(i)));
			}
			ln.addView(new line(act));
		}
		c.close();
	}
}
