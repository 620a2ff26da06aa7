/*
 * Shows each key/value pair of a mapString as its own labelled row, replacing whatever was shown
 * before.
 */
package com.landerex;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Map;

public class driverwfdetailshow extends LinearLayout {
	public Context ctx;

	public driverwfdetailshow(Context context) {
		super(context);
		ctx=context;
		setOrientation(LinearLayout.VERTICAL);
	
	}
	
	
	public void showvalue(mapString m){
	    removeAllViews();
	    
	    // Rows appear in the map's iteration order.
	    for (Map.Entry<String, String> entry : m.map.entrySet()) {
	    	addView(new showview(ctx,entry.getKey(),entry.getValue()));
			 
		}
	}


	
	
}
