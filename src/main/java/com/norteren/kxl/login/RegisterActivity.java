/*
 * Shows a screen titled for setting a login password, with a phone number label that is masked
 * once data is initialised and a back arrow that closes the screen.
 */
package com.norteren.kxl.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_register2);
		initTitle();
		tv_title.setText("设置登录密码");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		register_phone_num_txt = (TextView) findViewById(R.id.register_phone_num_txt);
		register_securitycode_ed = (EditText) findViewById(R.id.register_securitycode_ed);
		register_setpwd_ed = (EditText) findViewById(R.id.register_setpwd_ed);
		register_reinput_ed = (EditText) findViewById(R.id.register_reinput_ed);
		regiter_getcode_btn = (Button) findViewById(R.id.regiter_getcode_btn);
		register_commit_btn = (Button) findViewById(R.id.register_commit_btn);
	}

	@Override
	protected void initData() {
		super.initData();
		String phone_num_txt=register_phone_num_txt.getText().toString().trim();
		// Keeps the first three characters and everything from index seven on, replacing indexes
		// three to six: 12345678901 becomes 123****8901. The trimmed text needs at least seven
		// characters, otherwise substring throws.
		String maskNumber=phone_num_txt.substring(0,3)+"****"+phone_num_txt.substring(7,phone_num_txt.length());
		register_phone_num_txt.setText(maskNumber);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			// The back arrow only finishes this screen; nothing is saved.
			finish();
			break;
		case R.id.regiter_getcode_btn:
			//获取验证码
			showShortToast("获取验证码");
			break;
		case R.id.register_commit_btn:
			//提交注册
			showShortToast("");
			break;
		default:
			break;
		}
	}

	private TextView register_phone_num_txt;
	private EditText register_securitycode_ed;
	private EditText register_setpwd_ed;
	private EditText register_reinput_ed;
	private Button regiter_getcode_btn;
	private Button register_commit_btn;

}
