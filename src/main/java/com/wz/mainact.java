/*
 * Entry activity. It sets up the shared state every other screen needs, then lists the stored
 * accounts and drivers as buttons. onCreate must build database(this) and fill stat before
 * anything calls new database() or reads stat. show rebuilds the whole list from r_login and
 * r_driver. The add screens are started for a result, and onActivityResult rebuilds the list when
 * one returns 1 or 2. A "showchat" extra opens chat with that text in its input.
 */
package com.wz;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.daldarel.R;
import com.landerex.addgg;
import com.landerex.chat;
import com.landerex.database;
import com.landerex.driveradd;
import com.landerex.driverinfo;
import com.landerex.infolist;
import com.landerex.newbutton;
import com.landerex.stat;
import com.landerex.system;
import com.landerex.t;

/**
 * The start: menu, the stored 122 accounts and drivers, and the buttons that add them.
 */
public class mainact extends Activity {
	private Activity act = this;
	private LinearLayout ln = null;
	private LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainact);
		// Must come before show, and before any screen calls new database(), because the
		// no-argument constructor needs the helper built here.
		new database(this);
		stat.apkname = getPackageName();
		stat.width = new system().getScreenWidth(act);
		lps.setMargins(4, 4, 4, 4);
		((LinearLayout) findViewById(R.id.LinearMenu)).addView(new menu(act),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		ln = (LinearLayout) findViewById(R.id.LinearLayout11);
		show();
		String s = getIntent().getStringExtra("showchat");	//来自通知
		if (s != null) {
			Intent it = new Intent(act, chat.class);
			it.putExtra("str", s);
			startActivity(it);
		}
	}

	public void show() {	//列出账号和驾驶人
		// Clears the list first, so calling show again replaces it instead of appending.
		ln.removeAllViews();
		ln.addView(new addgg(act));
		ln.addView(new t(act, "122账号"));
		Cursor c = new database().query("select id,sfzh,mm,name from r_login order by id");
		while (c.moveToNext()) {
			Intent it = new Intent(act, infolist.class);
			it.putExtra("id", c.getString(0));
			it.putExtra("jsz", c.getString(1));
			it.putExtra("mm", c.getString(2));
			// The label is name, a space and sfzh. Request 0 starts infolist without waiting for a
			// result.
			add(c.getString(3) + " " + c.getString(1), it, 0);
		}
		c.close();
		add("添加122账号", new Intent(act, reg.class), 1);
		ln.addView(new t(act, "驾驶人"));
		c = new database().query("select id,name,jszh,dabh from r_driver order by id");
		while (c.moveToNext()) {
			Intent it = new Intent(act, driverinfo.class);
			it.putExtra("id", c.getString(0));
			it.putExtra("name", c.getString(1));
			it.putExtra("jszh", c.getString(2));
			it.putExtra("dabh", c.getString(3));
			// Copies the row's extras into an intent for driveradd, so a long tap opens the editor
			// filled with this driver and waits for result 2.
			final Intent edit = new Intent(it).setClass(act, driveradd.class);
			// add returns the button, so the long-click handler can be attached to it.
			add(c.getString(1) + " " + c.getString(2), it, 0).setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					startActivityForResult(edit, 2);
					return true;
				}
			});
		}
		c.close();
		add("添加驾驶人", new Intent(act, driveradd.class), 2);
	}

	private newbutton add(String text, final Intent it, final int request) {	//点击打开it, request>0时等待结果
		newbutton bt = new newbutton(act, text);
		bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Request 0 is a plain start. Requests 1 and 2 wait for a result, which
				// onActivityResult may answer with show.
				if (request > 0) startActivityForResult(it, request); else startActivity(it);
			}
		});
		ln.addView(bt, lps);
		return bt;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both add screens refresh the list the same way. Any other result code, such as a
		// cancelled screen, leaves the list as it is.
		if (resultCode == 1 || resultCode == 2) show();
	}
}
