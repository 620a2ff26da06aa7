/*
 * A vertical list that shows six vehicle fields as name/value showview rows.
 */
package com.landerex;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The vehicle's rows.
 */
public class vehinfo extends LinearLayout {
	private Activity act;

	public vehinfo(Activity act) {
		super(act);
		this.act = act;
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setvalue(vehicle veh) {
		// Clears the old rows first, so a second call replaces the list instead of appending to
		// it.
		removeAllViews();
		addView(new showview(act, "号牌号码", veh.号牌号码));
		addView(new showview(act, "号牌种类", veh.号牌种类));
		addView(new showview(act, "所有人", veh.所有人));
		addView(new showview(act, "品牌", veh.pp));
		addView(new showview(act, "状态", veh.zt));
		addView(new showview(act, "有效期止", veh.yxqz));
	}
}
