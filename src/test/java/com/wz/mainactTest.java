package com.wz;

import static com.daldarel.Helper.*;
import static org.junit.Assert.*;

import android.view.View;

import com.daldarel.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class mainactTest {
	@Test
	public void startShowsMenuListsAndAddButtons() throws Exception {
		mainact act = Robolectric.buildActivity(mainact.class).setup().get();
		View root = act.getWindow().getDecorView();
		String s = all(root);
		for (String t : new String[] { "车辆", "天气", "信息", "客服", "122账号", "添加122账号", "驾驶人", "添加驾驶人" }) {
			assertTrue(s, s.contains(t));
		}
	}
}
