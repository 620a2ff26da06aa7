/*
 * Builds a clickable LinearLayout that acts as a button, with a centered white TextView label
 * inside an inner layout. Three constructors choose the background, the text size and whether an
 * arrow icon sits beside the label. The inner layout and the label are made non-focusable and
 * non-clickable, so taps land on the outer layout, which holds the listener. myfocus swaps the
 * outer background to the pressed drawable on touch down and puts the saved one back on up or
 * cancel.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarel.R;

public class newbutton extends LinearLayout {
	private TextView tvadd;
	Context thisContext=null;
	/**
	 * Self reference used by myfocus to change this button's background.
	 */
	LinearLayout lnme=this;
	/**
	 * Plain label button: hphmbg background, 16sp text padded 10px above and below, no icon.
	 */
	public newbutton(Context context,String buttonText,int style) {
		super(context);
		thisContext=context;
		LinearLayout lnin=new LinearLayout(context);
		LinearLayout.LayoutParams lps1= new  LinearLayout.LayoutParams(
			     LinearLayout.LayoutParams.FILL_PARENT,                
			     LinearLayout.LayoutParams.FILL_PARENT,                
					      1
		         );
		lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.hphmbg));
	
		 tvadd=new TextView(context);
	     tvadd.setPadding(0, 10, 0, 10);
	     
	     tvadd.setTextSize(16);
	     
	     tvadd.setTextColor(Color.WHITE);
	   
	    tvadd.setGravity(Gravity.CENTER);
	     tvadd.setText(buttonText);
	     
		lnin.addView(tvadd,lps1);
		
	 	addView(lnin,lps1);
		lnin.setFocusable(false);
		lnin.setClickable(false);
		tvadd.setFocusable(false);
		tvadd.setClickable(false);
		
	    setFocusable(true);
	    setClickable(true);
	    
	    setOnTouchListener(new myfocus());
	}
	/**
	 * Replaces the label text; the dot formatting of the plate constructor is not reapplied.
	 */
	public void setText(String textvalue) {
		tvadd.setText(textvalue);
	}
	/**
	 * Plate-style button: 38sp text with an arrow icon beside it on the buttonbg background.
	 */
	public newbutton(Context context,String buttonText,String hphm) {
		super(context);
		thisContext=context;
		LinearLayout lnin=new LinearLayout(context);
		LinearLayout.LayoutParams lps= new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,                
                LinearLayout.LayoutParams.FILL_PARENT,                
                1
         );
		
		lps.setMargins(0, 0, 0, 0);
		
		LinearLayout.LayoutParams lps1= new  LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                1
	         );
		
		LinearLayout.LayoutParams lps9= new  LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                9
	         );
		// Holds the arrow icon at a fixed 20 by 20 px.
		LinearLayout.LayoutParams lpsiv= new  LinearLayout.LayoutParams(
	                20,                
	                20,                
	                1
	         );
		lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
		
		tvadd=new TextView(context);
	     
	     tvadd.setTextSize(38);
	     
	     tvadd.setTextColor(Color.WHITE);
	   
	    tvadd.setGravity(Gravity.CENTER);
	    tvadd.setText(buttonText);
	    // 7位号牌在前两位后插入中点
	    if(buttonText.length()==7) {
		    char hzdian=183;
	    	String a=buttonText.substring(0,2);
		    String b=buttonText.substring(2,7);
		    tvadd.setText(a+String.valueOf(hzdian)+b);
	     }else {
	     tvadd.setText(buttonText);
	     }
	    ImageView iv=new ImageView(context);
       
	    iv.setImageResource(R.drawable.action);
	    LinearLayout lniv=new LinearLayout(thisContext);
	    lniv.setGravity(Gravity.CENTER);
	    lniv.addView(iv,lpsiv);
	    
		lnin.addView(tvadd,lps1);
		// The label and the icon box share the row by their layout weights, 1 and 9.
		lnin.addView(lniv,lps9);
	 	addView(lnin,lps);
		lnin.setFocusable(false);
		lnin.setClickable(false);
		tvadd.setFocusable(false);
		tvadd.setClickable(false);
		
	    setFocusable(true);
	    setClickable(true);
	    
	    setOnTouchListener(new myfocus());
	}
	/**
	 * Default button: 20sp text, an arrow icon, and 4px margins above and below the inner row.
	 */
	public newbutton(Context context,String buttonText) {
		super(context);
		thisContext=context;
		LinearLayout lnin=new LinearLayout(context);
		LinearLayout.LayoutParams lps= new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,                
                LinearLayout.LayoutParams.FILL_PARENT,                
                1
         );
		
		lps.setMargins(0, 4, 0, 4);
		
		LinearLayout.LayoutParams lps1= new  LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                1
	         );
		
		LinearLayout.LayoutParams lps9= new  LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                LinearLayout.LayoutParams.FILL_PARENT,                
	                9
	         );
		LinearLayout.LayoutParams lpsiv= new  LinearLayout.LayoutParams(
	                20,                
	                20,                
	                1
	         );
		lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
		
		tvadd=new TextView(context);
	     
	     tvadd.setTextSize(20);
	     
	     tvadd.setTextColor(Color.WHITE);
	   
	    tvadd.setGravity(Gravity.CENTER);
	     tvadd.setText(buttonText);
	     
	    ImageView iv=new ImageView(context);
       
	    iv.setImageResource(R.drawable.action);
	    LinearLayout lniv=new LinearLayout(thisContext);
	    lniv.setGravity(Gravity.CENTER);
	    lniv.addView(iv,lpsiv);
	    
		lnin.addView(tvadd,lps1);
		lnin.addView(lniv,lps9);
		
	 	addView(lnin,lps);
		lnin.setFocusable(false);
		lnin.setClickable(false);
		tvadd.setFocusable(false);
		tvadd.setClickable(false);
		
	    setFocusable(true);
	    setClickable(true);
	    
	    setOnTouchListener(new myfocus());
	}
	/**
	 * Remembers the background at touch down so that up or cancel can restore it.
	 */
	class myfocus implements OnTouchListener {
		private Drawable bg;
		 public boolean onTouch(View v,MotionEvent event) {
			 switch(event.getAction()) {
			 case MotionEvent.ACTION_DOWN:
				 bg=lnme.getBackground();
				 lnme.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonoverbg));  
				 break;
			 case MotionEvent.ACTION_MOVE:
				 break;
			 case MotionEvent.ACTION_CANCEL:
				 lnme.setBackgroundDrawable(bg);  
				 break;
			 case MotionEvent.ACTION_UP:
				 lnme.setBackgroundDrawable(bg);  
				 break;
		 }
		 
			 // Returning false leaves the event unconsumed, so the normal click handling still
			 // runs after the background swap.
			 return false;
		 }
	}
}
