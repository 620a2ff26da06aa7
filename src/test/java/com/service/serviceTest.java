/*
 * Checks the service screens and shared widgets: chat with its stored conversation, the menu tabs,
 * notifications and the intents they carry, and the share dialog. It also covers title sizing, the
 * progress bar and lamps, plate buttons, the hpzl plate-type picker and the openurl web screen.
 * setUp starts the local server and a mainact that most tests use as their context. chats() counts
 * r_chatlist rows to tell whether a message was stored.
 */
package com.service;

import static com.daldarel.Helper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldarel.AppTestRunner;
import com.daldarel.R;
import com.landerex.chat;
import com.landerex.database;
import com.landerex.hpzl;
import com.landerex.http;
import com.landerex.newbutton;
import com.landerex.progressBar;
import com.landerex.stat;
import com.wz.mainact;
import com.wz.menu;
import com.wz.openurl;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class serviceTest {
	private mainact main;

	@Before
	public void setUp() throws Exception {
		server();
		main = Robolectric.buildActivity(mainact.class).setup().get();
	}

	private int chats() {
		android.database.Cursor c = new database().query("select id from r_chatlist");
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void chatSendsStoresAndShowsTheAnswer() throws Exception {
		// The str extra prefills the input, the way infolist's contact button passes a plate.
		chat act = open(chat.class, new Intent().putExtra("str", "津A12345"));
		EditText et = views(root(act), EditText.class).get(0);
		assertEquals("津A12345", et.getText().toString());
		tap(root(act), "发送");
		waitFor(() -> all(root(act)).contains("津A12345共有2条违法记录"));
		// One send is expected to store two rows, the message and the answer.
		assertEquals(2, chats());
		// form data in post's second argument is sent as the body
		assertEquals(new http().post("http://m.service.example/chat.asp?msg=%E4%BD%A0%E5%A5%BD", ""),
				new http().post("http://m.service.example/chat.asp", "msg=%E4%BD%A0%E5%A5%BD"));
		// A message of whitespace only is neither sent nor stored: the row count stays at 2.
		et.setText("  ");
		tap(root(act), "发送");
		assertEquals(2, chats());
		// opened again, the conversation is there
		chat again = open(chat.class, new Intent());
		// (?s) lets .* span line breaks, and the sent message must sit directly before the answer
		// text.
		assertTrue(all(root(again)).matches("(?s).*\\|津A12345\\|您好，津A12345共有2条违法记录.*"));
	}

	@Test
	public void menuMarksTheTappedTabOpensChatAndShowsACount() {
		menu m = views(root(main), menu.class).get(0);
		tap(m, "天气");
		// The tapped tab is drawn in 0xffEA8105 while the others stay black.
		assertEquals(0xffEA8105, textColor(m, "天气"));
		assertEquals(Color.BLACK, textColor(m, "车辆"));
		tap(m, "客服");
		assertEquals(chat.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A nonzero count shows as its own text; 0 removes it.
		m.addTXT("3");
		assertTrue(all(m).contains("|3"));
		m.addTXT("0");
		assertFalse(all(m).contains("|3"));
	}

	/**
	 * Color of the first TextView with exactly this text, or 0 when no view has it.
	 */
	private int textColor(View root, String text) {
		for (TextView tv : views(root, TextView.class)) {
			if (tv.getText().toString().equals(text)) return tv.getCurrentTextColor();
		}
		return 0;
	}

	@Test
	public void noticesOpenTheirScreensWithSoundAsSet() {
		// Sets the sound option that notice is expected to read. With it set, showinfo adds
		// DEFAULT_SOUND and shownowf adds vibration too.
		new database().exec("insert into r_value(value,option)values('true','sound')");
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		new notice(main, "您的违法记录已更新").showinfo();
		new notice(main, "有新的违法").shownowf();
		new notice(main, "帮助", "http://m.service.example/help/add.asp").showurlinfo();
		java.util.Map<String, Notification> ns = new java.util.HashMap<String, Notification>();
		// Keyed by text so the order of getAllNotifications does not matter; three keys show all
		// three notices were posted with distinct texts.
		for (Notification n : shadowOf(nm).getAllNotifications()) ns.put(n.extras.getString(Notification.EXTRA_TEXT), n);
		assertEquals(3, ns.size());
		Notification n = ns.get("您的违法记录已更新");
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent it = shadowOf(n.contentIntent).getSavedIntent();
		// showinfo puts its text in showchat, and mainact opened with that intent passes it on to
		// chat as str.
		assertEquals("您的违法记录已更新", it.getStringExtra("showchat"));
		// The intent must open mainact in a new task, kept out of recents and history, reusing a
		// running instance and clearing screens above it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, it.getFlags());
		mainact opened = open(mainact.class, it);
		assertEquals("您的违法记录已更新", shadowOf(opened).getNextStartedActivity().getStringExtra("str"));
		n = ns.get("有新的违法");
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals("有新的违法", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("nowf"));
		it = shadowOf(ns.get("帮助").contentIntent).getSavedIntent();
		assertEquals(openurl.class.getName(), it.getComponent().getClassName());
		assertEquals("http://m.service.example/help/add.asp", it.getStringExtra("url"));
	}

	@Test
	public void urlshareSharesCopiesOrCancelsTheEditedText() {
		String[] buttons = { "分享", "复制", "取消" };
		// Each button gets a fresh dialog and must close it. Only 分享 starts an activity, a
		// wrapping intent whose EXTRA_INTENT holds the edited text. Only 复制 fills the clipboard,
		// and 取消 starts nothing, as the final null shows.
		for (String b : buttons) {
			new urlshare(main, "交通违法查询", "http://m.service.example/");
			Dialog d = ShadowDialog.getLatestDialog();
			EditText et = views(d.getWindow().getDecorView(), EditText.class).get(0);
			assertEquals("交通违法查询http://m.service.example/", et.getText().toString());
			et.setText(b + "的文字");
			tap(d.getWindow().getDecorView(), b);
			assertFalse(d.isShowing());
		}
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("分享的文字", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("text/plain", share.getType());
		ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("复制的文字", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void titleSizesIconsFromWidthAndSwitchesBusy() {
		// title sizes its icons from stat.width: 72 here, a tenth of 720, for both widths and for
		// ivshare's right margin.
		stat.width = 720;
		title t = new title(main, "违章查询");
		assertEquals(72, ((RelativeLayout.LayoutParams) t.option.getLayoutParams()).width);
		assertEquals(72, ((RelativeLayout.LayoutParams) t.ivbak.getLayoutParams()).width);
		assertEquals(72, ((RelativeLayout.LayoutParams) t.ivshare.getLayoutParams()).rightMargin);
		t.setbusy();
		assertEquals(R.drawable.switch2, shadowOf(t.option.getDrawable()).getCreatedFromResId());
		t.setnormal();
		assertEquals(R.drawable.switch1, shadowOf(t.option.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void barFillsItsShareAndPlateGetsADot() {
		progressBar bar = new progressBar(main, 220);
		TextView fill = views(bar, TextView.class).get(0);
		// With width 220 the full fill is 200. 50.7 gives 100, not 101.4, which matches the value
		// being cut to 50 first: 200 * 50 / 100 = 100.
		bar.setValue(50.7);
		assertEquals(100, fill.getMinWidth());
		bar.setValue(100);
		assertEquals(200, fill.getMinWidth());
		// A 7-character plate gets · after its first two characters; a 6-character one is shown
		// unchanged.
		assertTrue(all(new newbutton(main, "闽A88888", "02")).contains("闽A·88888"));
		assertTrue(all(new newbutton(main, "闽A8888", "02")).contains("闽A8888"));
		// the lamps show the seconds
		progressBar lamps = new progressBar(main);
		lamps.setlight(7);
		// Seconds show as two digits, 7 as 07, after three empty texts.
		assertEquals("|||07", all(lamps));
		// a press and release give a button its own background back
		newbutton b = new newbutton(main, "确定", 1);
		android.graphics.drawable.Drawable bg = b.getBackground();
		// Pressing swaps the background, and releasing must restore the very same Drawable object,
		// which assertSame checks.
		b.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNotSame(bg, b.getBackground());
		b.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		assertSame(bg, b.getBackground());
	}

	@Test
	public void hpzlMapsLabelsAndCodes() {
		hpzl h = new hpzl(main);
		// The picker starts at 02. Setting an unknown code keeps the previous value, and its label
		// lookup gives an empty string.
		assertEquals("02", h.getValue());
		h.setValue("06");
		assertEquals("06", h.getValue());
		assertEquals("外籍汽车[黑牌]", h.getValuezhw("06"));
		h.setValue("99");
		assertEquals("06", h.getValue());
		assertEquals("", h.getValuezhw("99"));
	}

	@Test
	public void openurlAddsPacketReloadsAndGoesBack() {
		openurl act = open(openurl.class, new Intent().putExtra("url", "http://m.service.example/help/add.asp?id=1"));
		WebView web = act.findViewById(R.id.webopenurl);
		// openurl appends packet with the app's package name. It is joined by & after an existing
		// query and by ? when there is none, as the default page below shows.
		assertEquals("http://m.service.example/help/add.asp?id=1&packet=com.daldarel", shadowOf(web).getLastLoadedUrl());
		tap(root(act), "刷新");
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// 返回 goes back in the web view while it can, and finishes the screen only when it can't.
		shadowOf(web).setCanGoBack(true);
		tap(root(act), "返回");
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(act.isFinishing());
		shadowOf(web).setCanGoBack(false);
		tap(root(act), "返回");
		assertTrue(act.isFinishing());
		// Without a url extra a default help page loads, titled 帮助.
		openurl help = open(openurl.class, new Intent());
		assertEquals("http://m.service.example/help/add.asp?packet=com.daldarel",
				shadowOf((WebView) help.findViewById(R.id.webopenurl)).getLastLoadedUrl());
		assertTrue(all(root(help)).contains("帮助"));
	}
}
