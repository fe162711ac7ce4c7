package com.norteren.kxl.customer.minefg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.modle.S_FeedBackMgr;
import com.norteren.kxl.utils.CommonTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the user's feedback records fetched by user id.
 */
public class FeedBackMgrActivity extends BaseActivity implements View.OnClickListener {
	private ListView feedback_list;
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_fadebackmgr);
		initTitle();
		tv_title.setText("反馈信息");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		feedback_list = (ListView) findViewById(R.id.feedback_list);

	}
	
	@Override
	protected void initData() {
		super.initData();
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", MyApplication.getInstance().getUserId_2());
		// Request starts as soon as data init runs; the reply arrives in processSuccessResult.
		getServer("http://shop.example/B2Bashx/shop_feedBackMgr.ashx", map, "get");
	}

	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
		if (isSuccess.equals("true")) {
			// Each row shows the title, and the time under it.
			final List<S_FeedBackMgr> list = S_FeedBackMgr.getList(res, "feedbackMgr");
			feedback_list.setAdapter(new ArrayAdapter<S_FeedBackMgr>(this,
					android.R.layout.simple_list_item_2, android.R.id.text1, list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = super.getView(position, convertView, parent);
					((TextView) row.findViewById(android.R.id.text1)).setText(list.get(position).getTit());
					((TextView) row.findViewById(android.R.id.text2)).setText(list.get(position).getTime());
					return row;
				}
			});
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
