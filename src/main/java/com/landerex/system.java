/*
 * Stateless helpers for logging, screen width, the cache path, toasts, the clipboard and input
 * cleanup. Each method works on a fresh instance.
 */
package com.landerex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

public class system {
	public void p(String s) {	//调试输出
		// Debug output under the log tag test1.
		Log.d("test1", s);
	}

	public int getScreenWidth(Activity act) {
		return act.getResources().getDisplayMetrics().widthPixels;
	}

	public String getfilepath(Activity act) {	//照片缓存目录
		return act.getCacheDir().getPath();
	}

	public void alert(Activity act, String s) {
		Toast.makeText(act, s, Toast.LENGTH_LONG).show();
	}

	public void copy(Context ctx, String s) {	//复制到剪贴板
		// Replaces the primary clip. "text" is only the clip's label, not its content.
		ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", s));
	}

	public void strpre(EditText et) {	//去掉输入中的空格
		// Only the ordinary space is removed; tabs and full-width spaces stay.
		et.setText(et.getText().toString().replace(" ", ""));
	}

	public void saveLog(String s) {
		// Logs at info level under the tag "log". driverTest reads this tag to check the driver
		// line and count entries.
		Log.i("log", s);
	}

	public void saveLog(driver d) {
		// Joins the package name, name, jszh and dabh with ":". driverTest checks that the line
		// ends with ":name:jszh:dabh".
		saveLog(stat.apkname + ":" + d.name + ":" + d.jszh + ":" + d.dabh);
	}
}
