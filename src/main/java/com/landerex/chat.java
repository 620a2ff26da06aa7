/*
 * Shows the stored conversation as bubbles and sends new messages to the chat server. onCreate
 * replays every r_chatlist row through show in id order. save writes a row and then calls show, so
 * the screen and the table stay in step. Sending runs the HTTP post on a new thread and returns to
 * the UI thread through runOnUiThread before calling save, so the database write and the view
 * changes both happen there. A "str" extra only fills the input; nothing is sent until the send
 * image is tapped.
 */
package com.landerex;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldarel.R;
import com.wz.newb;

import java.net.URLEncoder;

/**
 * Customer-service chat: the stored conversation (d_type 1 sent, 2 answer) and an input that
 * the "str" extra fills.
 */
public class chat extends Activity {
	private Activity act = this;
	private LinearLayout lnchat;
	private ScrollView sv;
	private EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat);
		RelativeLayout rltitle = (RelativeLayout) findViewById(R.id.rlchattitle);
		// The back button is a quarter of the screen width, pinned to the title's left edge. For
		// example, a 720 px screen gives a 180 px button.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / 4,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback = new newb(act, "返回", 1);
		rltitle.addView(newbback, rlp);
		newbback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		lnchat = (LinearLayout) findViewById(R.id.lnchat);
		sv = (ScrollView) findViewById(R.id.chatscrollView1);
		et = (EditText) findViewById(R.id.editText1);
		String s = getIntent().getStringExtra("str");
		if (s != null) et.setText(s);
		findViewById(R.id.imgsend).setOnClickListener(new onclicksend());
		// Needs database(Context) to have run first, as mainact.onCreate does, because the
		// no-argument constructor reuses the shared helper.
		Cursor c = new database().query("select d_type,d_value from r_chatlist order by id");
		while (c.moveToNext()) {
			show(c.getString(0), c.getString(1));
		}
		c.close();
	}

	private void save(String type, String value) {
		new database().exec("insert into r_chatlist(d_type,d_value)values(?,?)", type, value);
		show(type, value);
	}

	private void show(String type, String value) {
		TextView tv = new TextView(act);
		tv.setText(value);
		tv.setPadding(12, 8, 12, 8);
		// Type "1" (sent here) gets chat1 and right gravity. Any other type, including the "2"
		// answers, gets chat2 and sits on the left.
		tv.setBackgroundDrawable(getResources().getDrawable(type.equals("1") ? R.drawable.chat1 : R.drawable.chat2));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = type.equals("1") ? Gravity.RIGHT : Gravity.LEFT;
		lp.setMargins(8, 4, 8, 4);
		lnchat.addView(tv, lp);
		// Posted so that the scroll runs after the new bubble is laid out; scrolling at once would
		// stop short of it.
		sv.post(new Runnable() {
			public void run() {
				sv.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	class onclicksend implements OnClickListener {
		public void onClick(View v) {
			final String msg = et.getText().toString().trim();
			// Empty or whitespace-only input sends nothing and leaves the text box as it is.
			if (msg.length() == 0) return;
			et.setText("");
			// The sent message is stored and shown before the network call, so it appears even if
			// no answer ever comes.
			save("1", msg);
			new Thread() {
				public void run() {
					String answer = "";
					try {
						// The message is URL-encoded as UTF-8 so that spaces, & or Chinese text
						// cannot break the query string.
						answer = new http().post("http://m.service.example/chat.asp?packet=" + stat.apkname + "&msg="
								+ URLEncoder.encode(msg, "UTF-8"), "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					final String a = answer;
					// A failed request leaves answer as "", so nothing is saved; an empty reply
					// from the server is dropped the same way.
					if (a.length() > 0) runOnUiThread(new Runnable() {
						public void run() {
							save("2", a);
						}
					});
				}
			}.start();
		}
	}
}
