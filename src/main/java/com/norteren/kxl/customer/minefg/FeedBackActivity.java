/*
 * A feedback form with a title and a content box. Submit checks that both are filled, then sends
 * them to the feedback endpoint through getServer in "upload" mode with type "save". The reply's
 * isSuccess picks a thank-you or a failure toast, and the screen closes in both cases.
 */
package com.norteren.kxl.customer.minefg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.CommonTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_tit, ed_content;
	private Button btn_commit;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_feedback);
		MyApplication.getInstance().addActivity(this);
		initTitle();
		tv_title.setText("问题反馈");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		ed_tit = (EditText) findViewById(R.id.ed_tit);
		ed_content = (EditText) findViewById(R.id.ed_content);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.btn_commit:
			String tit = ed_tit.getText().toString();
			String content = ed_content.getText().toString();
			// The title is checked first. With both boxes empty, only the title message appears
			// and nothing is sent.
			if (tit.equals("")) {
				showShortToast("标题不能为空！");
			} else if (content.equals("")) {
				showShortToast("内容不能为空！");
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tit", tit);
				map.put("content", content);
				// "save" is sent as the type field together with the title and content.
				map.put("type", "save");
				// Nothing is cleared or closed here. That happens only in processSuccessResult
				// once a reply has been handled.
				getServer("http://shop.example/B2Bashx/B2BFeedback.ashx", map, "upload");
			}
			break;
		}
	}

	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
		if (isSuccess.equals("true")) {
			// The typed text is cleared only once the server has it.
			clear();
			showShortToast("反馈成功，谢谢您的参与！");
			finish();
		} else {
			// On failure the screen still closes, so the typed text is lost with it.
			showShortToast("反馈失败，谢谢您的参与！");
			finish();
		}
	}

	private void clear() {
		ed_tit.setText("");
		ed_content.setText("");
	}
}
