/*
 * Shows the current user's company profile. initData requests it by userId from the user info
 * endpoint. processSuccessResult copies eleven top-level JSON values into the matching TextViews,
 * or shows the reply's Msg as a toast when isSuccess is not "true". The back button closes the
 * screen.
 */
package com.norteren.kxl.customer.minefg;

import android.view.View;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.CommonTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CompanyInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Eleven display fields. Each is filled from a JSON key spelled exactly like its field name.
	 */
	private TextView company_name, business_type, company_area,
			company_address, company_email, company_tel, company_fax,
			companyout_name, companyout_position, companyout_phone,
			companyout_qq;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_companyinfo);
		MyApplication.getInstance().addActivity(this);
		initTitle();
		tv_title.setText("公司信息");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		company_name = (TextView) findViewById(R.id.company_name);
		business_type = (TextView) findViewById(R.id.business_type);
		company_area = (TextView) findViewById(R.id.company_area);
		company_address = (TextView) findViewById(R.id.company_address);
		company_email = (TextView) findViewById(R.id.company_email);
		company_tel = (TextView) findViewById(R.id.company_tel);
		company_fax = (TextView) findViewById(R.id.company_fax);
		companyout_name = (TextView) findViewById(R.id.companyout_name);
		companyout_position = (TextView) findViewById(R.id.companyout_position);
		companyout_phone = (TextView) findViewById(R.id.companyout_phone);
		companyout_qq = (TextView) findViewById(R.id.companyout_qq);
	}

	protected void initData(){
		super.initData();
		Map<String, String> map = new HashMap<String, String>();
		// The request carries only the user id from getUserId_2. The reply is read in
		// processSuccessResult.
		map.put("userId", MyApplication.getInstance().getUserId_2());
		getServer("http://api.shop.example/B2Bashx/DeruserInfo.ashx", map, "get");
	}

	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
		// Success is the string "true". Any other value, including a missing key, shows Msg and
		// leaves every field unchanged.
		if (isSuccess.equals("true")) {
			// Each value is read from the top level of the reply. Whatever getJsonString returns
			// for a key, including an empty result, becomes the view's text.
			company_name
					.setText(CommonTool.getJsonString(object, "company_name"));
			business_type.setText(CommonTool.getJsonString(object,
					"business_type"));
			company_area.setText(CommonTool.getJsonString(object,
					"company_area"));
			company_address.setText(CommonTool.getJsonString(object,
					"company_address"));
			company_email.setText(CommonTool.getJsonString(object,
					"company_email"));
			company_tel.setText(CommonTool.getJsonString(object, "company_tel"));
			company_fax.setText(CommonTool.getJsonString(object, "company_fax"));
			companyout_name.setText(CommonTool.getJsonString(object,
					"companyout_name"));
			companyout_position.setText(CommonTool.getJsonString(object,
					"companyout_position"));
			companyout_phone.setText(CommonTool.getJsonString(object,
					"companyout_phone"));
			companyout_qq.setText(CommonTool.getJsonString(object,
					"companyout_qq"));

		} else {
			showShortToast(msg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		}
	}
}
