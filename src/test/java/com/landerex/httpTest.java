/*
 * Exercises http and yzm against the local server: captchas on two screens, the driver query round
 * trip, stream reading and cookie fetching. Each network test calls server() first. Captcha codes
 * are read back from the server's session by cookie, so a test can answer them as a user would.
 */
package com.landerex;

import static com.daldarel.Helper.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ImageView;

import com.daldarel.AppTestRunner;
import com.wz.mainact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class httpTest {
	@Test
	public void captchaShowsWithItsSessionAndATapDrawsANewCode() throws Exception {
		server();
		Robolectric.buildActivity(mainact.class).setup();
		android.app.Activity[] screens = {
				open(infolist.class, new Intent().putExtra("id", "1").putExtra("jsz", "120101198001011234").putExtra("mm", "abc123")),
				open(driverinfo.class, new Intent().putExtra("id", "1").putExtra("name", "张明")
						.putExtra("jszh", "350102198501011234").putExtra("dabh", "350100123456")) };
		// The server names the session JSESSIONID only for its /captcha path and ASP.NET_SessionId
		// for /validateCode.aspx, so each screen's expected name shows which path its captcha
		// uses.
		String[] names = { "JSESSIONID=", "ASP.NET_SessionId=" };
		for (int i = 0; i < 2; i++) {
			yzm y = views(root(screens[i]), yzm.class).get(0);
			waitFor(() -> y.getCookie().length() > 0);
			ImageView iv = views(y, ImageView.class).get(0);
			waitFor(() -> iv.getDrawable() != null);
			String cookie = y.getCookie(), code = stub.server.code(cookie);
			assertTrue(cookie, cookie.startsWith(names[i]));
			assertEquals(4, code.length());
			iv.performClick();
			// A tap must make the server draw a new code in the same session; the next assertion
			// checks that no new cookie came with it.
			waitFor(() -> !code.equals(stub.server.code(cookie)));
			assertEquals(cookie, y.getCookie());
		}
	}

	@Test
	public void driverQueryStateGoesFromTestToItsAnswer() throws Exception {
		server();
		mainact main = Robolectric.buildActivity(mainact.class).setup().get();
		yzm y = new yzm(main, 2);
		waitFor(() -> y.getCookie().length() > 0);
		// substring(6) keeps the last six digits in the first case. The second keeps seven
		// characters with a space, which fails the server's six-character match, so its query
		// answers 003.
		String[][] cases = { { "350100123456", "ok" }, { "350100654 321", "003" } };
		for (String[] c : cases) {
			driver d = new driver();
			d.jszh = "350102198501011234";
			d.bh = c[0].substring(6);
			d.cookie = y.getCookie();
			d.yzm = stub.server.code(d.cookie);
			assertEquals("true", new http().validatecheckjsr(d));
			String qid = new http().getdriverinfo(d);
			String url = "http://jjcx.fjgat.gov.cn:800/testquery.aspx?id=" + qid + "&r=" + Math.random();
			// The server answers a query id with test on its first poll and the stored answer on
			// later ones, hence two posts to one url.
			assertEquals("test", new http().post(url, ""));
			assertEquals(c[1], new http().post(url, ""));
		}
	}

	@Test
	public void getchunckReadsTheWholeStream() throws Exception {
		assertEquals("交通违法", new http().getchunck(new java.io.ByteArrayInputStream("交通违法".getBytes("UTF-8"))));
	}

	@Test
	public void getCookieReturnsTheSessionCookieOfTheSetHost() throws Exception {
		server();
		assertTrue(new http().getCookie().matches("JSESSIONID=[0-9a-f]+"));
	}
}
