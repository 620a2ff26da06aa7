/*
 * Runs a violation query screen: onCreate builds a title bar of back, history and query buttons
 * above a column of views, and reads the vehicle extras from the launching intent. A query resets
 * the shared vehicle state and starts a one-second tick loop on handler. It then runs Task, whose
 * background step asks http to fill vehicle and return the violation list. onPostExecute sets
 * wfquery, fills the views and saves the list. The next tick sees wfquery, stops reposting, hides
 * the lights and shows vehicle.info when state is 8. exitact cancels ticks and sets actExit before
 * finishing.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldarel.R;
import com.wz.newb;
import com.wz.wfhlist;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class infolist extends Activity {
	
	 private LinearLayout ln=null;
	 private AlertDialog ad=null;
	 /**
	  * Set true once the query finishes; handler stops reposting ThreadTime when it sees it.
	  */
	 private boolean wfquery=false;
	 /**
	  * Set by exitact so qfinish leaves the views alone while the screen is closing.
	  */
	 private boolean actExit=false;
	 
	 private vehicle vehicle=new vehicle();
	 private vehinfo vehinfo;
	 private vehwfs wfs;
	 private LinearLayout lnwf;
	 private yzm yzm;
	 private progressBar progressbar;
	 private EditText et=null;
	 /**
	  * Seconds elapsed in the current query, bumped once per tick and shown in the center button
	  * title.
	  */
	 private int queryTime = 0;
	 private newb buttoncenter=null;
	 private LinearLayout lnvehicleinfo;
	 private Activity act=this;
	 /**
	  * Shared layout for the column rows: full width, weight 1; onCreate adds 4px side and 1px top
	  * and bottom margins before use.
	  */
	 private LinearLayout.LayoutParams lpsnr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.infolist);  
        
        RelativeLayout rltitle=(RelativeLayout)this.findViewById(R.id.rlmaintitle);
        // Side buttons take a quarter of the screen width and the center one half, e.g. 120, 120
        // and 240 px on a 480 px screen.
        RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4,RelativeLayout.LayoutParams.FILL_PARENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        newb newbback=new newb(act,"返回",1);
        rltitle.addView(newbback,rlp);
        newbback.setOnClickListener(new onclickback());
         
        RelativeLayout.LayoutParams rlpright=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4,RelativeLayout.LayoutParams.FILL_PARENT);
        rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        newb newbhelp=new newb(act,"违章历史",2);
        rltitle.addView(newbhelp,rlpright);
        newbhelp.setOnClickListener(new hlistclick());
        
        RelativeLayout.LayoutParams rlpcenter=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/2,RelativeLayout.LayoutParams.FILL_PARENT);
        rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
        buttoncenter=new newb(act,"查询",3);
        rltitle.addView(buttoncenter,rlpcenter);
        buttoncenter.setOnClickListener(new myclick());
        
        // Any exception while building the column closes the activity through exitact.
        try {
        	 
			yzm=new yzm(act,1);
	        
	        // Reads the vehicle extras now so vehicle.id is set before any history or query click.
	        getvehicle();
    	    
    	    lpsnr.setMargins(4, 1, 4, 1);
    	    LinearLayout.LayoutParams lpsrn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
    	    
    	    ln=(LinearLayout)this.findViewById(R.id.ln);
    	    lnvehicleinfo=new LinearLayout(act);
    	    lnvehicleinfo.setOrientation(LinearLayout.VERTICAL);
    	    lnvehicleinfo.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonbg));
    	    ln.setOrientation(LinearLayout.VERTICAL);
    	    ln.addView(new addgg(act));
    	    progressbar=new progressBar(act);
	        ln.addView(progressbar);
           
            ln.addView(yzm);
           
            this.vehinfo=new vehinfo(act);
            ln.addView(vehinfo ,lpsnr);
          
            this.wfs=new vehwfs(act,"1");
            ln.addView(this.wfs ,lpsnr);
            
	        newbutton btgz=new newbutton(act,"联系客服");
	        btgz.setOnClickListener(new onclickgz());
	        ln.addView(btgz,lpsnr);
	        ln.addView(new text(act,getResources().getString(R.string.changeyzm)),lpsnr);
        
        }catch(Exception ex) {
        	ex.printStackTrace();
        	exitact();
        }
    }
	/**
	 * Starts a query like myclick, but without checking the entered code or cancelling a pending
	 * tick.
	 */
	public void chaxun() {
		this.vehicle.state=0;
	    this.vehicle.info="";
		queryTime=0;
		wfs.removeAllViews();
		wfquery=false;
		// The thread only sends the first tick message; handler processes it on the thread it was
		// created on, the main thread, since it is built in a field initializer of the activity.
		new Thread(ThreadTime).start();
    	new Task().execute("wfquery");
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      if ((keyCode == KeyEvent.KEYCODE_BACK)
          && event.getRepeatCount() == 0) {
    	  exitact();
    	  
      }
      // Returns false so the key event is not reported as handled.
      return false;
    }
	public void exitact() {
		// Removing pending ticks stops the timer loop; actExit tells qfinish not to touch the
		// views.
		handler.removeCallbacks(ThreadTime);
		actExit=true;
    	finish();
	}
	public void getvehicle() {
    	Intent it=act.getIntent();
    	this.vehicle.id=it.getStringExtra("id");
    	this.vehicle.mm=it.getStringExtra("mm");
    	this.vehicle.jsz=it.getStringExtra("jsz");
    }
	/**
	 * Ends the timer loop the way onPostExecute does, but only while the activity is not exiting.
	 */
	public void qfinish() {
		if(!actExit) {
			progressbar.setNone();
			wfquery=true;
		}
	}
	 Handler handler = new Handler() {//查询计时：刷新按钮标题与进度灯
	        public void handleMessage(Message msg) {
	        	// Only messages carrying the msg key count a second; sendmsg is always called with
	        	// that key here.
	        	if(msg.getData().get("msg")!=null) {
	        		queryTime++;
	        		buttoncenter.settitle("查询("+queryTime+"秒)");
	        	}
	        	// Each tick reposts itself after 1000 ms until wfquery is set, so the title counts
	        	// 1, 2, 3 seconds while the lights cycle. Once the query is done, a state of 8
	        	// shows vehicle.info as an alert.
	        	if (wfquery) {
	        		if(vehicle.state==8) {
	        			new showAlertDialog().show(act, vehicle.info);
	        		}
	        		progressbar.setNone();
	            }else {
	            	handler.postDelayed(ThreadTime, 1000);
	            	progressbar.setlight(queryTime);
	            }
	        }
	    };
	    /**
	     * Wraps str under the key option in a Bundle and queues it on handler, so it can be called
	     * from any thread.
	     */
	    public void sendmsg(String option,String str) {
			Bundle b = new Bundle();//存放数据
			b.putString(option, str);
			Message msg = handler.obtainMessage();
			msg.setData(b);
			handler.sendMessage(msg);
		}
	    Runnable ThreadTime = new Runnable() {//发送一次计时消息
	        public void run() {

                sendmsg("msg","start");
	        }
	    };
	    class Task extends AsyncTask<String, Integer, String> {
	    	String updateDataTime="";
	    	LinearLayout.LayoutParams lp= new  LinearLayout.LayoutParams(
				      LinearLayout.LayoutParams.FILL_PARENT,                
				      LinearLayout.LayoutParams.WRAP_CONTENT                
				      );
	    	List<wfinfo> objs=null;
	    	String cookies="";
	    	List<wfinfo> wdwfs=new ArrayList<wfinfo>();
	    	List<wfinfo> bswfs=new ArrayList<wfinfo>();
	    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			ProgressDialog m_pDialog = new ProgressDialog(infolist.this);
	        @Override
	        protected void onPreExecute() {
	        	// Runs on the UI thread before doInBackground, copying the cookie and the entered
	        	// code into vehicle for the http request.
	        	vehicle.cookie=yzm.getCookie();
	        	vehicle.yzm=yzm.getYZM();
	        	new system().p("yzm="+vehicle.yzm);
	        	new system().p("jsz="+vehicle.jsz);
	        	
	          super.onPreExecute();
	        }

	        @Override
	        protected void onPostExecute(String result) {
	        	
	          super.onPostExecute(result);
	          
	          // Setting wfquery here lets the next tick end the timer and raise the state 8 alert.
	          wfquery=true;
	          vehinfo.setvalue(vehicle);
   			  wfs.Add(bswfs,"");
   			
	          // Results are saved only when state is not 8; vehicle.id must parse as an int here.
	          if(vehicle.state!=8) {
   				database db=new database();
   				db.saveWfs(Integer.parseInt(vehicle.id), bswfs,stat.apkname);
   			  }
	
	          if(actExit) {
	          }
	          
	        }

	        @Override
	        protected String doInBackground(String... param) {
	        	// Runs off the UI thread: http fills the shared vehicle, and its violation list is
	        	// kept in bswfs for onPostExecute.
	        	http h=new http();
	        	h.getwfinfo(vehicle);
	        	bswfs=h.getbswfs();
	        	return "";
	        }
	    }
	    class onclick implements OnClickListener {
	        public void onClick(View v) {
	        	exitact();
	        }
	     }
	    class hlistclick implements OnClickListener {
	        public void onClick(View v) {
	        	Intent it=new Intent();
	        	// Opens wfhlist with this vehicle's id under the key vehicleid.
	        	it.putExtra("vehicleid", vehicle.id);
	        	it.setClass(act, wfhlist.class);
	    		act.startActivity(it);
	        }
	     }
	    class onclickback implements OnClickListener {
	        public void onClick(View v) {
	        	exitact();
	        }
	     }
	    
	   
	    class onclickgz implements OnClickListener {
	        public void onClick(View v) {
	        	Intent it=new Intent();
	        	// Opens chat with the vehicle's plate field under the key str.
	        	it.putExtra("str", vehicle.号牌号码);
	        	it.setClass(act, chat.class);
	    		act.startActivity(it);
	        }
	     }
	    
	    class onclickcancle implements OnClickListener {
	        public void onClick(View v) {
	        	ad.dismiss();
	        }
	     }
	    class myclick implements OnClickListener {
	        public void onClick(View v) {
				// Refuses to query unless the entered code has exactly 4 characters; e.g. a
				// 3-character code shows a message and returns.
				if(yzm.getYZM().length()!=4) {
					new database().showmsg("请输入验证码后查询");
					return;
				}
				yzm.setNone();
				
	        	vehicle.state=0;
			    vehicle.info="";
				queryTime=0;
				wfquery=false;
				// Drops any tick still queued from an earlier query before starting a fresh count
				// from 0.
				handler.removeCallbacks(ThreadTime);
				new Thread(ThreadTime).start();
	        	new Task().execute("wfquery");
	        }
	     }
}
