/*
 * Runs a driver-licence lookup screen. The activity reads the driver's identifiers from its launch
 * intent, and the centre title button starts a query once a verification code of at least four
 * characters is entered. Task checks the code and asks for a query id in the background. A
 * main-thread Handler then polls every three seconds until the reply is "ok", "003" or "end", and
 * TaskGetResult fetches and shows the final record. A one-second ticker, also routed through the
 * Handler, counts seconds until wfquery turns true, while the shared 驾驶员 object carries inputs and
 * results between all these steps.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldarel.R;
import com.wz.newb;
import com.wz.openurl;
import com.wz.wfhlist;

import java.util.ArrayList;
import java.util.List;

public class driverinfo extends Activity {
	private newbutton buttonback;
	private LinearLayout mainLayout= null;//主层
	private AlertDialog ad=null;
	private progressBar progressbar;
	private boolean infoquery=false;//数据是否已经查询OK，防止多次查询
	/**
	 * Set true when a query finishes or fails; the ticker in the handler stops re-posting itself
	 * once it sees true.
	 */
	private boolean wfquery=false;//数据是否已经查询OK，防止多次查询
	/**
	 * Set by exitact; tasks and qfinish check it so nothing updates the screen after finish().
	 */
	private boolean actExit=false;
	private driver 驾驶员=new driver();
	private EditText et=null;
	private yzm verifyCode;
	/**
	 * Elapsed seconds of the current query, shown on the centre button and passed to the progress
	 * bar; reset to 0 when a query starts.
	 */
	private int 查询时间 = 0;
	private LinearLayout wfLayout;
	private newb buttoncenter=null;
	private  driverinfoshow infoview=null;

	private vehwfs vehicleWfs;
	private wfdm wfCodeTable;
	private Activity act=this;
	private LinearLayout.LayoutParams lpsnr = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
	/**
	 * Built on the main thread, so messages sent through sendmsg from worker threads are handled
	 * on the UI thread. A message carries either a "query" key (a task or poll outcome) or a "msg"
	 * key (a timer tick).
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.getData().get("query") != null) {
				
				String q=msg.getData().get("query").toString();
				 if(q.equals("test"))
				 {
					 // The query id was accepted; wait three seconds before the first status poll.
					 handler.postDelayed(Threadtestquery, 3000);
				 } 
				 else 
				 if (q.equals("ok"))
				 {
					 // The server says the lookup is ready, so the full record is fetched in the
					 // background.
					 new TaskGetResult().execute("wfquery");				 }
				 else 
				 if(q.equals("003")){
					 new showAlertDialog().show(act, "驾驶证号与档案编号不匹配，请核对后再次查询。");
					 progressbar.setNone();
				 }else if(q.equals("end")) {//错误的记录执行到这里就结束
					 // Only state 8 leads to the failure dialog through qfinish.
					 if(驾驶员.state==8)qfinish();
				 } else{
					 // Any other reply means the result is not ready yet, so poll again three
					 // seconds later.
					 handler.postDelayed(Threadtestquery, 3000);
				 }
				
				
			}else {
				if (msg.getData().get("msg") != null) {
					// Each tick adds one second, so the third tick shows 3 in the button title.
					查询时间=查询时间+1;
					buttoncenter.settitle("查询("+查询时间+"秒)");
				}
			
				// Re-posting ThreadTime one second later keeps the ticker going; once wfquery is
				// true the chain ends and the progress bar is cleared.
				if (wfquery) {
					progressbar.setNone();
				} else {
					handler.postDelayed(ThreadTime, 1000);
					progressbar.setlight(查询时间);
				}
			}
			
		}
	};
	Runnable ThreadTime = new Runnable() {// 进度条的开始
		public void run() {
			// Sends the tick through the handler so the count and views change on the UI thread.
			sendmsg("msg", "start");
		}
	};

	Runnable Threadtestquery = new Runnable() {
		public void run() {
			// The handler runs this Runnable on the UI thread, so the HTTP poll goes to a new
			// thread; the raw reply becomes the next "query" message, and Math.random() makes each
			// poll URL differ.
			new Thread() {	//查询状态
				public void run() {
					sendmsg("query", new http().post("http://jjcx.fjgat.gov.cn:800/testquery.aspx?id="+驾驶员.qid+"&r="+Math.random(), ""));
				}
			}.start();
		}
	};
	Runnable ThreadgetCookie = new Runnable() {
		public void run() {
		}
	};
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infolist);
		RelativeLayout rltitle = (RelativeLayout) findViewById(R.id.rlmaintitle);
		
		 // The title bar is split by screen width: back and help take a quarter each at the left
		 // and right edges, and the query button takes the centre half.
		 RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act)/ 4, RelativeLayout.LayoutParams.FILL_PARENT);
		 rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		 rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		  newb newbback= new  newb (act,"返回", 1);
		  rltitle.addView(newbback, rlp);
		  newbback.setOnClickListener(new onclickback());
		  
		  
		  
		  RelativeLayout.LayoutParams rlpright = new RelativeLayout.LayoutParams(
					new system().getScreenWidth(act) / 4, RelativeLayout.LayoutParams.FILL_PARENT);
		  rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		  rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		  newb newbhelp= new  newb (act,"帮助", 2);
		  rltitle.addView(newbhelp, rlpright); 
		  newbhelp.setOnClickListener(new    onclickhelp());
		  
		    RelativeLayout.LayoutParams rlpcenter = new RelativeLayout.LayoutParams(
					new system().getScreenWidth(act) / 2, RelativeLayout.LayoutParams.FILL_PARENT);
			  rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
			  rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
			 buttoncenter= new  newb (act,"查询", 3);
			  rltitle.addView(buttoncenter, rlpcenter); 
			  buttoncenter.setOnClickListener(new myclick());
		// Any failure while building the screen, including getref on a missing or short archive
		// number, ends the activity through exitact.
		try {
			verifyCode = new yzm(act, 2);
			getref();
		  	lpsnr.setMargins(4, 1, 4, 1);
			mainLayout = (LinearLayout) findViewById(R.id.ln);
			lnvehicleinfo = new LinearLayout(act);
			lnvehicleinfo.setOrientation(LinearLayout.VERTICAL);
			lnvehicleinfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.addView(new  addgg(act));
			progressbar=new progressBar(act);//进度条
			mainLayout.addView(progressbar);
			mainLayout.addView(verifyCode);//验证码
			infoview = new driverinfoshow(act);
			mainLayout.addView(infoview, lpsnr);//查询的结果
			newbutton btgz= new  newbutton(act,"联系客服");
			btgz.setOnClickListener(new onclickgz());
			mainLayout.addView(btgz, lpsnr);
			mainLayout.addView(new text(act, getResources().getString(R.string.changeyzm)), lpsnr);
		} catch (Exception e) {
			e.printStackTrace();
			exitact();
		}
		

		
	}

	private LinearLayout lnvehicleinfo;

	  class myclick implements OnClickListener { public void onClick(View v) {
	               // Codes shorter than four characters are rejected before any network work.
	               if(verifyCode.getYZM().length()<4){
	            	   new database().showmsg("请输入验证码后查询");
	            	   return;
	               }
              
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Service.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);   //切换输入法键盘
				verifyCode.setNone();
				// Resets the shared state so a repeat query starts from zero seconds, and drops
				// any pending tick of an earlier query before a new chain starts.
				驾驶员.state=0;
				查询时间=0;
				wfquery = false;
				handler.removeCallbacks(ThreadTime);
				new Thread(ThreadTime).start();
				new Task().execute("wfquery");
				 
			}
	    }
	 /**
		 * 退出按钮
		 */
		class onclick implements OnClickListener { public void onClick(View v) {
		exitact();
		}
	}
		class onclickcancle implements OnClickListener { public void onClick(View v) {
			ad.dismiss();
		}
	}
		/**
		 * Starts a new query without the verification-code check, emptying the violation list
		 * first.
		 */
		public void chaxun(){
			驾驶员.state=0;
			查询时间=0;
			
			wfLayout.removeAllViews(); //清空违法列表
			
			wfquery = false;

			new Thread(ThreadTime).start();
			new Task().execute("wfquery");

			
		}
	// 退出
		public void exitact() {
			// Removing both callbacks stops the tick and poll loops; actExit makes tasks still
			// running ignore their results.
			handler.removeCallbacks(ThreadTime);
			handler.removeCallbacks(Threadtestquery);
			this.actExit = true;
			this.finish();
		}

	public void getref() {
		Intent it = act.getIntent();
		驾驶员.id=it.getStringExtra("id");
		驾驶员.name=it.getStringExtra("name");
		驾驶员.jszh=it.getStringExtra("jszh");
		驾驶员.dabh=it.getStringExtra("dabh");
		// bh is the last six characters of the archive number: "123456789012" gives "789012". A
		// shorter or null value throws, which onCreate catches.
		驾驶员.bh=驾驶员.dabh.substring(驾驶员.dabh.length()-6, 驾驶员.dabh.length());
	 
	}

	
	/**
	 * Failure path: stops the progress bar and ticker, counts the failure and shows the driver's
	 * info text as the message.
	 */
	public void qfinish() {
		if (!this.actExit) {
			progressbar.setNone();
			wfquery = true;
			 
			new database().addfail();
			new showAlertDialog().show(act, 驾驶员.info);
		}

	}
	/**
	 * Wraps one key/value pair in a Bundle and queues it on the handler, so worker threads can
	 * call it.
	 */
	public void sendmsg(String option, String str) {
		Bundle data = new Bundle();
		data.putString(option, str);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
	//判断查询结果
	class Task extends AsyncTask<String, Integer, String> {
		List<wfinfo> objs = null;
		List<wfinfo> bswfs = new ArrayList<wfinfo>();
		@Override
		protected void onPreExecute() {
			
			new database().addquery();
			驾驶员.cookie=verifyCode.getCookie();
			驾驶员.yzm=verifyCode.getYZM();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(actExit)return;
			
		}
		@Override
		protected String doInBackground(String... params) {
			http h = new http();
			String yzmret=h.validatecheckjsr(驾驶员);
			// A code check that returns anything but exactly "true" ends the query with "end".
			if(yzmret.equals("true"))
			{
				驾驶员.qid=h.getdriverinfo(驾驶员);
				// A state still 0 after getdriverinfo starts polling; any other value ends the
				// query.
				if(驾驶员.state==0){
					sendmsg("query", "test");
				}
				else
				{
					sendmsg("query", "end");
				}
			}
			else
			{
				sendmsg("query", "end");
			}
			
				return "";

		}
	}
	



	
	/**
	 * Second phase: fills 驾驶员 with the finished record in the background, then on the UI thread
	 * stops the ticker and, if state is still 0, shows and logs the record.
	 */
	class TaskGetResult extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!actExit) {
				wfquery = true;
				if(驾驶员.state==0)
				{
					infoview.showvalue(驾驶员);
					if(act!=null)
					{
						new system().saveLog(驾驶员);
					}
					
				}
				
			}
		}
		@Override
		protected String doInBackground(String... params) {
			

			http h = new http();
			h.getjsrResult(驾驶员);
			
			
			return "";

		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // The back key closes the screen through exitact so the loops stop; returning false
		  // leaves the event unhandled.
		  if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		exitact();
		   }
		  return false;
		 }
 
   class onclickback implements OnClickListener { public void onClick(View v) {
		exitact();
	}
}
	class onclickgz  implements OnClickListener { public void onClick(View v) {
		Intent it = new Intent();
		it.setClass(act, chat.class);
		act.startActivity(it);	
	}
	}

		class hlistclick  implements OnClickListener { public void onClick(View v) {
			Intent it = new Intent();
			// Passes bh as the vehicleid extra to the list screen.
			it.putExtra("vehicleid", driverinfo.this.驾驶员.bh);
			it.setClass(act,wfhlist.class);
			act.startActivity(it);	
		}
		}
class onclickhelp implements OnClickListener { public void onClick(View v) {
	Intent intent3 = new Intent();
	intent3.setClass(act,openurl.class);
	intent3.putExtra("url", "http://m.example/help/add.asp");
	// Help opens in the openurl screen with request code 1.
	act.startActivityForResult(intent3, 1);
	
}
}
}
