/*
 * Shows a driver's lookup result as a vertical list of labelled rows, followed by a button that
 * opens the driver's violation list. showvalue must run first, because it creates the button and
 * keeps the driver that the click handler reads its cookie, code, licence number and bh from.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class driverinfoshow extends LinearLayout {
	private Context ctx;
	private driver driver1;
	public driverinfoshow(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		ctx=context;
	}
	
   public void showvalue(driver driver0){
	   driver1=driver0;//保存查询的结果
	   // Clears the previous result so repeated queries do not stack rows.
	   removeAllViews();
	   addView(new showview(ctx,"姓名",driver0.name));
	   addView(new showview(ctx,"证件号码",driver0.jszh));
	   addView(new showview(ctx,"准驾车型",driver0.准驾车型));
	   addView(new showview(ctx,"累积计分",driver0.累积计分));
	   addView(new showview(ctx,"体检日期",driver0.体检日期));
	   addView(new showview(ctx,"有效期止",driver0.有效期止));
	   addView(new showview(ctx,"清分日期",driver0.清分日期));
	   addView(new showview(ctx,"状态",driver0.状态));
	   Button bt=new Button(ctx);
	   bt.setText("驾驶员违法记录");
	   addView(bt);
	   bt.setOnClickListener(new myclick());
	   
	   
   }
   /**
    * Only exists after showvalue, so driver1 is set when it runs.
    */
   class myclick implements OnClickListener {
		public void onClick(View v) {
			Intent it = new Intent();
			it.putExtra("cookie", driver1.cookie);
			it.putExtra("yzm", driver1.yzm);
			it.putExtra("jsz", driver1.jszh);
			it.putExtra("bh", driver1.bh);
			it.setClass(ctx, driverwflist.class);
			ctx.startActivity(it);
		}
   }
}
