/*
 * Robolectric tests of the driver flow against stub.server. They cover adding and editing drivers
 * from mainact, driveradd's checks and its share, chat and help buttons, the licence query in
 * driverinfo, and driverwflist with its history and detail screens. Each test starts the server
 * and a fresh mainact. add walks the path a user takes: tap the add button, fill driveradd, and
 * feed its result back to mainact so the list rebuilds. Screens are opened from the intents the
 * previous screen started, so extras arrive the way the app passes them. Network results are
 * awaited with waitFor.
 */
package com.landerex;

import static com.daldarel.Helper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.wz.mainact;
import com.wz.openurl;
import com.wz.wfhlist;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.daldarel.AppTestRunner;

@RunWith(AppTestRunner.class)
public class driverTest {
	private mainact main;

	@Before
	public void setUp() throws Exception {
		server();
		main = Robolectric.buildActivity(mainact.class).setup().get();
	}

	/** Adds a driver through driveradd as mainact opens it, and returns mainact's row intent. */
	private Intent add(String name, String jszh, String dabh) {
		tap(root(main), "添加驾驶人");
		// mainact starts driveradd for a result, so the intent is taken from the for-result queue,
		// not the plain one.
		Intent it = shadowOf(main).getNextStartedActivityForResult().intent;
		driveradd add = open(driveradd.class, it);
		List<EditText> ets = views(root(add), EditText.class);
		ets.get(0).setText(name);
		ets.get(1).setText(jszh);
		ets.get(2).setText(dabh);
		tap(root(add), "保存信息");
		// Saving returns result code 2. receiveResult passes it to mainact.onActivityResult, which
		// calls show.
		assertEquals(2, shadowOf(add).getResultCode());
		shadowOf(main).receiveResult(it, 2, new Intent());
		// The row label is matched in upper case, as the saved fields are expected in upper case;
		// digits and Chinese text do not change.
		tap(root(main), name.toUpperCase() + " " + jszh.toUpperCase());
		// A row tap uses request 0, so its intent is in the plain started-activity queue.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens driverinfo for the row and runs a query with the drawn captcha code. */
	private driverinfo query(Intent row) throws Exception {
		driverinfo act = open(driverinfo.class, row);
		// captcha types the code the server drew for this session, so the query gets past the code
		// check.
		captcha(root(act));
		tap(root(act), "查询");
		return act;
	}

	@Test
	public void driveraddSavesAndEditsARow() throws Exception {
		Intent row = add("张明", "350102198501011234", "350100123456");
		assertEquals("350100123456", row.getStringExtra("dabh"));
		// The first "log" entry comes from saving the driver and ends with its three fields joined
		// by ":".
		assertTrue(ShadowLog.getLogsForTag("log").get(0).msg.endsWith(":张明:350102198501011234:350100123456"));
		// a long tap opens the same row for editing
		View bt = button(root(main), "张明 350102198501011234");
		// A long tap sends mainact's copy of the row's extras to driveradd, for result 2.
		bt.performLongClick();
		Intent it = shadowOf(main).getNextStartedActivityForResult().intent;
		driveradd edit = open(driveradd.class, it);
		views(root(edit), EditText.class).get(0).setText("张小明");
		// In edit mode the button reads 保存 instead of 保存信息, and success toasts 修改成功.
		tap(root(edit), "保存");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(main).receiveResult(it, 2, new Intent());
		String s = all(root(main));
		// The old label must be gone, which holds only if show rebuilt the list from r_driver.
		assertTrue(s, s.contains("张小明 350102198501011234") && !s.contains("张明 "));
	}

	@Test
	public void driveraddRefusesEachWrongField() {
		driveradd add = open(driveradd.class, new Intent());
		List<EditText> ets = views(root(add), EditText.class);
		// Each case breaks one field: a 1-character name, a 16-digit licence, then an 11-digit
		// file number. The last case also has a 15-digit licence, yet the file-number message is
		// the one expected.
		String[][] cases = { { "张", "350102198501011234", "350100123456", "姓名填写不正确." },
				{ "张明", "3501021985010112", "350100123456", "驾驶证号填写不正确." },
				{ "张明", "350102198501011", "35010012345", "档案编号填写不正确" } };
		for (String[] c : cases) {
			ets.get(0).setText(c[0]);
			ets.get(1).setText(c[1]);
			ets.get(2).setText(c[2]);
			tap(root(add), "保存信息");
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// No failed check closes the screen.
		assertFalse(add.isFinishing());
		// spaces are removed before the checks
		ets.get(0).setText("李 华");
		ets.get(1).setText("350103 199002023456");
		ets.get(2).setText("3501006 54321");
		tap(root(add), "保存信息");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void driveraddSharesAndOpensChatAndHelp() {
		driveradd add = open(driveradd.class, new Intent());
		List<EditText> ets = views(root(add), EditText.class);
		ets.get(0).setText("张明");
		ets.get(1).setText("350102198501011234");
		tap(root(add), "驾驶人信息转发");
		// The share goes through a chooser, so the ACTION_SEND intent itself is the chooser's
		// EXTRA_INTENT.
		Intent share = shadowOf(add).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("姓名:张明;驾驶证号:350102198501011234;档案编号:"));
		tap(root(add), "转至客服");
		Intent chat = shadowOf(add).getNextStartedActivity();
		assertEquals(chat.class.getName(), chat.getComponent().getClassName());
		// The chat screen gets the same text in "str", which chat puts into its input.
		assertTrue(chat.getStringExtra("str").startsWith("姓名:张明;"));
		tap(root(add), "帮助");
		// Help opens openurl for a result.
		assertEquals(openurl.class.getName(), shadowOf(add).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void driverinfoShowsTheLicenceRowsAndLogsIt() throws Exception {
		driverinfo act = query(add("张明", "350102198501011234", "350100123456"));
		// The rows arrive from a background query. Waiting for the last label means the whole
		// block is shown.
		waitFor(() -> all(root(act)).contains("累积计分"));
		String s = all(root(act));
		assertTrue(s, s.contains("姓名:|张明|证件号码:|350102198501011234|准驾车型:|C1|累积计分:|6"));
		assertTrue(s.contains("驾驶员违法记录"));
		// Two "log" lines are expected: one from adding the driver and one from the query.
		assertEquals(2, ShadowLog.getLogsForTag("log").size());
	}

	@Test
	public void driverinfoRefusesShortCodeWrongCodeAndMismatch() throws Exception {
		Intent row = add("张明", "350102198501011234", "350100654321");
		driverinfo act = open(driverinfo.class, row);
		captcha(root(act));
		// A 2-character code is refused before any request is made, so idle alone is enough to see
		// the toast.
		views(root(act), EditText.class).get(0).setText("AB");
		tap(root(act), "查询");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("请输入验证码后查询", ShadowToast.getTextOfLatestToast());
		// With four characters the request is sent, and the server's refusal comes back as a
		// dialog.
		views(root(act), EditText.class).get(0).setText("1111");
		tap(root(act), "查询");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码输入错误，请重新输入。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// reset clears the latest dialog, so the next wait sees only a new one.
		ShadowAlertDialog.reset();
		// A fresh screen with the right code. This row's file number does not match the licence on
		// the server, so the mismatch dialog follows.
		query(row);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("驾驶证号与档案编号不匹配，请核对后再次查询。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void driverwflistFoldsSharesSavesAndKeepsHistory() throws Exception {
		driverinfo info = query(add("张明", "350102198501011234", "350100123456"));
		// The list button appears only after the query result is shown.
		waitFor(() -> button(root(info), "驾驶员违法记录") != null);
		tap(root(info), "驾驶员违法记录");
		driverwflist act = open(driverwflist.class, shadowOf(info).getNextStartedActivity());
		// Waiting for the count heading means both rows are built.
		waitFor(() -> all(root(act)).contains("交通违法记录[2]"));
		String s = all(root(act));
		assertTrue(s, s.contains("[1]违法时间2026-03-05 08:30") && s.contains("1352机动车行驶超过规定时速10%未达20%的"));
		// Only the first row starts open, so the second row's offence text is not visible yet.
		assertFalse(s, s.contains("1625驾驶机动车"));	// the second row starts folded
		tap(root(act), "[2]违法时间2026-05-12 17:45");
		assertTrue(all(root(act)).contains("1625驾驶机动车违反道路交通信号灯通行的"));
		// Tapping the first header again folds that row.
		tap(root(act), "[1]违法时间2026-03-05 08:30");
		assertFalse(all(root(act)).contains("1352机动车"));
		// Only the second row is open now, so this tap shares that row's text.
		tap(root(act), "信息分享");
		Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("决定书编号:350100000002"));
		assertEquals("text/plain", share.getType());
		// history: the saved rows with their time
		tap(root(act), "违章历史");
		Intent it = shadowOf(act).getNextStartedActivity();
		// History is keyed by the last six digits of the file number (350100123456 gives 123456).
		// This is the same bh that the driver list is queried with.
		assertEquals("123456", it.getStringExtra("vehicleid"));
		wfhlist h = open(wfhlist.class, it);
		s = all(root(h));
		// Rows come newest first, each under its save time. The pattern checks a yyyy-MM-dd
		// HH:mm:ss time and that decision number …002 comes before …001.
		assertTrue(s, s.matches("(?s).*\\|20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|.*决定书编号:\\|350100000002.*决定书编号:\\|350100000001.*"));
		// the detail of a row
		tap(root(act), "查看详细");
		driverdetailinfo d = open(driverdetailinfo.class, shadowOf(act).getNextStartedActivity());
		waitFor(() -> all(root(d)).contains("采集机关"));
		s = all(root(d));
		assertTrue(s, s.contains("违法代码:|1625") && s.contains("罚款金额:|200") && s.contains("处理标记:|已处理"));
	}

	@Test
	public void driverwflistOfADriverWithoutViolations() throws Exception {
		Intent row = add("李华", "350103199002023456", "350100654321");
		driverinfo info = open(driverinfo.class, row);
		String cookie = captcha(root(info));
		// driverwflist is opened directly with the extras it reads, reusing the cookie and the
		// drawn code from driverinfo's captcha.
		Intent it = new Intent().putExtra("cookie", cookie).putExtra("yzm", stub.server.code(cookie))
				.putExtra("jsz", "350103199002023456").putExtra("bh", "654321");
		driverwflist act = open(driverwflist.class, it);
		waitFor(() -> all(root(act)).contains("没有交通违法记录"));
		// the title button queries again
		String queries = new database().getValue("query");
		// The title button's label counts down, e.g. 查询(30秒), so its current text is read from the
		// screen before it is tapped.
		tap(root(act), all(root(act)).replaceAll(".*\\|(查询\\(\\d+秒\\))\\|.*", "$1"));
		// Each query adds exactly 1 to the query counter in r_value.
		assertEquals(Integer.parseInt(queries) + 1, Integer.parseInt(new database().getValue("query")));
	}
}
