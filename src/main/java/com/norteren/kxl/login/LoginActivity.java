/*
 * Signs a user in by restoring saved credentials into the form, sending the typed name and
 * password to the login endpoint, and opening ChoseActivity on success. Before opening it, the
 * returned user details are stored both in shared preferences and on the application object.
 * initView must run first, because initData and the handlers use the preferences, editor and
 * fields it sets up. processSuccessResult reads the name field again instead of keeping what was
 * sent, so the field must still hold that name when the reply arrives.
 */
package com.norteren.kxl.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.CommonTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@SuppressLint("InlinedApi")
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_login);
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
		MyApplication.getInstance().addActivity(this);
		// One editor is kept for the life of the screen; its writes only reach the file when
		// commit is called in processSuccessResult.
		preferences = getSharedPreferences("kuaixiaolian", Context.MODE_PRIVATE);
		editor = preferences.edit();
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		login_userName = (EditText) findViewById(R.id.login_userName);
		login_userPwd = (EditText) findViewById(R.id.login_userPwd);
		logo_layout=(RelativeLayout) findViewById(R.id.logo_layout);
		logo_layout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		String sp_userName = preferences.getString("name", ""); // 读取保存的用户名和密码
		String sp_userPwd = preferences.getString("password", "");
		// Both fields are filled when either saved value is non-empty; a successful login removes
		// password, so afterwards only the name comes back.
		if(!sp_userName.equals("")||!sp_userPwd.equals("")){
			login_userName.setText(sp_userName);
			login_userPwd.setText(sp_userPwd);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.logo_layout:
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Tapping the logo area hides the soft keyboard.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		break;
		case R.id.login_btn:
			String userName = login_userName.getText().toString();
			String userPwd = login_userPwd.getText().toString();
			// The checks use the raw text, so a name made only of spaces passes and is sent
			// unchanged.
			if (userName.equals("")) {
				showShortToast("用户名不能为空");
				return;
			}
			if (userPwd.equals("")) {
				showShortToast("密码不能为空");
				return;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", userName);
			map.put("userPwd", userPwd);
			map.put("userType", "2");
			// The reply is handled in processSuccessResult, which reads the typed fields again.
			getServer("https://shop.example/B2Bashx/Login.ashx", map, "upload");
			break;
		}
	}

	@Override
	protected void processSuccessResult(String res){
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
		if (isSuccess.equals("true")) {
			editor.putString("name", login_userName.getText().toString());
			// The password is not kept on the device; one saved by an older version is dropped.
			editor.remove("password");
			String userId = CommonTool.getJsonString(object, "userId");
			String userType = CommonTool.getJsonString(object, "userType");
			String userArea = CommonTool.getJsonString(object, "userArea");
			String company = CommonTool.getJsonString(object, "company");
			editor.putString("userId", userId);
			editor.putString("userType", userType);
			editor.putString("userArea", userArea);
			editor.putString("company", company);
			// commit writes synchronously and returns only after the stored user is on disk.
			editor.commit();
			// The application keeps the user it read last; after a logout or a switch of account
			// it must hold the one who signed in now.
			MyApplication app = MyApplication.getInstance();
			app.setName(login_userName.getText().toString());
			app.setUserId(userId);
			app.setUserType(userType);
			app.setUser_area(userArea);
			app.setCompany(company);
			Intent intent = new Intent(this, ChoseActivity.class);
			startActivity(intent);
			finish();
			// clear runs after finish and empties both fields of the closing screen, so the typed
			// password does not remain in them.
			clear();
		} else {
			showShortToast(msg);
		}
	}

	private void clear() {
		login_userName.setText("");
		login_userPwd.setText("");
	}

	private EditText login_userName;
	private EditText login_userPwd;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private Button login_btn;

	private RelativeLayout logo_layout;

	private Button customerlogin_btn;
}
