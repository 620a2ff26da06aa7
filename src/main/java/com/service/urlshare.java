/*
 * Shows a dialog with an editable text field prefilled with the title followed by the url, and
 * three buttons labelled share, copy and cancel. Share and copy both read the field when clicked,
 * so any edits the user made are what gets sent or copied. Every button then dismisses the dialog.
 */
package com.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.landerex.newbutton;
import com.landerex.system;
import com.daldarel.R;

public class urlshare {
	private AlertDialog dialog = null;
	/**
	 * Weight 1 on each of the three buttons splits the row into equal thirds; the one params
	 * object is shared by all three.
	 */
	private LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
	private TextView urlEdit = null;
	private Context ctx = null;

	public urlshare(Context context, String titletext, String urlstr) {
		
		this.ctx = context;
		final LinearLayout lntemp = new LinearLayout(context);
		final LinearLayout lntemp2 = new LinearLayout(context);
		lntemp2.setOrientation(LinearLayout.VERTICAL);
		lntemp2.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.dialogbg));

		
		newbutton bt1 = new newbutton(context, "分享", 1);
		newbutton bt2 = new newbutton(context, "复制", 1);
		newbutton bt3 = new newbutton(context, "取消", 1);

		bt1.setOnClickListener(new onclickshare());
		bt2.setOnClickListener(new onlickcopy());
		bt3.setOnClickListener(new onlickcancle());
		TextView tv = new TextView(context);
		tv.setTextSize(20f);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextColor(Color.BLACK);
		tv.setText("分享时显示的信息");
		lntemp.addView(bt1, buttonLayoutParams);
		lntemp.addView(bt2, buttonLayoutParams);
		lntemp.addView(bt3, buttonLayoutParams);
		
		urlEdit = new EditText(context);
		// Title and url are joined with no separator, so any spacing must already be in titletext.
		urlEdit.setText(titletext + urlstr);
		
		lntemp2.addView(tv);
		lntemp2.addView(urlEdit);
		lntemp2.addView(lntemp);

		// The dialog is shown first and its content then replaced by the custom layout, so no
		// builder title or buttons appear.
		dialog = new AlertDialog.Builder(context).show();
		dialog.setContentView(lntemp2);
	}

	class onclickshare implements OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, urlEdit.getText().toString());
			// NEW_TASK lets startActivity work even when ctx is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The chooser lets the user pick the receiving app; EXTRA_TEXT carries the field's
			// current text.
			ctx.startActivity(Intent.createChooser(intent, "分享"));
			dialog.dismiss();

		}
	}

	class onlickcopy implements OnClickListener {
		public void onClick(View v) {
			// Passes the field's current text, including any user edits, to system().copy.
			new system().copy(ctx, urlEdit.getText().toString());

			dialog.dismiss();
		}
	}

	class onlickcancle implements OnClickListener {
		public void onClick(View v) {

			dialog.dismiss();
		}
	}
}
