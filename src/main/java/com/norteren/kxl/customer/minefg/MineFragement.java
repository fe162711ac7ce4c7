/*
 * Builds the personal-centre tab: it inflates c_fg_mine, fills in the title, app version and
 * company name, and sends taps on each row to a detail activity, a phone call or an update check.
 * initView looks up every view and sets this fragment as the one click listener for all rows, then
 * initDatas registers the update listener. The update row calls forceUpdate, and its result
 * arrives in that listener, where the isUpdate and isNoUpdate flags decide whether a dialog or a
 * toast is shown.
 */
package com.norteren.kxl.customer.minefg;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.login.LoginActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * @Description: 主界面--我的
 *
 */
public class MineFragement extends Fragment implements View.OnClickListener{
	/**
	 * Host activity, cast in onCreateView, so the fragment must be attached to a MainActivity or
	 * the cast throws.
	 */
	private MainActivity activity;
	private RelativeLayout mine_account;
	private ImageView iv_left;
	private TextView tv_tit;
	private RelativeLayout change_account;
	private RelativeLayout bank_info;
	private RelativeLayout update;
	private RelativeLayout about_us;
	private RelativeLayout company_info;
	private RelativeLayout feedback_manager;
	private RelativeLayout hotline;
	private RelativeLayout feedback;
	private RelativeLayout notice_mine;
	private TextView set_hotline;
	private TextView app_version;
	/**
	 * Package info of the running app, read once in initView for the version label.
	 */
	private PackageInfo info;
	private TextView mine_companyName;
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private View view;
	/**
	 * Each flag stays false until the first matching update result arrives, so that first result
	 * is silent and later ones are shown to the user.
	 */
	private boolean isUpdate = false,isNoUpdate = false;	//实现点击更新时提示
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied to the root;
		// the view is kept in a field for initView to search.
		view = inflater.inflate(R.layout.c_fg_mine, null);
		this.inflater=inflater;
		this.activity = (MainActivity) getActivity();
		initView();
		return view;
	}
	private void initView(){
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		iv_left.setVisibility(View.GONE);
		tv_tit = (TextView) view.findViewById(R.id.tv_title);
		tv_tit.setText("个人中心");
		set_hotline = (TextView) view.findViewById(R.id.set_hotline);
		app_version = (TextView) view.findViewById(R.id.app_version);
		try {
			PackageManager manager = activity.getPackageManager();
			// Flag 0 asks for no extra package data, since only versionName is read.
			info = manager.getPackageInfo(activity.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		app_version.setText(info.versionName);
		mine_account = (RelativeLayout) view.findViewById(R.id.mine_account);
		change_account = (RelativeLayout) view.findViewById(R.id.change_account);
		bank_info = (RelativeLayout) view.findViewById(R.id.bank_info);
		company_info = (RelativeLayout) view.findViewById(R.id.company_info);
		update = (RelativeLayout) view.findViewById(R.id.update);
		feedback_manager = (RelativeLayout) view.findViewById(R.id.feedback_manager);
		about_us = (RelativeLayout) view.findViewById(R.id.about_us);
		hotline = (RelativeLayout) view.findViewById(R.id.hotline);
		feedback = (RelativeLayout) view.findViewById(R.id.feedback);
		notice_mine = (RelativeLayout) view.findViewById(R.id.notice_mine);
		
		mine_companyName = (TextView) view.findViewById(R.id.mine_companyName);
		// The company name comes from the application singleton and is set once per view creation,
		// so it stays the same until the view is rebuilt.
		mine_companyName.setText(MyApplication.getInstance().getCompany());
		
		
		mine_account.setOnClickListener(this);
		change_account.setOnClickListener(this);
		bank_info.setOnClickListener(this);
		company_info.setOnClickListener(this);
		update.setOnClickListener(this);
		feedback_manager.setOnClickListener(this);
		about_us.setOnClickListener(this);
		hotline.setOnClickListener(this);
		feedback.setOnClickListener(this);
		notice_mine.setOnClickListener(this);
		// Registering the update listener here puts it in place before any tap on the update row
		// can start a check.
		initDatas();
	}
	/**
     * 初始化更新模块
     */
    private void initDatas() {
        // With the automatic popup off, the listener below is the only place an update result
        // reaches the user.
        UmengUpdateAgent.setUpdateAutoPopup(false);// 设置关闭自动更新
        // The listener captures activity, so its toasts and dialog are shown in the host
        // MainActivity.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        // Trace: the first status 0 only sets isUpdate to true; the second and
                        // every later status 0 shows the dialog with that response.
                        if (isUpdate) {
                            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                        } else {                                                            // 有更新
                            isUpdate = true;
                        }
                        break;
                    case 1: // has no update
                        // Same pattern: the first no-update result is silent and each later one
                        // shows the toast, because isNoUpdate is set true on every pass.
                        if (isNoUpdate) {
                            //没有更新
                            Toast.makeText(activity, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                        }
                        isNoUpdate = true;
                        break;
                    // A timeout always shows a toast; status codes other than 0, 1 and 3 fall
                    // through with no feedback.
                    case 3: // time out
                        Toast.makeText(activity, "更新超时！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.change_account:	//切换帐号
			// No intent flags are set and the host is not finished here.
			Intent intentchangeaccout = new Intent(activity, LoginActivity.class);
			startActivity(intentchangeaccout);
			break;
		case R.id.bank_info:	//银行账号
			Intent intentbank = new Intent(activity, BankAccountActivity.class);
			startActivity(intentbank);
			break;
		case R.id.mine_account: //我的账号
			Intent intentaccount = new Intent(activity, MyAccountActivity.class);
			startActivity(intentaccount);
			break;
		case R.id.company_info:	//公司信息
			Intent intentcompany = new Intent(activity, CompanyInfoActivity.class);
			startActivity(intentcompany);
			break;
		case R.id.update:	//更新
			// Starts a check whose outcome is delivered to the listener set in initDatas.
			UmengUpdateAgent.forceUpdate(activity);
			break;
		case R.id.about_us:	//关于我们
			Intent intentabout = new Intent(activity, AboutActivity.class);
			startActivity(intentabout);
			break;
		case R.id.hotline:
			// The number dialled is whatever text the hotline label shows, trimmed; ACTION_CALL
			// places the call directly and needs the CALL_PHONE permission.
			String tel = set_hotline.getText().toString().trim();
	        intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ tel));
	        startActivity(intent);
			break;
		case R.id.notice_mine:	//通知列表
			Intent i = new Intent(activity, NoticeActivity.class);
			startActivity(i);
			break;
		case R.id.feedback:	//意见反馈中心
			Intent intentfeed = new Intent(activity, FeedBackActivity.class);
			startActivity(intentfeed);
			break;
		case R.id.feedback_manager:	//反馈信息
			startActivity(new Intent(activity, FeedBackMgrActivity.class));
			break;
		default:
			break;
		}
		
	}
	
	
}
