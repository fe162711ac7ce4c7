/*
 * Shows one notice's title, time and content, taken from the tit, time and contents extras that
 * NoticeActivity puts on its intent, with a back arrow that closes the screen.
 */
package com.norteren.kxl.customer.minefg;

import android.view.View;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;

/**
 * 
 * @ClassName: NoticeInfoActivity
 * @Description: 通知内容
 * 
 */
public class NoticeInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tit;
	private TextView time;
	private TextView contents;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.s_activity_noticeinfo);
		initTitle();
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tit = (TextView) findViewById(R.id.tit);
		time = (TextView) findViewById(R.id.time);
		contents = (TextView) findViewById(R.id.contents);
		// A missing extra makes getStringExtra return null, which the TextView shows as an empty
		// label.
		tit.setText(getIntent().getStringExtra("tit"));
		time.setText(getIntent().getStringExtra("time"));
		contents.setText(getIntent().getStringExtra("contents"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}
}
