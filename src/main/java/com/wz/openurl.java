/*
 * Shows a web page below a title bar that has a back button on the left and a refresh button on
 * the right. The URL comes from the intent extra "url" with a `packet` parameter appended. Without
 * that extra, a fixed help page is loaded and the title becomes 帮助. Back steps through the
 * WebView's history and finishes the activity only when no history remains. While loading, the
 * chrome client shows the progress bar. When loading completes, it shows the page only if the page
 * title is exactly "ok".
 */
package com.wz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landerex.stat;
import com.landerex.system;
import com.daldarel.R;

public class openurl extends Activity {
	private LinearLayout ln = null;
	private Activity act = this;
	private WebView web = null;
	private ProgressBar pb = null;
	private TextView tv = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.openurl);
		pb = (ProgressBar) findViewById(R.id.pb);
		RelativeLayout rltitle = (RelativeLayout) findViewById(R.id.rlvehicleaddmaintitle);
		// Each title button is a quarter of the screen width, so a 1080px screen gives 270px.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / 4, LinearLayout.LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback = new newb(act, "返回", 1);
		rltitle.addView(newbback, rlp);
		newbback.setOnClickListener(new onclickexit());
		
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / 4,
				LinearLayout.LayoutParams.FILL_PARENT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newb newbflash = new newb(act, "刷新", 2);
		rltitle.addView(newbflash, rlp2);
		newbflash.setOnClickListener(new onclickflash());		
		tv = (TextView) findViewById(R.id.tvmaintitle);
		web = (WebView) findViewById(R.id.webopenurl);
		web.getSettings().setJavaScriptEnabled(true);
		
		String url = act.getIntent().getStringExtra("url");
		if(url!=null){
			// Picks the separator so the URL stays valid. "a.asp?id=1" becomes
			// "a.asp?id=1&packet=…", while "a.asp" becomes "a.asp?packet=…".
			if (url.indexOf("?") > -1) {
				url += "&packet=" + stat.apkname;
			} else {
				url += "?packet=" + stat.apkname;
			}
			web.loadUrl(url);
		}else{
			tv.setText("帮助");
			web.loadUrl("http://m.service.example/help/add.asp?packet="+stat.apkname);
		}
		web.setWebViewClient(new webViewClient());
		web.setWebChromeClient(new webchromeclient());
	}
	class onclickexit implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(web.canGoBack()){
				web.goBack();
			}else{
				finish();
			}
			
		}
	}
	class onclickflash implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			web.reload();
		}
	}
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	class webchromeclient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress >= 100) {// 网站加载完毕；
				String title = "";
				// A null title is treated as empty, which means the WebView ends up hidden.
				if(web.getTitle()==null){
					title = "";
				}else{
					title = web.getTitle();
				}
				if(title.equals("ok")){
					web.setVisibility(View.VISIBLE);
				}else{
					web.setVisibility(View.GONE);
				}
				pb.setVisibility(View.GONE);
			} else {
				pb.setVisibility(View.VISIBLE);
			}
		}
	}
}
