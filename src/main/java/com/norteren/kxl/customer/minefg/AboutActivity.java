package com.norteren.kxl.customer.minefg;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;

/**
 * @Description: 关于我们 — the app's name and version, read from the PackageManager.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView about_name;
	private TextView about_version;

	@Override
	protected void initView() {
		super.initView();
		// Must come before initTitle, which looks up the title bar in this layout.
		setContentView(R.layout.c_activity_about);
		initTitle();
		tv_title.setText("关于我们");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		about_name = (TextView) findViewById(R.id.about_name);
		about_version = (TextView) findViewById(R.id.about_version);
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			// The label the app is installed under.
			about_name.setText(info.applicationInfo.loadLabel(pm));
			// A null versionName shows the prefix alone rather than "null".
			about_version.setText("版本号：" + (info.versionName == null ? "" : info.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			// The app always finds its own package; the layout texts stay as they are otherwise.
			e.printStackTrace();
		}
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
