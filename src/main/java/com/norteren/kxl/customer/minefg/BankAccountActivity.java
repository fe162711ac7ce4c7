/*
 * Shows the signed-in user's company name, bank name and bank account number. initView builds the
 * screen and starts an AsyncTask that calls S_User.getValue() off the main thread. onPostExecute,
 * back on the main thread, fills the three views.
 */
package com.norteren.kxl.customer.minefg;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.modle.S_User;

public class BankAccountActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView account_name, bank_name, bank_account;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_bankaccount);
		// Registers this screen in the application's activity list.
		MyApplication.getInstance().addActivity(this);
		initTitle();
		tv_title.setText("银行信息");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		account_name = (TextView) findViewById(R.id.account_name);
		bank_name = (TextView) findViewById(R.id.bank_name);
		bank_account = (TextView) findViewById(R.id.bank_account);

		userAsyncTask asyTask = new userAsyncTask();
		asyTask.execute(0);
	}

	private void initDatas(S_User obj) {
		account_name.setText(obj.getUser_company());
		bank_name.setText(obj.getUser_bankName());
		bank_account.setText(obj.getUser_bankNum());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		}
	}

	private class userAsyncTask extends AsyncTask<Integer, Void, S_User> {

		@Override
		protected S_User doInBackground(Integer... params) {
			return S_User.getValue();
		}

		@Override
		protected void onPostExecute(S_User obj) {
			// The views are filled only when the user record has a name. Otherwise they keep their
			// layout text.
			if (obj.getUser_name() != null) {
				initDatas(obj);
			}
		}
	}
}
