/*
 * Defines the app's local SQLite schema: when the database file is first created, seven tables are
 * created for vehicles, login data, parameters, violation records, chat records, violation codes
 * and driver details. The name and version passed in decide which file is opened and when
 * upgrading applies.
 */
package com.landerex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class databaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares the version with the one stored in the file on first open to
	 * choose between onCreate and onUpgrade.
	 */
	public databaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs only for a new database file, so plain create table statements without an existence
	 * check are fine here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//车辆信息
		String sql = "create table r_vehicle(id integer primary key,d_hpzl varchar(50),d_sf varchar(2)," +
				"d_number varchar(30),d_eng varchar(30),d_zs varchar(30))";
		db.execSQL(sql);
		
		//登录信息
		sql = "create table r_login(id integer primary key,sfzh varchar(18),mm varchar(20),name varchar(30)," +
				"dabh varchar(12),vehicle varchar(10),jfs varchar(50),wfs varchar(50))";
		db.execSQL(sql);
		
		//参数
		sql = "create table r_value(id integer primary key,value varchar(50),option varchar(50))";
		db.execSQL(sql);
		
		//违法记录
		sql = "create table r_wflist(id integer primary key,vehicleid integer,value varchar(1024),time varchar(30))";
		db.execSQL(sql);
		
		//咨询记录
		sql = "create table r_chatlist(id integer primary key,d_type varchar(1),d_value varchar(1024))";
		db.execSQL(sql);
		
		//违法代码
		sql = "create table r_wfdm(id integer primary key,dm varchar(10),xw varchar(200),fk varchar(4),jf varchar(4))";
		db.execSQL(sql);
		
		//驾驶证信息
		sql = "create table r_driver(id integer primary key,name varchar(50),dabh varchar(50),jszh varchar(50))";
		db.execSQL(sql);
	}
	/**
	 * A higher version number leaves every existing table and row unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
