/*
 * Loads a login web page whose script calls `JS.showyzm` with `sfzh` and `mm`. After length
 * checks, these values are stored in `loginUser`, and a handler message makes `showyzm` build the
 * `yzm` widget and a 确定 button. Pressing 确定 checks the `yzm` length, shows the loading panel and
 * runs `Task`. `Task` copies the cookie and `yzm` from the widget, calls `http.login` in the
 * background and then reads `loginUser.state`. On state 1 it replaces the `r_login` row for that
 * `sfzh`, returns result code 1 and finishes; otherwise it shows `loginUser.info`.
 */
package com.wz;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.landerex.database;
import com.landerex.http;
import com.landerex.newbutton;
import com.landerex.stat;
import com.landerex.system;
import com.landerex.vehicle;
import com.landerex.yzm;
import com.daldarel.R;

public class reg extends Activity {
	private WebView web = null;
	private LinearLayout lnloading = null;
	private Activity act = this;
	private loginUser loginUser = new loginUser();
	public LinearLayout lnloadingyzm = null;
	private LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT,1);
	private yzm yzm = null;
	/**
	 * Created on the main thread with the activity, so `showyzm` runs there even though JavaScript
	 * interface calls arrive on a WebView thread. Only a message whose bundle has a non-null "msg"
	 * entry does anything.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.getData().get("msg") != null) {
				showyzm();
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.reg);
		lnloading = (LinearLayout) findViewById(R.id.lnloading);
		lnloadingyzm = (LinearLayout) findViewById(R.id.lnyzm);
		web = (WebView) findViewById(R.id.webviewreg);
		WebSettings setting = web.getSettings(); // 配置信息
		setting.setJavaScriptEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setDefaultTextEncodingName("utf-8");
		web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		web.setWebViewClient(new webViewClient());
		web.setWebChromeClient(new webchromeclient());
		web.addJavascriptInterface(new testjs(this, web), "JSInterface");
		web.addJavascriptInterface(new js(), "JS");
		web.loadUrl("https://m.service.example/webquery/index.html");
	}
	public void sendmsg(String option, String str) {
		Bundle data = new Bundle();
		data.putString(option, str);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
	/**
	 * Clearing the panel first means repeated calls replace the widget and button instead of
	 * stacking them. The width is nine tenths of `stat.width`, so 1080 gives 972.
	 */
	public void showyzm() {
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(stat.width * 9 / 10,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		lnloadingyzm.removeAllViews();
		yzm = new yzm(act,1);
		lnloadingyzm.addView(yzm, lps);
		newbutton bt1 = new newbutton(act, "确定",1);
		bt1.setOnClickListener(new onlicklogin());
		lnloadingyzm.addView(bt1, lps);
		lnloadingyzm.setVisibility(View.VISIBLE);		
	}
	// 转义SQL字符串中的单引号
	private static String sqlEscape(String s) {
		return s == null ? null : s.replace("'", "''");
	}
	class Task extends AsyncTask<String, Integer, String> {
		vehicle vehicle = new vehicle();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		@Override
		protected void onPreExecute() {
			// `yzm` is set by `showyzm` before the 确定 button exists, so it is never null here.
			loginUser.cookie = yzm.getCookie();
			loginUser.yzm = yzm.getYZM();
			new system().p("yzm="+loginUser.yzm);
			super.onPreExecute();
		}
		// 接收doInBackground的返回值，并且可以对它进行UI的操作
		@Override
		protected void onPostExecute(String result) {
			lnloading.setVisibility(View.GONE);
			if (loginUser.state == 1) {
				new database().showmsg("登录验证成功");
				// Deleting before inserting keeps one `r_login` row per `sfzh`.
				String sql = "delete from r_login where sfzh='" + sqlEscape(loginUser.sfzh) + "'";
				new database().exec(sql);
				sql = "insert into r_login(sfzh,mm,name)values('" + sqlEscape(loginUser.sfzh) + "','" + sqlEscape(loginUser.mm) + "','"
						+ sqlEscape(loginUser.name) + "')";
				new database().exec(sql);
				// Result code 1 tells the calling activity that the login succeeded.
				setResult(1, new Intent());
				finish();
			} else {
				new database().showmsg(loginUser.info);
			}
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			http h = new http();
			h.login(loginUser);
			return "";
		}
	}
	public class js {
		@JavascriptInterface
		public void showyzm(String sfzh, String mm) {
			// `sfzh` must be exactly 15 or 18 characters long, and `mm` must be at least 4
			// characters long. On failure, only a message is shown and `loginUser` is left
			// unchanged.
			if (sfzh.length() != 15 && sfzh.length() != 18) {
				new database().showmsg("身份证明号码不正确");
			} else if (mm.length() < 4) {
				new database().showmsg("密码输入不正确");
			} else {
				loginUser.sfzh = sfzh;
				loginUser.mm = mm;
				sendmsg("msg", "yzm");
			}
		}

	}
	class onlicklogin implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			loginUser.yzm = yzm.getYZM();
			// The `yzm` text must be exactly 4 characters before the login task starts.
			if (loginUser.yzm.length() != 4) {
				new database().showmsg("输入的验证码不正确。");
			} else {
				lnloadingyzm.setVisibility(View.GONE);
				// 隐藏验证码输入框，显示进度条
				lnloading.setVisibility(LinearLayout.VISIBLE);
				new Task().execute("");
			}
		}
		
	}
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns true without loading anything, so links inside the page do not navigate away
			// from it.
			return true;
		}
	}

	class webchromeclient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// `lnloading` is shared with `Task`, so a later page-progress callback can show or
			// hide it while a login is running.
			if (newProgress >= 100) {// 网站加载完毕；
				lnloading.setVisibility(View.GONE);
			} else {
				lnloading.setVisibility(View.VISIBLE);
			}
		}
	}
}
