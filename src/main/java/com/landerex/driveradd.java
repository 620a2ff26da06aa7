/*
 * Screen that creates a driver record or edits one. It builds a title bar with back, help and save
 * buttons, then three input fields. The fields are prefilled from intent extras when an "id" extra
 * is present. Save validates field lengths, then writes r_driver by update when driver0.id is
 * non-empty or by insert otherwise, logs the values and finishes with result code 2. Share and
 * customer-service buttons build the same "姓名:…;驾驶证号:…;档案编号:…" text and send it out. Every handler
 * runs predo() before reading the inputs.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.daldarel.R;
import com.wz.newb;
import com.wz.openurl;

public class driveradd extends Activity {
	private String id = "";
	private ScrollView scrollview = null;
	private LinearLayout ln = null;
	/**
	 * driver0.id stays "" for a new record and is set only from the "id" extra; onclicksave uses
	 * it to choose between update and insert.
	 */
	private driver driver0 = new driver();
	private Activity act = this;
	
	private EditText nameInput = null;//姓名
	private EditText licenseInput = null;//驾驶证号
	private EditText  archiveInput = null;//档案编号
	
	/**
	 * lp1 and lp2 fill both directions with weight 1, so children added with them share the
	 * parent's space evenly.
	 */
	private LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1.0f);
	private LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,1.0f);
	/**
	 * Rows of the main list take full width and wrap their height; the 4-pixel margins are set in
	 * onCreate before init() uses them.
	 */
	private LayoutParams lpLineAdd = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		lpLineAdd.setMargins(4,4,4,4);

		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		setContentView(R.layout.vehicleadd);		 
		ln = (LinearLayout)findViewById(R.id.lnvehicleadd);
		database db = new database(this);
		init();
	}
	
	/**
	 * Each input goes through system().strpre before any handler reads its text.
	 */
	public void predo() {
		new system().strpre(nameInput);
		new system().strpre(licenseInput);
		new system().strpre(archiveInput);
		
	}
	
	public void init() {
        RelativeLayout rltitle = (RelativeLayout)findViewById(R.id.rlvehicleaddmaintitle);
		// Side buttons get a quarter of the screen width each, and the centre button gets half; a
		// 720-pixel-wide screen gives 180, 180 and 360.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4,LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		newb newbback = new newb(act,"返回",1);
		rltitle.addView(newbback,rlp);
		newbback.setOnClickListener(new onclickexit());
		
		RelativeLayout.LayoutParams rlpright = new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4,LayoutParams.FILL_PARENT);
        rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        newb newbhelp = new newb(act,"帮助",2);
		rltitle.addView(newbhelp,rlpright);
		newbhelp.setOnClickListener(new onclickhelp());
		
        RelativeLayout.LayoutParams rlpcenter = new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/2,LayoutParams.FILL_PARENT);
        rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
        
        newb buttoncenter = new newb(act,"保存",3);
		rltitle.addView(buttoncenter,rlpcenter);
		// The title-bar save button and the "保存信息" button share the same onclicksave logic.
		buttoncenter.setOnClickListener(new onclicksave());

		lp1.setMargins(0, 0, 0, 0);
		//标题线
		LinearLayout line1 = new LinearLayout(this);	
		line1.setBackgroundColor(0xffa8a9a8);

		
		ln.addView(new addgg(act));

		//姓名
		LinearLayout ln2 = new LinearLayout(this);

		nameInput = new EditText(this);
		nameInput.setTextSize(20);
		nameInput.setText("");

		ln2.addView(new t(act,"姓名"),lp2);
		ln2.addView(nameInput,lp2);

		//驾驶证号
		licenseInput = new EditText(this);
		licenseInput.setTextSize(20);
		LinearLayout ln4 = new LinearLayout(this);
		// License and archive rows stack label over input vertically, while the name row keeps the
		// default horizontal orientation with label beside input.
		ln4.setOrientation(LinearLayout.VERTICAL);
		ln4.addView(new t(act,"驾驶证号"),lp2);
		ln4.addView(licenseInput,lp1);

		//档案编号
		archiveInput = new EditText(this);
		archiveInput.setTextSize(20);
		LinearLayout ln6 = new LinearLayout(this);
		ln6.setOrientation(LinearLayout.VERTICAL);
		ln6.addView(new t(act,"档案编号"),lp2);
		ln6.addView(archiveInput,lp1);

		LinearLayout ln5 = new LinearLayout(this);

		Intent it = act.getIntent();
		// A null "id" means the screen was opened to add a driver; any non-null value switches it
		// to edit mode and copies the three extras into driver0 and the inputs.
		id = it.getStringExtra("id");
		if (id != null){
			driver0.id = id;
			driver0.name = it.getStringExtra("name");
			driver0.jszh = it.getStringExtra("jszh");
			driver0.dabh = it.getStringExtra("dabh");
			nameInput.setText(driver0.name);
			licenseInput.setText(driver0.jszh);
			archiveInput.setText(driver0.dabh);
		}
		
		//创建输入区域
		LinearLayout lninputLayout = new LinearLayout(act);
		lninputLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.addbg));
		lninputLayout.setOrientation(LinearLayout.VERTICAL);

		// Thin separator views sit between the three input rows inside the background panel.
		lninputLayout.addView(ln2,lp1);
		lninputLayout.addView(new line(act),lp1);
		lninputLayout.addView(ln4,lp1);
		lninputLayout.addView(new line(act),lp1);
		lninputLayout.addView(ln6,lp1);
		
		ln.addView(lninputLayout,lpLineAdd);		
		ln.addView(ln5,lpLineAdd);
		
		
		newbutton buttonsave = new newbutton(this,"保存信息");
		ln.addView(buttonsave,lpLineAdd);
		buttonsave.setOnClickListener(new onclicksave());
		
		
		
		newbutton tjbutton = new newbutton(this,"驾驶人信息转发");
		ln.addView(tjbutton,lpLineAdd);
		tjbutton.setOnClickListener(new onclickTj());
		
		
		newbutton bt2 = new newbutton(this,"转至客服");
		ln.addView(bt2,lpLineAdd);
		bt2.setOnClickListener(new onclickconvertkf());
		
		ln.addView(new text(act, getResources().getString(R.string.driveraddinfo)),lpLineAdd);
		
		

	}

	public void alert(String string) {
		Toast.makeText(this,string,Toast.LENGTH_LONG).show();
	}
	class onclickCancle implements OnClickListener {
		public void onClick(View arg0) {
			 finish();
		}
	}
	class onclickTj implements OnClickListener {
        public void onClick(View arg0) {
        	predo();
        	// Example text: "姓名:张三;驾驶证号:…;档案编号:…", built from the raw field text after predo().
        	String str ="姓名:"+nameInput.getText()+";驾驶证号:"+licenseInput.getText()+";档案编号:"+archiveInput.getText();
        	Intent intent = new Intent(Intent.ACTION_SEND);  
        	intent.setType("text/plain");  
        	intent.putExtra(Intent.EXTRA_SUBJECT, "分享");  
        	// The app name and update URL string resources are appended after the driver data.
        	intent.putExtra(Intent.EXTRA_TEXT,str+getResources().getString(R.string.app_name)+getResources().getString(R.string.updateurl));  
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        	startActivity(Intent.createChooser(intent, getTitle()));
        }
    }

	class onclickconvertkf implements OnClickListener {
        public void onClick(View arg0) {
        	predo();
        	String str ="姓名:"+nameInput.getText()+";驾驶证号:"+licenseInput.getText()+";档案编号:"+archiveInput.getText();
        	Intent it = new Intent();
        	it.putExtra("str", str);
        	it.setClass(act, chat.class);
        	act.startActivity(it);
        }
    }
    class onclickexit implements OnClickListener {
        public void onClick(View arg0) {
        	finish();
        }
    }
	class onclickhelp implements OnClickListener {
        public void onClick(View v) {
        	Intent intent3 = new Intent();
        	intent3.setClass(act,openurl.class);
        	// Help opens this page in the openurl screen with request code 1.
        	intent3.putExtra("url","http://m.help.example/help/add.asp");
        	act.startActivityForResult(intent3,1);
        }
    }
	class onclicksave implements OnClickListener {
        public void onClick(View v) {
        	predo();
        	// Checks run in order and the first failure shows a toast and leaves the screen open:
        	// name needs at least 2 characters, license exactly 15 or 18, archive exactly 12. A
        	// 16-character license stops at the second check.
        	if (nameInput.getText().length() < 2) {
        		alert("姓名填写不正确.");
        	}else if (licenseInput.getText().length() != 15 && licenseInput.getText().length() !=18 ) {
        		alert("驾驶证号填写不正确.");
        	}else if (archiveInput.getText().length() != 12) {
        		alert("档案编号填写不正确");
        	}else{
        		// Stored values are trimmed and uppercased, so "abc " is saved as "ABC".
        		driver0.name = nameInput.getText().toString().trim().toUpperCase();
	        	driver0.jszh = licenseInput.getText().toString().trim().toUpperCase();
	        	driver0.dabh = archiveInput.getText().toString().trim().toUpperCase();
	        	
	        	//单引号转义,防止破坏SQL语句
	        	String name = driver0.name.replace("'", "''");
	        	String jszh = driver0.jszh.replace("'", "''");
	        	String dabh = driver0.dabh.replace("'", "''");
	        	
	        	Intent it = new Intent();
	        	database db = new database();        	
	        	String sql = "";
	        	if (driver0.id.length() > 0){
	        		// The id is parsed as a number and concatenated unquoted. A non-numeric id
	        		// throws NumberFormatException before any SQL runs.
	        		long rowId = Long.parseLong(driver0.id.trim());
	        		sql="update r_driver set name='"+name+"',jszh='"+jszh+"',dabh='"+dabh+"' where id="+rowId;
	        		db.exec(sql);
	        		alert("修改成功");
	        	} else {
	        		sql = "insert into r_driver(name,jszh,dabh)values('"+name+"','"+jszh+"','"+dabh+"')";
	        		db.exec(sql);
	        		alert("保存成功");
	        	}

	        	// The log line joins stat.apkname and the stored values with colons, e.g.
	        	// "apk:ZHANG:ABC…:1234…".
	        	String command = stat.apkname + ":" + driver0.name + ":" + driver0.jszh + ":" + driver0.dabh;
	        	new system().saveLog(command);
	        	// Result code 2 with an empty intent tells the caller a save happened.
	        	setResult(2, it);
	        	finish();
        	}
        }
    }
}
