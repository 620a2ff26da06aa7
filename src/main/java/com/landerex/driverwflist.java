/*
 * Runs a driver's traffic-violation query screen: on creation it reads session values from the
 * launching intent, builds a title bar and a result list, and starts a query at once. The query
 * runs in stages joined by the main-thread handler: Task submits the request and gets an id,
 * Threadtestquery polls a status page every three seconds, and an ok status starts TaskGetResult,
 * which stores and shows the records. Alongside, ThreadTime ticks once a second to count elapsed
 * seconds and drive the progress bar until wfquery is set. actExit, set by exitact, makes late
 * background completions skip their UI work.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldarel.R;
import com.wz.newb;
import com.wz.wfhlist;

import java.util.ArrayList;
import java.util.List;

public class driverwflist extends Activity {
	private newbutton buttonback;
	private wfdm dm;
	// ---------------------------------------------------
	private LinearLayout ln = null;// 定义的最外层的垂直线性框
	private LinearLayout lnvehicleinfo;
	private LinearLayout lnwf;
	private AlertDialog ad = null;
	private boolean infoquery = false;
	/**
	 * Set once a query has ended, by success or failure; while false, each one-second tick queues
	 * the next.
	 */
	private boolean wfquery = false;
	/**
	 * Set only by exitact; the async tasks and qfinish check it so nothing updates a finishing
	 * screen.
	 */
	private boolean actExit = false;
	/**
	 * Shared query state: session values from the intent, the query id, the state code and the
	 * message shown at the end, written by both background tasks and the main thread.
	 */
	private driver driver0 = new driver();
	private progressBar progressbar;
	private EditText et = null;
	/**
	 * Elapsed seconds of the current query, one per tick, also passed to the progress bar as its
	 * step.
	 */
	private int queryTime = 0;

	private driverwfs wfs;
	private newb buttoncenter = null;
	private Activity act=this;
	/**
	 * Full-width row parameters shared by the list rows; their margins are set in onCreate before
	 * first use.
	 */
	private LinearLayout.LayoutParams lpsnr = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infolist);
		RelativeLayout rltitle=(RelativeLayout) findViewById(R.id.rlmaintitle);
		// Back and history buttons each take a quarter of the screen width and the query button
		// half, so a 720-pixel screen gives 180, 180 and 360 pixels.
		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4, RelativeLayout.LayoutParams.FILL_PARENT );
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback=new newb(act, "返回",1);	
		rltitle.addView(newbback,rlp);
		newbback.setOnClickListener(new onclickback());
		//----------------------------------------		
		RelativeLayout.LayoutParams rlpright=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4, RelativeLayout.LayoutParams.FILL_PARENT );
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newb newbhelp=new newb(act, "违章历史", 2);
		rltitle.addView(newbhelp,rlpright);
		newbhelp.setOnClickListener(new hlistclick());
		
		//----------------------------------------
		RelativeLayout.LayoutParams rlpcenter=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/2, RelativeLayout.LayoutParams.FILL_PARENT );
		rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
		buttoncenter=new newb(act, "查询", 3);
		rltitle.addView(buttoncenter,rlpcenter);
		buttoncenter.setOnClickListener(new myclick());
		try {
			// Intent values must be read before the list is built, since driverwfs parses
			// driver0.bh as an integer; a missing or non-numeric value throws and the catch closes
			// the screen.
			getref();

			lpsnr.setMargins(4, 1, 4, 1);
			LinearLayout.LayoutParams lpsnrall = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			ln = (LinearLayout) findViewById(R.id.ln);
			lnvehicleinfo = new LinearLayout(act);
			lnvehicleinfo.setOrientation(LinearLayout.VERTICAL);
			lnvehicleinfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
			ln.setOrientation(LinearLayout.VERTICAL);
			ln.addView(new addgg(act));
			progressbar = new progressBar(act);
			ln.addView(progressbar);
			wfs = new driverwfs(act, driver0.bh);
			ln.addView(wfs, lpsnr);
			
			newbutton btgz = new newbutton(act, "联系客服");
			btgz.setOnClickListener(new onclickgz());
			ln.addView(btgz,lpsnr);
			ln.addView(new text(act,getResources().getString(R.string.changeyzm)), lpsnr);
	
			// The query starts as soon as the screen is built, without a tap.
			chaxun();
		} catch (Exception e) {
			e.printStackTrace();
			exitact();
		}
	}
	/**
	 * Resets per-query state and starts both the tick and the submit task; the first tick is sent
	 * from a plain thread and later ticks reschedule themselves on the handler.
	 */
	public void chaxun(){
		driver0.state = 0;
		queryTime = 0;
		wfquery = false;
		new Thread(ThreadTime).start();
		new Task().execute(new String[] { "wfquery" });
	}
	public void exitact() {
		// Drops queued ticks and polls so no new status request is scheduled after the screen
		// closes.
		handler.removeCallbacks(ThreadTime);
		handler.removeCallbacks(Threadtestquery);
		actExit = true;
		this.finish();
	}

	public void getref() {
		Intent it = act.getIntent();
		driver0.cookie = it.getStringExtra("cookie");
		driver0.yzm = it.getStringExtra("yzm");
		driver0.jszh = it.getStringExtra("jsz");
		driver0.bh= it.getStringExtra("bh");

	}

	/**
	 * Submits the query: counts it in the database first, then stores the returned id in
	 * driver0.qid and tells the handler whether to start polling.
	 */
	class Task extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			new database().addquery();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (actExit) {

			}
		}

		@Override
		protected String doInBackground(String... params) {
			http h = new http();
			driver0.qid=h.getjsrwfResult(driver0);
			// A state still 0 means the submit went through, so polling begins; any other state is
			// sent as end, which closes the query only when the state is 8.
			if(driver0.state==0){
				sendmsg("query", "test");
			}else{
				sendmsg("query", "end");//发送结束查询命令
			}
			return "";
		}
	}

	/**
	 * Runs on the main thread and receives every sendmsg message, keyed either query (a status
	 * reply) or msg (a tick).
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
            // Status replies: test and any unknown value retry after three seconds, ok fetches the
            // records, and 001, error and not each set the text qfinish shows.
            if(msg.getData().get("query")!=null){
            	String q=msg.getData().get("query").toString();
            	if(q.equals("test")){
            		handler.postDelayed(Threadtestquery,3000);
            	}else if(q.equals("ok")){
        			new TaskGetResult().execute(new String[] { "wfquery" });
            	}else if(q.equals("001")){
        			driver0.info="车辆识别代号后4位不正确";
        			qfinish();
            	}else if(q.equals("error")){
        			driver0.info="超时！服务器正忙，请稍候再试！";
        			qfinish();
            	}else if(q.equals("not")){
        			driver0.info="暂时无相关记录";
        			qfinish();
            	}else if(q.equals("end")){
            		if(driver0.state==8){
            			qfinish();
            		}
            	}else{
            		handler.postDelayed(Threadtestquery,3000);
            	}
            }else{
            	// The check runs before the increment, so once queryTime has passed 200 the next
            	// tick ends the query as timed out.
            	if (queryTime > 200) {// 如果查询大于200次，则超时，提示：服务器正忙，请稍候再试。
        			driver0.info="超时！服务器正忙，请稍候再试！";
        			qfinish();
            	}else{
                	if(msg.getData().get("msg")!=null){
                		queryTime++;
                		// After five ticks the button title shows 5 in parentheses after its
                		// label.
                		buttoncenter.settitle("查询("+queryTime+"秒)");
                	}
                	// wfquery is set by a result and stops the loop. The next tick shows the elapsed
                	// seconds; qfinish drops that tick, so a failure shows only its own message.
                	if (wfquery) {
                		new showAlertDialog().show(act, "\n查询完成，用时:" + queryTime+"秒\n");
                		progressbar.setNone();
            		} else {
            			// Each tick queues the next one a second later; this rescheduling is what
            			// keeps the count and progress bar moving.
            			handler.postDelayed(ThreadTime,1000);//否则循环
            			progressbar.setlight(queryTime);//查询进度条
            		}
            	}

            }
		}
	};
	/**
	 * One tick of the elapsed-time loop; it only sends a message, and the handler decides whether
	 * to queue another.
	 */
	Runnable ThreadTime=new Runnable() {
		public void run() {
			sendmsg("msg", "start");
		}
	};
	/**
	 * Posted on the main thread, it starts a worker thread for the status request so the network
	 * call does not block the UI; the random parameter makes each request URL distinct, and the
	 * reply text goes to the handler under the query key.
	 */
	Runnable Threadtestquery=new Runnable() {
		public void run() {
			new Thread() {	//查询状态
				public void run() {
					sendmsg("query", new http().post("http://jjcx.fjgat.gov.cn:800/testquery.aspx?id="+driver0.qid+"&r="+Math.random(), ""));
				}
			}.start();
		}
	};
	Runnable ThreadgetCookie=new Runnable() {
		public void run() {
		}
	};

	/**
	 * Fetches the records after an ok status; the download runs in the background and the list is
	 * updated on the main thread.
	 */
	class TaskGetResult extends AsyncTask<String, Integer, String> {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		List<wfinfo> objs = null;
		String cookies = "";

	 List<wfinfo2> bswfs=new ArrayList<wfinfo2>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (actExit) {

			} else {
				// Marking the query done lets the next tick show the completion dialog and stop
				// the loop.
				wfquery = true;
				// State 8 counts as a failed fetch and only records the failure; otherwise the
				// records are saved under the numeric driver id and shown, with the cookie
				// enabling detail buttons.
				if (driver0.state != 8) {
					new database().savedriverWfs(Integer.parseInt(driver0.bh), bswfs,stat.apkname);
					wfs.Add(bswfs, driver0.cookie);
				} else {
					new database().addfail();
				}
			}

		}
		
		@Override
		protected String doInBackground(String... params) {
			http h = new http();
			h.getdriverwfResult(driver0,dm);
			// bswfs takes the parsed list from the same http instance, so getdriverwfResult must
			// run first.
			bswfs=h.getdriverwfs();
			return "";
		}
	}


	class onclickback implements View.OnClickListener {
		public void onClick(View v) {
			exitact();
		}
	}

	class onclickcancle implements View.OnClickListener {
		public void onClick(View v) {
			ad.dismiss();
		}
	}

	class onclick implements View.OnClickListener {
		public void onClick(View v) {
			exitact();
		}
	}

	class onclickgz implements View.OnClickListener {
		public void onClick(View v) {
			Intent it=new Intent();
			it.setClass(act,chat.class);
			act.startActivity(it);
		}
	}

	/**
	 * Restarts a query like chaxun, but first removes any queued tick so two one-second loops do
	 * not run side by side.
	 */
	class myclick implements View.OnClickListener {
		public void onClick(View v) {
			driver0.state = 0;
			queryTime = 0;
			wfquery = false;
			handler.removeCallbacks(ThreadTime);
			new Thread(ThreadTime).start();
			new Task().execute(new String[] { "wfquery" });

		}

	}

	/**
	 * Opens the history screen for this driver, passing its id and the type driver.
	 */
	class hlistclick implements View.OnClickListener {
		public void onClick(View v) {
			Intent it=new Intent();
			it.putExtra("vehicleid", driver0.bh);
			it.putExtra("type", "driver");
    		it.setClass(act, wfhlist.class);
    		act.startActivity(it);
		}
	}
	/**
	 * Ends a query with driver0.info as its message: stops the progress bar and tick, counts a
	 * failure and shows the dialog; after exitact it does nothing.
	 */
	public void qfinish() {
		if (!actExit) {
			progressbar.setNone();
			wfquery = true;
			handler.removeCallbacks(ThreadTime);
			new database().addfail();
            new showAlertDialog().show(act, driver0.info);
		}
	}
	/**
	 * Wraps one key and value in a Bundle and queues it on the handler, the way background threads
	 * hand results to the main thread; the handler branches first on which key is present.
	 */
	public void sendmsg(String option,String str){
		Bundle b=new Bundle();
		b.putString(option, str);
		Message mg=handler.obtainMessage();
		mg.setData(b);
		handler.sendMessage(mg);		
	}

/**
 * Back closes the screen through exitact; returning false leaves the event unconsumed, so default
 * key handling still runs.
 */
public boolean onKeyDown(int keyCode, KeyEvent event){
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		exitact();
	}
	return false;
}
}
