/*
 * Lists the current user's submitted feedback. initData asks the feedback endpoint for entries by
 * uid. processSuccessResult turns the reply into S_FeedBackMgr items and shows them through a
 * TextRowAdapter, or shows Msg as a toast when isSuccess is not "true".
 */
package com.norteren.kxl.customer.minefg;

import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.modle.S_FeedBackMgr;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.TextRowAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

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
		// The user is identified by the uid parameter, from getUserId_2.
		map.put("uid", MyApplication.getInstance().getUserId_2());
		getServer("http://shop.example/B2Bashx/shop_feedBackMgr.ashx", map, "get");
	}

	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
		// Any value other than the string "true", including a missing isSuccess, takes the toast
		// branch and leaves the list unchanged.
		if (isSuccess.equals("true")) {
			// Each row shows the title, and the time under it.
			feedback_list.setAdapter(new TextRowAdapter<S_FeedBackMgr>(this,
					S_FeedBackMgr.getList(res, "feedbackMgr"), true) {
				@Override
				protected String line1(S_FeedBackMgr item, int position) {
					return item.getTit();
				}

				@Override
				protected String line2(S_FeedBackMgr item, int position) {
					return item.getTime();
				}
			});
		} else {
			// The list keeps its earlier adapter, or stays empty on first load, when the request
			// is refused.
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
