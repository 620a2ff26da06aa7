/*
 * Captcha panel made of an image view and a single-line input. load fetches the picture on a
 * background thread with Apache HttpClient and keeps the first cookie the server sets. It sends
 * that cookie back on later loads, so the session stays the same. A caller reads getCookie and
 * getYZM together for its query. The constructor starts the first load, and each tap on the image
 * starts another.
 */
package com.landerex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Captcha panel: the site's image and a 4-character input. Type 1 is the 122 site, type 2 the
 * jjcx query site. The image comes with the session cookie the query must send; a tap on the
 * image loads a new one.
 */
public class yzm extends LinearLayout {
	private Activity act;
	private int type;
	private ImageView iv;
	private EditText et;
	private String cookie = "";

	public yzm(Activity act, int type) {
		super(act);
		this.act = act;
		this.type = type;
		setPadding(8, 4, 8, 4);
		iv = new ImageView(act);
		iv.setMinimumWidth(160);
		iv.setMinimumHeight(60);
		iv.setBackgroundColor(Color.LTGRAY);
		iv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				load();
			}
		});
		et = new EditText(act);
		et.setHint("验证码");
		et.setSingleLine(true);
		addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(et, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		load();
	}

	public void load() {	//后台取验证码图片
		// The random number makes each URL different, so no cache can return an old image.
		final String url = type == 1 ? "http://tj.122.gov.cn/captcha?nocache=" + Math.random()
				: "http://jjcx.fjgat.gov.cn:800/validateCode.aspx?r=" + Math.random();
		new Thread() {
			public void run() {
				try {
					HttpGet get = new HttpGet(url);
					// Sending the earlier cookie keeps a reload in the same session, so the typed
					// code matches the session the query will use.
					if (cookie.length() > 0) get.setHeader("Cookie", cookie);
					// A new client is made for each load, and its cookie store starts empty, so
					// only cookies set by this response are seen.
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(get);
					byte[] b = EntityUtils.toByteArray(response.getEntity());
					List<Cookie> cookies = client.getCookieStore().getCookies();
					// Only the first cookie is kept, as name=value. If the response sets none, the
					// previous value stays.
					if (cookies.size() > 0) cookie = cookies.get(0).getName() + "=" + cookies.get(0).getValue();
					// decodeByteArray returns null for bytes that are not an image, and showing
					// null clears the view.
					final Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
					act.runOnUiThread(new Runnable() {
						public void run() {
							iv.setImageBitmap(bmp);
						}
					});
				} catch (Exception e) {
					// A network failure only prints a trace. The old image and cookie stay, and a
					// tap on the image tries again.
					e.printStackTrace();
				}
			}
		}.start();
	}

	public String getCookie() {	//name=value
		return cookie;
	}

	public String getYZM() {
		// Trimmed, so spaces around the typed code are dropped. Length checks are left to callers.
		return et.getText().toString().trim();
	}

	public void setNone() {
		// Only hides the panel; a load thread that has already started still runs to the end.
		setVisibility(View.GONE);
	}
}
