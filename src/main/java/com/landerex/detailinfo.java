/*
 * Shows the details of one traffic violation record and its three photos. onCreate copies the
 * request fields from the Intent into a shared vehicle object. Task then fetches the detail in the
 * background and fills label rows, and only after that can the photo button be pressed. The button
 * runs Taskimage, which uses cached JPEG files when all three exist; otherwise it gets a query id
 * and polls every three seconds until the server reports ready, then TaskGetImage loads each
 * photo. Workers reach the UI only through sendmsg and the handler, and actExit silences every
 * late callback.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.daldarel.R;
import com.wz.newb;
import com.wz.wfhlist;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class detailinfo extends Activity {
	private Button getImageButton;
	private Activity act = this;
	private LinearLayout lnbaseinfo = null;
	private LinearLayout lnhead = null;

	/**
	 * Set only by exitact; the tasks, the handler and the download loop check it so nothing
	 * touches views after finish.
	 */
	private boolean actExit = false;
	private TextView infoText = null;
	/**
	 * Empty until Task succeeds; every cached photo path is filePath + fileName + photo number +
	 * ".jpg".
	 */
	private String fileName = "";
	private String filePath = "";
	private ProgressBar queryProgress = null;
	private ProgressBar imageProgress1=null;
	private ProgressBar imageProgress2=null;
	private ProgressBar imageProgress3=null;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	/**
	 * Shared by every task and the polling thread: getref fills the request fields, Task sets
	 * imageID, Taskimage sets Qid, and the photo loaders write imageNoid before each photo.
	 */
	private vehicle veh = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		act = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.detail);
		RelativeLayout rltitle = (RelativeLayout) findViewById(R.id.rlmaintitle);
		// The back button gets a quarter of the screen width at the top left of the title bar.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act) / 4,
				LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback = new newb(act, "返回", 1);
		rltitle.addView(newbback, rlp);
		newbback.setOnClickListener(new onclickclose());

		lnhead = (LinearLayout) findViewById(R.id.LinearLayouthead);
		lnbaseinfo = (LinearLayout) findViewById(R.id.LinearLayoutbaseinfo);

		queryProgress = (ProgressBar) findViewById(R.id.progressBar0);
		imageProgress1=(ProgressBar) findViewById(R.id.progressBar1);
		imageProgress2=(ProgressBar) findViewById(R.id.progressBar2);
		imageProgress3=(ProgressBar) findViewById(R.id.progressBar3);
		
		iv1 = (ImageView) act.findViewById(R.id.imageView1);
		iv2 = (ImageView) act.findViewById(R.id.imageView2);
		iv3 = (ImageView) act.findViewById(R.id.imageView3);
		iv1.setOnClickListener(new imageclick());
		iv2.setOnClickListener(new imageclick());
		iv3.setOnClickListener(new imageclick());

		infoText = new TextView(act);

		
		// The status text sits below the addgg view in the header and is cleared once the detail
		// rows are shown.
		lnhead.addView(new addgg(act));
		lnhead.addView(infoText);

		infoText.setTextColor(Color.BLACK);
		infoText.setText("正在获取信息请稍候。。。");

		// getref must run before Task starts, because doInBackground reads veh.
		getref();
		new Task().execute("info");
		
		getImageButton=(Button)act.findViewById(R.id.getimagebutton1);
		getImageButton.setOnClickListener(new getimage());
		// Disabled here; Task enables it only after a detail record is returned, so without one
		// the photos cannot be requested.
		getImageButton.setEnabled(false);
	}

	private void getref() {
		// 获取传递进来的参数
		Intent it = act.getIntent();
		String url = it.getStringExtra("url");
		String id = it.getStringExtra("id");
		// cookie, jf, fk and xw must be present in the Intent, since calling toString on a missing
		// extra throws NullPointerException and onCreate fails.
		String cookie = it.getStringExtra("cookie").toString();
		String jf = it.getStringExtra("jf").toString();
		String fk = it.getStringExtra("fk").toString();
		String xw = it.getStringExtra("xw").toString();
		Log.d("test1", url);
		veh = new vehicle();
		veh.id = id;
		veh.detailurl = url;
		veh.jf = jf;
		veh.fk = fk;
		veh.xw = xw;
		veh.cookie = cookie;
		// The trailing slash lets the file name be appended directly.
		filePath = new system().getfilepath(act) + "/";
	}

	class getimage implements View.OnClickListener {
		public void onClick(View arg0) {
			// Hiding the button keeps the photo request from being started twice.
			getImageButton.setVisibility(View.GONE);
			new Taskimage().execute("image");
		}
	}
	class Task extends AsyncTask<String, Integer, String> {
		private wfdetailinfo wf=null;
		
		protected void onPreExecute() {// 任务启动，可以在这里显示一个对话框，这里简单处理
			super.onPreExecute();
		}

		protected void onPostExecute(String result) {// 任务执行完毕，可以在这里关掉上一步显示的对话框
			super.onPostExecute(result);
			// result就是doInBackground返回值
			if (actExit == false) {
				// wf is null when getwfdetail gives no record; the text then falls back to
				// veh.info and the photo button stays disabled.
				if (wf == null) {
					infoText.setText(veh.info);
					return;
				}
				infoText.setText("");
				
				lnbaseinfo.addView(new showview(act, "通知书号", wf.通知书号));
				lnbaseinfo.addView(new showview(act, "违法记分", veh.jf));
				lnbaseinfo.addView(new showview(act, "号牌种类", wf.号牌种类));
				lnbaseinfo.addView(new showview(act, "号牌号码", wf.号牌号码));
				lnbaseinfo.addView(new showview(act, "违法时间", wf.违法时间));
				lnbaseinfo.addView(new showview(act, "采集方式", wf.采集方式));
				lnbaseinfo.addView(new showview(act, "处理标记", wf.处理标记));
				lnbaseinfo.addView(new showview(act, "处理时间", wf.处理时间));
				lnbaseinfo.addView(new showview(act, "罚款金额", veh.fk));
				lnbaseinfo.addView(new showview(act, "交款标记", wf.交款标记));
				lnbaseinfo.addView(new showview(act, "违法信息采集单位",wf.违法信息采集单位));
				lnbaseinfo.addView(new showview(act, "违法地点",wf.违法地点));
				lnbaseinfo.addView(new showview(act, "违法行为",veh.xw));
				
				veh.imageID=wf.imageid;
				// The cache names are built from fileName, so the photos can be asked for only
				// from here on.
				fileName=wf.号牌号码+wf.imageid;
				getImageButton.setEnabled(true);
			}
		}

		protected String doInBackground(String... params) {
			// 执行一个异步任务，可以在这里连接网络，执行查询
			
			http httpHelper = new http();
			// getdetail works on veh, then getwfdetail hands back the parsed record; the returned
			// string is ignored by onPostExecute.
			httpHelper.getdetail(veh);
			wf=httpHelper.getwfdetail();
			
			return "";
		}
	}
	
	/**
	 * Downloads photo veh.imageNoid of query veh.Qid, writing it to the cache file while reading,
	 * and returns the decoded bitmap or null. It reports start, then progress triples, then finish
	 * or error through sendmsg; the caller must set veh.imageNoid first, as the URL, the file name
	 * and every message use it.
	 */
	private Bitmap loadRmoteImage(vehicle veh) {
		String strUrl = "http://jjcx.fjgat.gov.cn:800/image.aspx?id=" + veh.Qid
				+ "&d=" + veh.imageNoid;
		String Referer = "http://jjcx.fjgat.gov.cn:800/jdcwfcx.aspx";

		Bitmap bitmap = null;
		HttpEntity httpentity = null;
		FileOutputStream fos = null;
		// With fileName "P7" and imageNoid "1" this is filePath + "P71.jpg".
		String url=filePath + fileName + veh.imageNoid + ".jpg";
		
		try {
			sendmsg("progress","start,"+veh.imageNoid);
			HttpGet httpget = new HttpGet(strUrl);
			httpget.setHeader("Referer", Referer);
			httpget.setHeader("Cookie", veh.cookie);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			
			httpentity = response.getEntity();
			//**************循环显示进度
			InputStream is = httpentity.getContent();
			int nFileSize = (int) (httpentity.getContentLength());
			Log.d("test1","返回大小"+nFileSize);
			// With an unknown length of -1 nothing is read or saved, the bitmap stays null, and
			// finish is still sent.
			if(nFileSize!=-1){
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream(); // 接收到的完整数据
			byte[] pTmpBuf = new byte[1024];
			int nRecvLen = -1;
			int nTotalRecv = 0;

			File f = new File(url);
			fos=new FileOutputStream(f);
			
			
			// Never asks for more than the bytes still expected, so reading stops at nFileSize;
			// 2500 bytes arrive as 1024, 1024 and 452. A length of zero skips the loop and sends
			// no progress message.
			while (nTotalRecv < nFileSize
					&& (nRecvLen = is.read(pTmpBuf, 0, Math.min(pTmpBuf.length, nFileSize - nTotalRecv))) > 0) {
				bos.write(pTmpBuf, 0, nRecvLen); // 数组拷贝
				nTotalRecv += nRecvLen;
				// Leaving mid-download drops the unfinished file and returns null, so no finish or
				// error message is sent.
				if(actExit) {
					fos.close();
					f.delete();
					return null;
				}
				sendmsg("progress", nTotalRecv+","+nFileSize+","+veh.imageNoid);
				fos.write(pTmpBuf,0,nRecvLen);
			}
			fos.close();
			// Decoding uses the in-memory copy, not the file just closed.
			byte[] pBuf = bos.toByteArray();
			bitmap = BitmapFactory
					.decodeByteArray(pBuf, 0, pBuf.length);
			}
			sendmsg("progress","finish,"+veh.imageNoid);
		} catch (Exception e) {
			// An HTTP or I/O failure reports error for this photo and removes the partial file, so
			// a later run will not treat it as cached.
			sendmsg("progress","error,"+veh.imageNoid);
			e.printStackTrace();
			try {
				if (fos != null) fos.close();
			} catch (IOException e1) {
			}
			new File(url).delete();

		}
		return bitmap;
	}
	/**
	 * Checks the cache only. If all three files decode it returns "ok" and shows them; otherwise
	 * it fetches a query id, starts polling and returns an empty string, so onPostExecute shows
	 * nothing yet.
	 */
	class Taskimage extends AsyncTask<String, Integer, String> {
			private Bitmap bitmap1;
			private Bitmap bitmap2;
			private Bitmap bitmap3;
			@Override
			protected void onPostExecute(String result) {// 任务执行完毕，可以在这里关掉上一步显示的对话框
				super.onPostExecute(result);
				if (actExit == false) {
					if(result.equals("ok")){
						iv1.setImageBitmap(bitmap1);
						iv2.setImageBitmap(bitmap2);
						iv3.setImageBitmap(bitmap3);
					}
				}
			}

			protected String doInBackground(String... params) {
				veh.imageNoid="0";
				String url=filePath + fileName + veh.imageNoid + ".jpg";
				File imageFile=new File(url);
				if(imageFile.exists()){
					new system().p(url+"文件存在");
					bitmap1=bit(url);
					
				}
				
				veh.imageNoid="1";
				url=filePath + fileName + veh.imageNoid + ".jpg";
				File imageFile1=new File(url);
				if(imageFile1.exists()){
					new system().p(url+"文件存在");
					bitmap2=bit(url);
				}
				
				veh.imageNoid="2";
				url=filePath + fileName + veh.imageNoid + ".jpg";
				File imageFile2=new File(url);
				if(imageFile2.exists()){
					new system().p(url+"文件存在");
					bitmap3=bit(url);
				}
				
				// 本地图片不全时先取得查询编号
				String qid = "";
				// A file that exists but does not decode counts as missing too, because bit then
				// returns null.
				if(bitmap1==null || bitmap2==null || bitmap3==null){
					http httpHelper = new http();
					qid = httpHelper.getQid(veh);
					veh.Qid=qid;
					// "test" is not a server reply; the handler takes it as the signal to begin
					// polling.
					sendmsg("query","test");
					
					return "";
				}else{
					return "ok";
				}
			}
		}
	/**
	 * Started by the handler once the server reports ready. Photos load one after another on one
	 * worker thread, each from its cache file if present, else from loadRmoteImage; onPostExecute
	 * then sets all three views, null for any photo that failed.
	 */
	class TaskGetImage extends AsyncTask<String, Integer, String> {
		private wfinfo wf=null;
			private Bitmap bitmap1;
			private Bitmap bitmap2;
			private Bitmap bitmap3;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected void onPostExecute(String result) {// 任务执行完毕，可以在这里关掉上一步显示的对话框
				super.onPostExecute(result);
				if (actExit == false) {
					iv1.setImageBitmap(bitmap1);
					iv2.setImageBitmap(bitmap2);
					iv3.setImageBitmap(bitmap3);
				}
			}

			protected String doInBackground(String... params) {
				// imageNoid has to be set before both the path and loadRmoteImage, which reads it
				// from veh.
				veh.imageNoid="0";
				String url=filePath + fileName + veh.imageNoid + ".jpg";
				File imageFile=new File(url);
				if(imageFile.exists()){
					new system().p(url+"文件存在");
					bitmap1=bit(url);
					
				}else{
					bitmap1=loadRmoteImage(veh);
				}
				
				veh.imageNoid="1";
				url=filePath + fileName + veh.imageNoid + ".jpg";
				File imageFile1=new File(url);
				if(imageFile1.exists()){
					new system().p(url+"文件存在");
					bitmap2=bit(url);
				}else{
					bitmap2=loadRmoteImage(veh);
				}
				
				veh.imageNoid="2";
				url=filePath + fileName + veh.imageNoid + ".jpg";
				File imageFile2=new File(url);
				if(imageFile2.exists()){
					new system().p(url+"文件存在");
					bitmap3=bit(url);
				}else{
					bitmap3=loadRmoteImage(veh);
				}
				
				return "";
				
			}
		}
	public Bitmap bit(String urls) {
		return getLoacalBitmap(urls);
	}

	/**
	 * Returns null on an IOException such as a missing file; BitmapFactory also returns null for
	 * data it cannot decode.
	 */
	public Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
			return bitmap;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Each thumbnail gets its own instance, so its imgobj and zoom scale persist between openings
	 * of that thumbnail's dialog.
	 */
	class imageclick implements View.OnClickListener{
	    private AlertDialog ad;
	    private float zoom=1f;// 初始值
	    private imageobj imgobj=new imageobj(); 
	    private ImageView iv=null;
		
		public void onClick(View arg0) {
			//弹出对话框
			Button bt1 = new Button(act);
			
			ImageView imagebig = new ImageView(act);
			imagebig.setImageResource(android.R.drawable.btn_plus);
			imagebig.setOnClickListener(new onclickbig());
			imagebig.setTag("zoom");


			ImageView imagesmall = new ImageView(act);
			imagesmall.setImageResource(android.R.drawable.btn_minus);
			imagesmall.setOnClickListener(new onclickbig());
			imagesmall.setTag("z");
			
			bt1.setText("返回");

			LayoutParams lpbig = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  
					LayoutParams.WRAP_CONTENT);  
			lpbig.addRule(RelativeLayout.ALIGN_PARENT_TOP,1);
			
			LayoutParams lpsmall = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  
					LayoutParams.WRAP_CONTENT);  
			lpsmall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,1);
			
			LayoutParams lp1=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,  
					LayoutParams.MATCH_PARENT);  
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP,1);
			lp1.addRule(RelativeLayout.ALIGN_TOP,bt1.getId());
			
			LayoutParams lp2=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,  
					LayoutParams.WRAP_CONTENT);  
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
			
			// The tapped view must hold a BitmapDrawable, that is, a loaded photo, for the cast
			// below to work.
			ImageView oldimg = (ImageView)arg0;
			ad = new AlertDialog.Builder(act).show();
			RelativeLayout rl=new RelativeLayout(act);
			rl.setBackgroundColor(Color.BLACK);
			iv = new ImageView(act);
			iv.setScaleType(ImageView.ScaleType.MATRIX);
			LinearLayout lnimage=new LinearLayout(act);
			lnimage.addView(iv);
			rl.addView(lnimage,lp1);
			rl.addView(bt1,lp2);
			rl.addView(imagebig,lpbig);
			rl.addView(imagesmall,lpsmall);
			iv.setImageDrawable(oldimg.getDrawable());
			// The original bitmap is kept so each zoom step rescales from it rather than from an
			// already scaled copy.
			imgobj.BitmapSave = ((BitmapDrawable) iv.getDrawable()).getBitmap();
			imgobj.bmpWidth = imgobj.BitmapSave.getWidth(); //获取资源位图的宽
			imgobj.bmpHeight = imgobj.BitmapSave.getHeight(); //获取资源位图的高
			
			bt1.setOnClickListener(new onclickclose1());
			// Dragging anywhere on the image's layout moves the image.
			lnimage.setOnTouchListener(new myfocus());
			ad.setContentView(rl);
		}
		
		class onclickbig implements View.OnClickListener{

			public void onClick(View arg0) {
				Bitmap resizeBmp = null;
				Matrix matrix= new Matrix();
				// The tag tells the two buttons apart: "zoom" multiplies scale by 1.2, anything
				// else divides by 1.2, so 1.0 becomes 1.2 and then 1.44.
				if(arg0.getTag().equals("zoom")){
					imgobj.scale = imgobj.scale*1.2f;
					matrix.postScale(imgobj.scale, imgobj.scale); //长和宽放大缩小的比例
				}else{
					imgobj.scale = imgobj.scale/1.2f;
					// Shrinking below 0.4 snaps to 0.2 and stays there: 0.48/1.2 = 0.4 is kept,
					// 0.4/1.2 ≈ 0.33 becomes 0.2, and 0.2/1.2 ≈ 0.17 becomes 0.2 again.
					if(imgobj.scale<0.4){
						imgobj.scale=0.2f;
					}
					matrix.postScale(imgobj.scale, imgobj.scale); //长和宽放大缩小的比例
				}
				
				
				try{
				resizeBmp = Bitmap.createBitmap(imgobj.BitmapSave,0,0,imgobj.bmpWidth, imgobj.bmpHeight,matrix,true);
				iv.getDrawable().setCallback(null);
				iv.setImageBitmap(resizeBmp);
				}catch(OutOfMemoryError e){
					e.printStackTrace();
				}	
			}
			
		}
		class myfocus implements View.OnTouchListener{
			private int x1=0;
			private int y1=0;
			private int x2=0;
			private int y2=0;
			/**
			 * Moves the image by shifting the layout's top and left padding by how far the finger
			 * moved since the last event; x1 and y1 are reset after each move so a movement is not
			 * counted twice. A press at x=100 and a move to 130 add 30 to the left padding.
			 * Returning true keeps the following move events coming here.
			 */
			public boolean onTouch(View v, MotionEvent event) {
				LinearLayout ln=(LinearLayout)v;
				int left=ln.getPaddingLeft();
				int top=ln.getPaddingTop();
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x1=(int)event.getX();
						y1=(int)event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						x2=(int)event.getX();
						y2=(int)event.getY();
						ln.setPadding(x2-x1+left, y2-y1+top, 0, 0);
						x1=(int)event.getX();
						y1=(int)event.getY();
						break;	
					case MotionEvent.ACTION_UP:
						break;	
				default:
					break;
				}	
				return true;
			}
			
		}
		class onclickclose1 implements View.OnClickListener{
			
			public void onClick(View arg0) {
				ad.dismiss();
			}
			
		}
		
	}
	/**
	 * Opens wfhlist for this vehicle, passing veh.id as "vehicleid".
	 */
	class hlistclick implements View.OnClickListener {

		public void onClick(View v) {
			Intent it = new Intent();
			it.putExtra("vehicleid", veh.id);
			it.setClass(act, wfhlist.class);

			act.startActivity(it);
		}

	}

	class onclickclose implements View.OnClickListener {

		public void onClick(View arg0) {
			exitact();
		}
	}
	public void exitact() {
		// removeCallbacks cancels only a poll that has not started; a poll thread already running
		// may still send its reply, which the handler then ignores because actExit is set.
		handler.removeCallbacks(Threadtestquery);
		actExit = true;
		finish();
	}

	/**
	 * Each message carries one key, "progress" or "query", which handleMessage branches on;
	 * handleMessage runs on the thread that created the handler, here the UI thread, so workers
	 * can call this.
	 */
	public void sendmsg(String option, String text) {
		Bundle data = new Bundle();
		data.putString(option, text);
		android.os.Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (actExit == false) {
				if(msg.getData().get("progress")!=null){
					String[] parts = msg.getData().get("progress").toString().split(",");
					
					//parts[0] 状态
					//parts[1] 编号
					
					
					if(parts.length==2){
						if(parts[0].equals("start")){
							if(parts[1].equals("0")){
								imageProgress1.setVisibility(View.VISIBLE);
							}
							if(parts[1].equals("1")){
								imageProgress2.setVisibility(View.VISIBLE);
							}
							if(parts[1].equals("2")){
								imageProgress3.setVisibility(View.VISIBLE);
							}
						}
						if(parts[0].equals("finish")){
							if(parts[1].equals("0")){
								imageProgress1.setVisibility(View.GONE);
							}
							if(parts[1].equals("1")){
								imageProgress2.setVisibility(View.GONE);
							}
							if(parts[1].equals("2")){
								imageProgress3.setVisibility(View.GONE);
							}
						}
						if(parts[0].equals("error")){
							if(parts[1].equals("0")){
								new system().alert(act, "第一张照片获取失败");
							}
							if(parts[1].equals("1")){
								new system().alert(act, "第二张照片获取失败");
							}
							if(parts[1].equals("2")){
								new system().alert(act, "第三张照片获取失败");
							}
							
						}
						return;
					}
					
					// Three parts are bytes received, total bytes and photo number, turned into a
					// percentage: 51200 of 102400 gives 50. The total is never zero, since these
					// messages come only from inside the download loop.
					if(parts.length==3){
						if(parts[2].equals("0")){
							int value1=Integer.parseInt(parts[0]);
							int value2=Integer.parseInt(parts[1]);
							int value=value1*100/value2;
							
							imageProgress1.setProgress(value);	
							
						}
						if(parts[2].equals("1")){
							int value1=Integer.parseInt(parts[0]);
							int value2=Integer.parseInt(parts[1]);
							int value=value1*100/value2;
							imageProgress2.setProgress(value);	
						}
						if(parts[2].equals("2")){
							int value1=Integer.parseInt(parts[0]);
							int value2=Integer.parseInt(parts[1]);
							int value=value1*100/value2;
							imageProgress3.setProgress(value);	
						}
						
					}
					
				}
				if(msg.getData().get("query") != null) {
					String q=msg.getData().get("query").toString();
					// "test" starts polling; a reply of 1, 2 or 3 means ready and starts
					// TaskGetImage; any other reply polls again three seconds later.
					if(q.equals("test")){
						queryProgress.setVisibility(View.VISIBLE);
						handler.postDelayed(Threadtestquery, 3000);
					
					}else if(q.equals("2") || q.equals("3") || q.equals("1")){
						Log.d("test1","准备好了");
						queryProgress.setVisibility(View.GONE);
						new TaskGetImage().execute("getimage");
					}else{
						handler.postDelayed(Threadtestquery, 3000);	
					}
					
					
				}
			}

		}

	};
	/**
	 * Posted on the handler, so run executes on the UI thread; each poll's request runs on a new
	 * thread, and the reply returns through sendmsg as a query message. Math.random makes each
	 * request URL different.
	 */
	Runnable Threadtestquery = new Runnable() {
		public void run() {
			new Thread() {	//查询状态
				public void run() {
					sendmsg("query", new http().post("http://jjcx.fjgat.gov.cn:800/testquery.aspx?id="+veh.Qid+"&r="+Math.random(), ""));
				}
			}.start();
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat leaves through exitact; the method returns false for every key,
		// so none is marked handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exitact();
		}

		return false;
	}

}
