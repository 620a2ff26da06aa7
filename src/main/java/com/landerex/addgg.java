/*
 * An empty LinearLayout built on an activity; mainact.show adds one as the first child of its
 * list, ahead of every heading and button.
 */
package com.landerex;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad banner: the ad service is not part of this project, so the banner's
 * place stays empty.
 */
public class addgg extends LinearLayout {
	public addgg(Activity act) {
		super(act);
	}
}
