/*
 * Wraps one SQLite file, "wz.db", that the whole app shares. The Context constructor must run
 * before any no-argument construction: it stores the application context and builds the static
 * helper, which the no-argument form reuses. On top of exec and query sit three tables: r_value
 * for counters, r_wfdm as a cache of offence codes filled from the code server on a miss, and
 * r_wflist for saved violation rows that wfhlist reads later.
 */
package com.landerex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class database {
	private static Context ctx = null;	//应用的Context, 由mainact等首先创建时保存
	private static databaseHelper helper = null;
	private SQLiteDatabase db;

	public database(Context context) {
		// Compares application contexts, so calls from different activities of one app keep the
		// existing helper. Only a different application context builds a new one.
		if (ctx != context.getApplicationContext()) {
			ctx = context.getApplicationContext();
			helper = new databaseHelper(ctx, "wz.db", null, 1);
		}
		db = helper.getWritableDatabase();
	}

	public database() {
		// Relies on the static helper that database(Context) builds; before that call the helper
		// is null.
		db = helper.getWritableDatabase();
	}

	public void exec(String sql, Object... args) {
		db.execSQL(sql, args);
	}

	public Cursor query(String sql, String... args) {
		return db.rawQuery(sql, args);
	}

	public String getValue(String option) {	//参数值, 没有时为""
		Cursor c = query("select value from r_value where option=?", option);
		// Only the first matching row is read. A missing option gives "", which add treats as "no
		// counter yet".
		String s = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return s;
	}

	private void add(String option, int n) {	//计数加n
		String v = getValue(option);
		// The first use inserts n itself; for example, addwfs(3) with no row stores 3. Later calls
		// read the value, parse it and write back the sum, so a stored value that is not a number
		// makes parseInt throw.
		if (v.length() == 0) {
			exec("insert into r_value(value,option)values(?,?)", n, option);
		} else {
			exec("update r_value set value=? where option=?", Integer.parseInt(v) + n, option);
		}
	}

	public void addquery() {
		add("query", 1);
	}

	public void addfail() {
		add("fail", 1);
	}

	public void addwfs(int n) {
		add("wfs", n);
	}

	public void showmsg(final String text) {	//可在任何线程调用
		// Toasts must be created on the main thread. Posting to the main looper lets worker
		// threads such as network code call this.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The offence for a code: from r_wfdm, else asked of the code server and kept there. An
	 * unknown code gives a wfxw whose fields are "".
	 */
	public wfxw getdm(String code) {
		wfxw w = new wfxw();
		Cursor c = query("select dm,xw,fk,jf from r_wfdm where dm=?", code);
		// A cache hit returns at once and never contacts the code server.
		if (c.moveToFirst()) {
			w.dm = c.getString(0);
			w.xw = c.getString(1);
			w.fk = c.getString(2);
			w.jf = c.getString(3);
			c.close();
			return w;
		}
		c.close();
		String s = new http().getdm("dm=" + code);
		// A reply is used and cached only if it has exactly four "<#>" fields, e.g.
		// "code<#>offence<#>200<#>3". A null or malformed reply leaves the fields as "" and stores
		// nothing, so the same code is asked for again next time.
		String[] v = s == null ? new String[0] : s.split("<#>");
		if (v.length == 4) {
			w.dm = v[0];
			w.xw = v[1];
			w.fk = v[2];
			w.jf = v[3];
			exec("insert into r_wfdm(dm,xw,fk,jf)values(?,?,?,?)", w.dm, w.xw, w.fk, w.jf);
		}
		return w;
	}

	public void saveWfs(int id, List<wfinfo> wfs, String apkname) {	//保存车辆违法记录
		save(id, wfs, apkname);
	}

	public void savedriverWfs(int bh, List<wfinfo2> wfs, String apkname) {	//保存驾驶人违法记录
		save(bh, wfs, apkname);
	}

	/**
	 * wfinfo2 extends wfinfo, so one method serves both vehicle and driver lists. All rows of one
	 * save share one timestamp, which is why wfhlist shows them under the same time. The log line
	 * holds apkname, id and the row count, e.g. "pkg:12:3".
	 */
	private void save(int id, List<? extends wfinfo> wfs, String apkname) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (wfinfo wf : wfs) {
			exec("insert into r_wflist(vehicleid,value,time)values(?,?,?)", id, wf.value, time);
		}
		new system().saveLog(apkname + ":" + id + ":" + wfs.size());
	}
}
