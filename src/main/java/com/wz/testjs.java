/*
 * The constructor keeps neither argument, and the class declares no methods, so a page has nothing
 * on it to call.
 */
package com.wz;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The "JSInterface" object reg hands its web page; the page calls no method of it.
 */
public class testjs {
	public testjs(Activity act, WebView web) {
	}
}
