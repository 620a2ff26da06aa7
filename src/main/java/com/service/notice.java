/*
 * Posts status-bar notifications that show the held message as ticker and body text, with the app
 * name as title. Each of the three show methods builds an Intent for a target activity, puts the
 * message or url into its extras, wraps it in a PendingIntent and posts it. They differ only in
 * the target activity, the extra key, and how sound and vibration are chosen. A static counter
 * shared by all instances is bumped before each post and used as both the notification id and the
 * request code, so each post gets its own entry.
 */
package com.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landerex.database;
import com.daldarel.R;
import com.wz.mainact;
import com.wz.openurl;

public class notice {
	/**
	 * Starts at a random value from 0 to 1023 and is only ever incremented; because it is static,
	 * ids keep rising across every notice instance in the process.
	 */
	private static int noticeid=(int) (Math.random()*1024);
	private Context ctx=null;
	private String wfText="";
	private String message="";
	/**
	 * Stays empty unless the three-argument constructor is used; only showurlinfo reads it.
	 */
	private String urlstr="";
	public notice(Context ctx,String txt) {
		super();
		this.ctx = ctx;
		this.message=txt;
	}	
	public notice(Context ctx,String txt,String url) {
		super();
		this.ctx = ctx;
		this.message=txt;
		this.urlstr=url;
	}	
	public void showinfo() {
		
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) this.ctx.getSystemService(ns);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = this.message;
		long when = System.currentTimeMillis();
		
		// This object only collects the defaults bits set below; it is replaced by the Builder
		// result before posting, and that result repeats the auto-cancel setting.
		Notification notification = new Notification(icon, tickerText, when);
		
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		
		Context context = this.ctx.getApplicationContext();
		CharSequence contentTitle = this.ctx.getResources().getString(R.string.app_name);
		CharSequence contentText = this.message;
		
		// The flags open mainact in a new task, reuse an instance already on top instead of
		// stacking another, and keep it out of recents and the back history.
		Intent notificationIntent = new Intent(this.ctx, mainact.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Sound and vibration follow two stored settings; each is added only when its stored value
		// is exactly "true", otherwise defaults stays 0 and the post is silent and still.
		if(new database().getValue("sound").equals("true")){
			notification.defaults |= Notification.DEFAULT_SOUND;
		
		}
		if(new database().getValue("messagezd").equals("true")){
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// mainact receives the message under the "showchat" key; shownowf uses "nowf" instead, so
		// the key tells the two kinds of tap apart.
		notificationIntent.putExtra("showchat", message);
		// Incremented before use so this post never reuses the previous id; for example, a start
		// value of 500 gives ids 501, 502 and so on for successive posts.
		noticeid++;
		print("noticeid:"+noticeid);
		notificationIntent.putExtra("noticeid", noticeid);

		// Using the id as the request code keeps each PendingIntent separate, so tapping an older
		// notification still delivers its own message; FLAG_UPDATE_CURRENT would only refresh the
		// extras if a code were ever reused.
		PendingIntent contentIntent = PendingIntent.getActivity(this.ctx, noticeid, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setDefaults(notification.defaults)
				.setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		

		// Posting under a fresh id adds a new entry rather than replacing an earlier one.
		mNotificationManager.notify(noticeid, notification);
	}	
	
	/**
	 * Writes to logcat at debug level under the tag "test1".
	 */
	public void print(String txt){
		Log.d("test1",txt);
	}
	
	/**
	 * Same flow as showinfo, but sound and vibration are always on regardless of the stored
	 * settings, and the message travels under the "nowf" extra key.
	 */
	public void shownowf() {
		
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) this.ctx.getSystemService(ns);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = this.message;
		long when = System.currentTimeMillis();
	
		Notification notification = new Notification(icon, tickerText, when);
		
		notification.flags=Notification.FLAG_AUTO_CANCEL;

		Context context = this.ctx.getApplicationContext();
		CharSequence contentTitle = this.ctx.getResources().getString(R.string.app_name);
		CharSequence contentText = this.message;
	
		Intent notificationIntent = new Intent(this.ctx, mainact.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
	
		notificationIntent.putExtra("nowf", message);
		noticeid++;
		print("noticeid:"+noticeid);
		notificationIntent.putExtra("noticeid", noticeid);

		PendingIntent contentIntent = PendingIntent.getActivity(this.ctx, noticeid, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setDefaults(notification.defaults)
				.setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		
		mNotificationManager.notify(noticeid, notification);
	}	
	/**
	 * Opens openurl instead of mainact and passes urlstr under "url". Sound and vibration are
	 * always on.
	 */
	public void showurlinfo() {
		
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) this.ctx.getSystemService(ns);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = this.message;
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(icon, tickerText, when);
		
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		
		Context context = this.ctx.getApplicationContext();
		CharSequence contentTitle = this.ctx.getResources().getString(R.string.app_name);
		CharSequence contentText = this.message;
		
		Intent notificationIntent = new Intent(this.ctx, openurl.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		noticeid++;
		notificationIntent.putExtra("noticeid", noticeid);
		// Unlike the other two methods, the message is not put in the extras; only the id and the
		// url reach openurl.
		notificationIntent.putExtra("url", urlstr);
		PendingIntent contentIntent = PendingIntent.getActivity(this.ctx, noticeid, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when).setDefaults(notification.defaults)
				.setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		
		mNotificationManager.notify(noticeid, notification);
	}	
}
