package com.telmerix.newcontent2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The VIP registration pad (layout inputregpad). It shows
 * the code in force, stores a new one through the activity and reports what checkSN() gives.
 */
public class myRegPad extends LinearLayout {
	bobo16Activity mbobo = null;
	TextView inputTop = null;
	EditText regcode = null;

	public myRegPad(bobo16Activity inbobo) {
		super(inbobo);
	}

	public void init(bobo16Activity inbobo) {
		mbobo = inbobo;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.inputregpad, this, true);
		inputTop = (TextView) findViewById(R.id.inputTop);
		regcode = (EditText) findViewById(R.id.regcode);
		regcode.setText(mbobo.getRegCode1());
		inputTop.setText(getState(mbobo.checkSN()));
		Button ok = (Button) findViewById(R.id.inputok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mbobo.saveRegCode(regcode.getText().toString().trim());
				mbobo.getRegCode();
				String str = getState(mbobo.checkSN());
				inputTop.setText(str);
				Toast.makeText(mbobo, str, Toast.LENGTH_LONG).show();
			}
		});
		// ShowPayList finds bottombox through the activity, so it runs once the pad is attached.
		post(new Runnable() {
			public void run() {
				mbobo.ShowPayList();
			}
		});
	}

	//checkSN: 3以上为VIP
	private String getState(int n) {
		if (n >= 3) return "您已是VIP会员";
		if (n == 0) return "未订阅VIP, 请输入有效的注册码";
		return "此注册码不含VIP权限";
	}
}
