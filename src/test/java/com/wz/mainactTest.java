/*
 * Checks mainact's first screen and the screens its buttons start. It covers the static values set
 * at start, the exact order of shown texts, and that reg, driveradd and chat open without
 * finishing.
 */
package com.wz;

import static com.daldarel.Helper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.daldarel.AppTestRunner;
import com.daldarel.R;
import com.landerex.chat;
import com.landerex.driveradd;
import com.landerex.stat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class mainactTest {
	@Test
	public void startShowsMenuListsAndAddButtons() throws Exception {
		mainact act = Robolectric.buildActivity(mainact.class).setup().get();
		assertEquals("com.daldarel", stat.apkname);
		assertTrue(stat.width > 0);
		// The exact string fixes the order of every text on the first screen, an empty one
		// included, so adding or moving a view breaks this test.
		assertEquals("车辆||天气|信息|客服|122账号|添加122账号|驾驶人|添加驾驶人", all(root(act)));
	}

	@Test
	public void screensOpenFromMainact() throws Exception {
		mainact act = Robolectric.buildActivity(mainact.class).setup().get();
		tap(root(act), "添加122账号");
		// Both add buttons start their screens for a result, so those intents come from
		// getNextStartedActivityForResult; 客服 starts chat as a plain activity.
		reg r = open(reg.class, shadowOf(act).getNextStartedActivityForResult().intent);
		assertEquals("https://m.service.example/webquery/index.html",
				shadowOf((WebView) r.findViewById(R.id.webviewreg)).getLastLoadedUrl());
		tap(root(act), "添加驾驶人");
		driveradd d = open(driveradd.class, shadowOf(act).getNextStartedActivityForResult().intent);
		assertEquals(3, views(root(d), EditText.class).size());
		assertTrue(all(root(d)).startsWith("返回|帮助|保存|姓名|"));
		tap(root(act), "客服");
		Intent it = shadowOf(act).getNextStartedActivity();
		chat c = open(chat.class, it);
		assertTrue(all(root(c)).startsWith("返回|"));
		assertFalse(c.isFinishing() || d.isFinishing() || r.isFinishing());
	}
}
