/*
 * Drives the vehicle side of the app under Robolectric against the local server: logging an
 * account in through reg, then querying a vehicle with captcha codes, paging and code-table
 * lookups, and finally the violation detail screen with its photos, cache and zoom dialog. setUp
 * starts the server and a fresh mainact before each test. login() and query() are the shared paths
 * later tests build on, so their order of steps (captcha, then confirm, then result) is what each
 * test relies on.
 */
package com.landerex;

import static com.daldarel.Helper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldarel.AppTestRunner;
import com.daldarel.R;
import com.wz.mainact;
import com.wz.reg;
import com.wz.wfhlist;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class vehicleTest {
	/**
	 * Launcher activity of the current test; login() reads the intents it starts and query()
	 * builds its yzm on it.
	 */
	private mainact main;

	@Before
	public void setUp() throws Exception {
		server();
		main = Robolectric.buildActivity(mainact.class).setup().get();
	}

	/**
	 * Runs what is queued on the main looper, so a toast or view posted by a just-called JS method
	 * is there before the asserts.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The object reg's web page calls as JS. */
	private reg.js page(reg act) {
		return (reg.js) shadowOf((android.webkit.WebView) act.findViewById(R.id.webviewreg)).getJavascriptInterface("JS");
	}

	/** Logs the sample account in through reg as mainact opens it; returns mainact's row intent. */
	private Intent login() throws Exception {
		tap(root(main), "添加122账号");
		// reg is started for a result, so its intent is taken here and handed back through
		// receiveResult once reg has finished.
		Intent it = shadowOf(main).getNextStartedActivityForResult().intent;
		reg act = open(reg.class, it);
		reg.js page = page(act);
		page.showyzm("120101198001011234", "abc123");
		idle();
		captcha(root(act));
		tap(root(act), "确定");
		// The login answer is not back when the tap returns, so the test waits for reg to finish
		// rather than idling the looper.
		waitFor(() -> act.isFinishing());
		assertEquals(1, shadowOf(act).getResultCode());
		// The result is handed to mainact before the account row is tapped; result code 1 is the
		// one reg was just seen to set.
		shadowOf(main).receiveResult(it, 1, new Intent());
		tap(root(main), "王强 120101198001011234");
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void regLogsInAndMainactListsTheAccount() throws Exception {
		Intent row = login();
		assertEquals("abc123", row.getStringExtra("mm"));
		// The login is expected to store the account's name in r_login under its sfzh.
		Cursor c = new database().query("select name from r_login where sfzh=?", "120101198001011234");
		assertTrue(c.moveToFirst());
		assertEquals("王强", c.getString(0));
		c.close();
	}

	@Test
	public void regRefusesWrongIdPasswordAndCode() throws Exception {
		reg act = open(reg.class, new Intent());
		reg.js page = page(act);
		// A 10-digit id and then a 3-character password are refused with toasts after idle alone,
		// without waiting on the network, and no yzm view is added for either.
		page.showyzm("1201011980", "abc123");
		idle();
		assertEquals("身份证明号码不正确", ShadowToast.getTextOfLatestToast());
		page.showyzm("120101198001011234", "abc");
		idle();
		assertEquals("密码输入不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(views(root(act), yzm.class).isEmpty());
		page.showyzm("120101198001011234", "abc123");
		idle();
		String cookie = captcha(root(act));
		// Two characters are refused by the app itself. A code from wrongCode goes to the server,
		// whose login answers 验证码不正确 before it checks the password, and reg stays open.
		views(root(act), EditText.class).get(0).setText("AB");
		tap(root(act), "确定");
		idle();
		assertEquals("输入的验证码不正确。", ShadowToast.getTextOfLatestToast());
		views(root(act), EditText.class).get(0).setText(wrongCode(cookie));
		tap(root(act), "确定");
		waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(act.isFinishing());
		// a wrong password
		page.showyzm("120101198001011234", "abcd");
		idle();
		// A fresh captcha is answered correctly here, so the refusal can only come from the
		// server's password check, which it makes after the code matches.
		captcha(root(act));
		tap(root(act), "确定");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void infolistShowsVehicleAndViolationsAndSavesThem() throws Exception {
		// login() returns the intent for the account row, which carries the password as mm into
		// infolist.
		infolist act = open(infolist.class, login());
		captcha(root(act));
		tap(root(act), "查询");
		waitFor(() -> all(root(act)).contains("交通违法记录"));
		String s = all(root(act));
		// The expected strings are runs of neighbouring texts joined by |, the form all() returns,
		// so each label and its value must sit side by side.
		assertTrue(s, s.contains("号牌号码:|津A12345|号牌种类:|小型汽车|所有人:|王强|品牌:|大众牌"));
		assertTrue(s, s.contains("交通违法记录[3]") && s.contains("违法行为:|机动车行驶超过规定时速20%以上未达50%的"));
		assertNull(button(root(act), "查看详细"));
		tap(root(act), "违章历史");
		wfhlist h = open(wfhlist.class, shadowOf(act).getNextStartedActivity());
		s = all(root(h));
		assertTrue(s, s.contains("号牌号码:|津B67890") && s.contains("号牌号码:|津A12345"));
		tap(root(act), "联系客服");
		assertEquals("津A12345", shadowOf(act).getNextStartedActivity().getStringExtra("str"));
	}

	@Test
	public void infolistRefusesShortAndWrongCode() throws Exception {
		infolist act = open(infolist.class, login());
		String cookie = captcha(root(act));
		// Three characters are refused with a toast before any request. A code from wrongCode
		// reaches the server and comes back as an alert dialog, not a toast.
		views(root(act), EditText.class).get(0).setText("ABC");
		tap(root(act), "查询");
		idle();
		assertEquals("请输入验证码后查询", ShadowToast.getTextOfLatestToast());
		views(root(act), EditText.class).get(0).setText(wrongCode(cookie));
		tap(root(act), "查询");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Queries 闽A88888 on the jjcx site as http does, with the code drawn for a type 2 captcha. */
	private vehicle query(http h) throws Exception {
		yzm y = new yzm(main, 2);
		waitFor(() -> y.getCookie().length() > 0);
		vehicle veh = new vehicle();
		veh.cookie = y.getCookie();
		// The wrong code is checked first. The server's check leaves the session code unchanged,
		// so the right code read next still matches and stays valid for getResult.
		veh.yzm = wrongCode(veh.cookie);
		assertEquals("false", h.validatecheck(veh));
		veh.yzm = stub.server.code(veh.cookie);
		assertEquals("true", h.validatecheck(veh));
		veh.querycode = "闽A88888";
		veh.号牌号码 = "闽A88888";
		h.getResult(veh, new wfdm(h.getwfdm(veh)));
		return veh;
	}

	@Test
	public void getResultReadsEveryPageWithCodeTable() throws Exception {
		http h = new http();
		vehicle veh = query(h);
		// The server pages 2 rows at a time, so the 3 rows asserted next take (3 + 2 - 1) / 2 = 2
		// pages, and page 2 shows getResult went past the first.
		assertEquals(2, veh.page);
		List<wfinfo> rows = h.getbswfs();
		assertEquals(3, rows.size());
		// Column 3 holds code and description together, 4 and 5 hold fine and points, and 8 holds
		// the detail link with its &amp; kept as served.
		assertEquals("1303机动车行驶超过规定时速20%以上未达50%的", rows.get(2).getvalue(3));
		assertEquals("200", rows.get(2).getvalue(4));
		assertEquals("6", rows.get(2).getvalue(5));
		assertEquals("jdcwfxx.aspx?xh=350100000033&amp;r=1", rows.get(2).getvalue(8));
	}

	@Test
	public void codeLookupCachesAndCodeTableAnswers() throws Exception {
		// The lookup is expected to leave the code's fine in r_wfdm. An unknown code gives an
		// empty description, not null.
		assertEquals("机动车违反规定停放、临时停车的", new database().getdm("1039").xw);
		Cursor c = new database().query("select fk,jf from r_wfdm where dm='1039'");
		assertTrue(c.moveToFirst());
		assertEquals("150", c.getString(0));
		c.close();
		assertEquals("", new database().getdm("9999").xw);
		// The code table needs no session, so a blank vehicle is enough; a code the table lacks
		// gives an empty string rather than null.
		wfdm t = new wfdm(new http().getwfdm(new vehicle()));
		assertEquals("200", t.getfk("1625"));
		assertEquals("6", t.getjf("1625"));
		assertEquals("", t.getfk("9999"));
	}

	@Test
	public void detailinfoShowsRowsPhotosCacheAndZoom() throws Exception {
		http h = new http();
		vehicle veh = query(h);
		vehwfs wfs = new vehwfs(main, "7");
		wfs.Add(h.getbswfs(), veh.cookie);
		tap(wfs, "查看详细");
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals("200", it.getStringExtra("fk"));
		// the photos can't be asked for until the detail has come
		List<Runnable> held = new java.util.ArrayList<Runnable>();
		// Holding the first task keeps detailinfo in its loading state, so the disabled photo
		// button can be checked. The pool executor is restored before the held task runs, so the
		// tasks that follow it run normally.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		detailinfo act = open(detailinfo.class, it);
		assertFalse(act.findViewById(R.id.getimagebutton1).isEnabled());
		ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
		// The held task is taken to be the detail fetch, the first task started by opening the
		// screen.
		held.get(0).run();
		waitFor(() -> all(root(act)).contains("违法地点"));
		assertTrue(act.findViewById(R.id.getimagebutton1).isEnabled());
		String s = all(root(act));
		assertTrue(s, s.contains("通知书号:|350100000031|违法记分:|3|号牌种类:|小型汽车|号牌号码:|闽A88888|违法时间:|2026-01-15 12:20|"));
		assertTrue(s, s.contains("罚款金额:|200|交款标记:|未交款|违法信息采集单位:|福州市公安局交警支队|违法地点:|福州市东街口"));
		ImageView iv3 = act.findViewById(R.id.imageView3);
		tap(root(act), "获取图片");
		waitFor(() -> iv3.getDrawable() != null);
		// For an image id it knows, the server answers the photo query with 3, and one cache file
		// per photo, indexes 0 to 2, is expected.
		for (int i = 0; i < 3; i++) assertTrue(new File(act.getCacheDir(), "闽A88888P3001" + i + ".jpg").exists());
		// the zoom dialog: + scales by 1.2
		((ImageView) act.findViewById(R.id.imageView1)).performClick();
		ImageView big = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).get(0);
		int w = ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth();
		View plus = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).get(1);
		plus.performClick();
		// The + view scales the shown bitmap by 1.2 and rounds: a 320-wide bitmap would become
		// 384. The third view must bring it back to w exactly.
		assertEquals(Math.round(w * 1.2f), ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
		views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).get(2).performClick();
		assertEquals(w, ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
		// opened again, the photos come from the cache
		detailinfo again = open(detailinfo.class, it);
		waitFor(() -> all(root(again)).contains("违法地点"));
		tap(root(again), "获取图片");
		waitFor(() -> ((ImageView) again.findViewById(R.id.imageView2)).getDrawable() != null);
		// Cached photos are expected to appear without the progress bar ever being shown.
		assertFalse(again.findViewById(R.id.progressBar0).isShown());
	}
}
