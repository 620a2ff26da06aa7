/*
 * Shows a message in a dialog with one 确定 button, which only closes it.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;

public class showAlertDialog {
	public void show(Activity act, String s) {
		new AlertDialog.Builder(act).setMessage(s).setPositiveButton("确定", null).show();
	}
}
