/*
 * Shows query progress in one of two forms, chosen by the constructor: a bar whose filled width
 * setValue sets, or three lamps plus a seconds counter that setlight advances. Each method works
 * only on the views its own constructor made, so setValue needs the bar form and setlight the lamp
 * form. setNone hides the view; the lamp form starts hidden and setlight shows it.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarel.R;

public class progressBar extends LinearLayout{
	private TextView tv;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private Context ctx=null;
	private int lightid=0;
	private int width=0;
	public progressBar(Context context,int w) {
		super (context);
		ctx=context;
		// Bar width is the given width less 20px, e.g. 220 gives 200.
		width=w-20;
		setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout ln=new LinearLayout(ctx);
		ln.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
		LinearLayout.LayoutParams lpspb=new LinearLayout.LayoutParams(width,20);
        tv=new TextView(ctx);
        tv.setBackgroundColor(Color.BLUE);
        setPadding(4, 2, 0, 2);
        tv.setWidth(0);
        
        ln.addView(tv);
        addView(ln,lpspb);
	}
	public progressBar(Context context) {
		super(context);
		ctx=context;
		LinearLayout ln=new LinearLayout(ctx);
		ln.setGravity(Gravity.CENTER_HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams lps=new LinearLayout.LayoutParams(30,30,1);
		lps.setMargins(4, 4, 4, 8);
        tv1=new TextView(ctx);
        tv2=new TextView(ctx);
        tv3=new TextView(ctx);
        tv4=new TextView(ctx);
        tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.dengr));
        tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.dengy));
        tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.dengg));
        tv4.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
        tv4.setBackgroundColor(0xff8e8e8b);
        tv4.setTextColor(Color.RED);
        
        ln.addView(tv1,lps);
        ln.addView(tv2,lps);
        ln.addView(tv3,lps);
        ln.addView(tv4,lps);
        
        // Stays hidden until the first setlight call.
        setNone();
        addView(ln);
	}
	public void setlight(int time) {
		setVisibility(View.VISIBLE);
		// lightid steps 0, 1, 2 and wraps back to 0, so successive calls light red, yellow, green,
		// then red again.
		if (lightid==3) {
			lightid=0;
		}
		String s=""+time;
		// Pads single digits to two, e.g. 7 shows as 07; 123 stays 123.
		if(s.length()==1) {
			s="0"+s;
		}
		tv4.setText(s);
		// 红、黄、绿三灯轮流点亮
		switch(lightid) {
		case 0:
			tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.dengr));
            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.deng));
            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.deng));
            break;
		case 1:
			tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.deng));
			tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.dengy));
            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.deng));
            break;
		case 2:
			tv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.deng));
            tv2.setBackgroundDrawable(getResources().getDrawable(R.drawable.deng));
            tv3.setBackgroundDrawable(getResources().getDrawable(R.drawable.dengg));
            break;
		}
		lightid++;
	}
	public void setValue(double value) {
		// The cast applies to value alone, so 45.7 on a 200px bar gives 45*200/100 = 90px.
		int v=(int)value*width/100;
		tv.setWidth(v);
	}
    public void setNone() {
    	setVisibility(View.GONE);
    }
}
