/*
 * Shows the signed-in user's personal and company details and lets the user log out. initView
 * binds the views and starts userAsyncTask, which loads an S_User in the background and passes it
 * to initDatas on the UI thread only when it has a user name. Logging out clears the kuaixiaolian
 * preferences and the activity list kept by MyApplication, then opens LoginActivity.
 */
package com.norteren.kxl.customer.minefg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.modle.S_User;
import com.norteren.kxl.login.LoginActivity;

/**
 * @Description: 我的账户
 */
public class MyAccountActivity extends BaseActivity implements
View.OnClickListener{
	private TextView salesman_name;
	private TextView salesman_position;
	private TextView salesman_phone;
	private TextView salesman_email;
	private TextView salesman_qq;
	private TextView salesman_weichat;
	private TextView company_name;
	private TextView business_type;
	private TextView company_area;
	private TextView company_address;
	private TextView company_email;
	private TextView company_tel;
	private TextView company_fax;
	private RelativeLayout change_pwd;
	private Button cancell_btn;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_myaccount);
		// Registers this activity with the application, so clearActivity on logout can close it
		// together with the others.
		MyApplication.getInstance().addActivity(this);
		initTitle();
		tv_title.setText("我的账号");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		
		company_name = (TextView) findViewById(R.id.company_name);
		business_type = (TextView) findViewById(R.id.business_type);
		company_area = (TextView) findViewById(R.id.company_area);
		company_address = (TextView) findViewById(R.id.company_address);
		company_email = (TextView) findViewById(R.id.company_email);
		company_tel = (TextView) findViewById(R.id.company_tel);
		company_fax = (TextView) findViewById(R.id.company_fax);
		salesman_name = (TextView) findViewById(R.id.salesman_name);
		salesman_position = (TextView) findViewById(R.id.salesman_position);
		salesman_phone = (TextView) findViewById(R.id.salesman_phone);
		salesman_email = (TextView) findViewById(R.id.salesman_email);
		salesman_qq = (TextView) findViewById(R.id.salesman_qq);
		salesman_weichat = (TextView) findViewById(R.id.salesman_weichat);
		change_pwd = (RelativeLayout) findViewById(R.id.change_pwd);
		change_pwd.setOnClickListener(this);
		cancell_btn = (Button) findViewById(R.id.btn_cancell);
		cancell_btn.setOnClickListener(this);
		// Private preferences file; the logout button wipes every key in it.
		preferences = MyAccountActivity.this.getSharedPreferences("kuaixiaolian", Context.MODE_PRIVATE);
		userAsyncTask asyTask = new userAsyncTask();
		// The integer argument is not read by doInBackground.
		asyTask.execute(0);
	}
	/**
	 * Copies each field of the loaded user into its label; business_type is bound in initView but
	 * not filled here.
	 */
	private void initDatas(S_User obj){
		salesman_name.setText(obj.getUser_name());
		salesman_position.setText(obj.getUser_position());
		salesman_phone.setText(obj.getUser_phoneNum());
		salesman_email.setText(obj.getUser_email());
		salesman_qq.setText(obj.getUser_qq());
		salesman_weichat.setText(obj.getUser_wechat());
		
		company_name.setText(obj.getUser_company());
		company_area.setText(obj.getCompany_area());
		company_address.setText(obj.getCompany_address());
		company_email.setText(obj.getUser_email());
		company_tel.setText(obj.getCompany_tel());
		company_fax.setText(obj.getCompany_fax());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.btn_cancell:
			// commit writes synchronously, so the cleared preferences are saved before the login
			// screen starts.
			preferences.edit().clear().commit();
			MyApplication.getInstance().clearActivity();
			Intent intent = new Intent(MyAccountActivity.this,LoginActivity.class);
			// finish only marks this activity to close, so startActivity on the next line still
			// launches the login screen.
			finish();
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private class userAsyncTask extends AsyncTask<Integer,Void,S_User>{

		@Override
		protected S_User doInBackground(Integer... params) {
			// Runs off the UI thread, so S_User.getValue may block without freezing the screen.
			return S_User.getValue();
		}

		@Override
		protected void onPostExecute(S_User obj) {
			// A null user name is treated as no data, and the labels keep whatever the layout gave
			// them.
			if(obj.getUser_name()!=null){
				initDatas(obj);
			}
		}
		
	}
	
	
	
}
