/*
 * Screen that loads one driver's detail over HTTP while a progress indicator advances once per
 * second. onCreate copies the url and cookie extras into driver0, starts a thread that posts the
 * first tick, and launches Task. Each handler tick reschedules itself after 1000 ms until actExit
 * becomes true, which happens when Task finishes or the user exits. After that, the next tick
 * clears the progress bar and shows driver0.info when driver0.state is 8, instead of rescheduling.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldarel.R;
import com.wz.newb;
import com.wz.wfhlist;

public class driverdetailinfo extends Activity {
	private Button actionButton;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private progressBar progressbar;
	private driverwfdetailshow wfd;
private Activity act = this;
private LinearLayout ln = null;//主容器
private LinearLayout lnhead = null;
/**
 * Shared by the handler, Task and exitact(); once true, the tick loop stops rescheduling and Task
 * skips showing results.
 */
private boolean actExit = false;//Activity运行标志

private TextView titleView = null;

/**
 * Counts ticks, e.g. the third tick calls progressbar.setlight(3).
 */
private int queryTime = 0;//查询时间计数

private driver driver0 = new driver();

/**
 * Only the first run comes from the plain thread in onCreate; later runs are posted by the
 * handler.
 */
Runnable ThreadTime = new Runnable() {//创建多线程   
    public void run() {
    	sendmsg("msg", "start");
    }
};
Handler handler = new Handler() {//处理多线程
	@Override
	public void handleMessage(Message msg) {
		if (actExit) {
			if (driver0.state == 8){
				new showAlertDialog().show(act,driver0.info);		
			}		
			progressbar.setNone();
		} else {
			queryTime++;
			progressbar.setlight(queryTime);
			handler.postDelayed(ThreadTime, 1000);
		}
	}
};

private ProgressBar progressBar0 = null,
					  progressBar1 = null,
					  progressBar2 = null,
					  progressBar3 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
        setContentView(R.layout.detailinfo);

        RelativeLayout rltitle = (RelativeLayout)findViewById(R.id.rlmaintitle);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4,LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		newb newbback = new newb(act,"返回",1);
		rltitle.addView(newbback,rlp);
		newbback.setOnClickListener(new onclickclose());
		
		ln = (LinearLayout)findViewById(R.id.LinearLayoutdriver);
		ln.addView(new addgg(act));
		
		progressbar = new progressBar(act);
		ln.addView(progressbar);
		
		wfd = new driverwfdetailshow(act);
		ln.addView(wfd);
		
        getref();
		new Thread(ThreadTime).start();//启动多线程,查询进度
		new Task().execute(new String[] { "info" });
	}
	/**
	 * Passes driver0.bh to the wfhlist screen as the "vehicleid" extra.
	 */
	class hlistclick implements OnClickListener {//违法按钮
        public void onClick(View v) {
        	Intent it = new Intent();
        	it.putExtra("vehicleid",driver0.bh);
			it.setClass(act, wfhlist.class);
        	act.startActivity(it);
        }
    }
	class onclickclose implements OnClickListener {
        public void onClick(View arg0) {
        	exitact();
        }
    }
	public void exitact(){
		// Drops any pending tick before the flag is set, so no further progress update is
		// scheduled.
		handler.removeCallbacks(ThreadTime);
		actExit = true;
        finish();
	}
	private void getref(){
		Intent it = act.getIntent();
		String url = it.getStringExtra("url"),
		cookie = it.getStringExtra("cookie").toString() ;
		driver0.url = url;
		driver0.cookie = cookie;
	}
	public void sendmsg(String option,String str){
		Bundle data = new Bundle();
		data.putString(option, str);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only the first press of a held back key exits; repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			exitact();
		}
		return false;  
	}
	class Task extends AsyncTask<String, Integer,String>{
		/**
		 * Written in doInBackground and read in onPostExecute, which runs on the UI thread after
		 * it returns.
		 */
		private mapString m = null;
	    @Override  
	    protected void onPreExecute() {  
	        super.onPreExecute();  
	    }  
	    @Override  
	    protected void onPostExecute(String result) {  
	    	super.onPostExecute(result);  
	    	if (!actExit){//完成后结束线程

	    		actExit = true;
	    		wfd.showvalue(m);
	    	}
	    }  
	    @Override  
	    protected String doInBackground(String... params) {  
	    	http h = new http();
	    	// driver0 carries the url and cookie into the request; the parsed result is read back
	    	// through getmap().
	    	h.getdriverdetail(driver0);
	    	m = h.getmap();
	        return "";
	    }  
	}
}
