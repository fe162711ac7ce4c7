/*
 * Shows a home screen that fetches store statistics from the server and writes them into its
 * counters, and turns taps on its panels into launches of the shop, customer or management
 * screens. initView must run before initData and processSuccessResult, because both use the views
 * it binds. initData sets the inherited method tag to chaoshi, and processSuccessResult reads that
 * tag to choose how to parse the reply. The back key is intercepted so that two presses within two
 * seconds end the process.
 */
package com.norteren.kxl.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.shop.activity.EarningsReportsActivity;
import com.norteren.kxl.shop.activity.GoodsMgrAvtivity;
import com.norteren.kxl.shop.activity.OrderListAvtivity;
import com.norteren.kxl.utils.CommonTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChoseActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout into_b2c;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; because it starts at
	 * zero, the first press always shows the hint.
	 */
	private long mExitTime;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_chose);
		MyApplication.getInstance().addActivity(this);
		initTitle();
		// Lets the update check run on any network, not only Wi-Fi, before update() starts it.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this); // 检查友盟更新
		tv_title.setText(MyApplication.getInstance().getName());
		iv_right.setVisibility(View.GONE);
		iv_left.setVisibility(View.GONE);
		payfor=(RelativeLayout) findViewById(R.id.payfor);
		payfor.setOnClickListener(this);
		
		rl_order=(RelativeLayout) findViewById(R.id.rl_order);
		rl_order.setOnClickListener(this);
		into_b2c = (RelativeLayout) findViewById(R.id.into_b2c);
		into_b2c.setOnClickListener(this);
		chose_adimg=(ImageView) findViewById(R.id.chose_adimg);
		shouyi = (RelativeLayout) findViewById(R.id.shouyi);
		shouyi.setOnClickListener(this);
		relative_shangjia = (RelativeLayout) findViewById(R.id.relative_shangjia);
		relative_shangjia.setOnClickListener(this);
		relative_shouyi = (RelativeLayout) findViewById(R.id.relative_shouyi);
		relative_shouyi.setOnClickListener(this);
		relative_dingdan = (RelativeLayout) findViewById(R.id.relative_dingdan);
		relative_dingdan.setOnClickListener(this);
		orderNum = (TextView) findViewById(R.id.orderNum);
		getMoney = (TextView) findViewById(R.id.getMoney);
		num_shangjiashangpin = (TextView) findViewById(R.id.num_shangjiashangpin);
		num_jinrishouyi = (TextView) findViewById(R.id.num_jinrishouyi);
		num_todayorder = (TextView) findViewById(R.id.num_todayorder);
	}

	@Override
	protected void initData() {
		super.initData();
		Map<String, String> map = new HashMap<String, String>();
		// processSuccessResult compares against this tag to parse the reply as statistics; the map
		// is empty, so the request carries no parameters.
		method = "chaoshi";
		getServer("http://shop.example/B2Bashx/B2BStatistics.ashx", map, "get");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.into_b2c:// 进入b2c客户模块
			Intent intent = new Intent(this, com.norteren.kxl.shop.MainActivity.class);
			intent.putExtra("b2c", "all");
			startActivity(intent);
			// Finishing removes this screen, so back from the shop does not return here; the
			// shouyi case below opens the same screen without finishing, so back does return here.
			finish();
			break;
		case R.id.shouyi:
			Intent intent2 = new Intent(this, com.norteren.kxl.shop.MainActivity.class);
			intent2.putExtra("b2c", "all");
			startActivity(intent2);
			break;
		case R.id.relative_shangjia:
			// 商家商品
			Intent intent3 = new Intent(this, GoodsMgrAvtivity.class);
			intent3.putExtra("type", "1");
			startActivity(intent3);
			break;
		case R.id.relative_shouyi:
			// 本日收益
			Intent intent4 = new Intent(this, EarningsReportsActivity.class);
			startActivity(intent4);
			break;
		case R.id.relative_dingdan:
			// 订单列表
			Intent intent5 = new Intent(this, OrderListAvtivity.class);
			startActivity(intent5);
			break;
     
		case R.id.payfor:
			Intent intent6 = new Intent(this, com.norteren.kxl.customer.MainActivity.class);
			intent6.putExtra("payMoney", "homeFg");
			startActivity(intent6);
			// Both customer entries pass a payMoney extra that names the fragment to open, homeFg
			// here and orderFg below, and both finish this screen.
			finish();
			break;
		case R.id.rl_order:
			Intent intent7 = new Intent(this, com.norteren.kxl.customer.MainActivity.class);
			intent7.putExtra("payMoney", "orderFg");
			startActivity(intent7);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		// Any tag other than chaoshi is treated as the advertisement reply, which only loads the
		// banner image.
		if (method.equals("chaoshi")) {
			JSONObject object = CommonTool.parseFromJson(res);
			String isSuccess = CommonTool.getJsonString(object, "isSuccess");
			String msg = CommonTool.getJsonString(object, "Msg");
			// isSuccess is compared with equals, so getJsonString must return a non-null value;
			// anything other than the text true shows the server's Msg instead.
			if (isSuccess.equals("true")) {
				String orderNumStr = CommonTool.getJsonString(object, "OrderSum");
				// 当日订单数量
				num_todayorder.setText(CommonTool.getJsonString(object, "csddsl") + "件");
				// 当日收益
				num_jinrishouyi.setText("¥" + CommonTool.getJsonString(object, "csddjr"));
				// 商家商品数量
				num_shangjiashangpin.setText(CommonTool.getJsonString(object, "cssjcp") + "件");
				// 订单数量
				orderNum.setText(orderNumStr + "单");
				// 总收益
				String money = CommonTool.getJsonString(object, "MoneySum");
				// An empty MoneySum shows as ¥ 0.0; a value such as 12.5 shows as ¥ 12.5.
				if (money.equals("")) {
					getMoney.setText("¥ 0.0");
				} else {
					getMoney.setText("¥ " + money);
				}

			} else {
				showShortToast(msg);
			}
		} else {
			JSONObject object = CommonTool.parseFromJson(res);
			String isSuccess = CommonTool.getJsonString(object, "isSuccess");
			String msg = CommonTool.getJsonString(object, "Msg");
			if (isSuccess.equals("true")) {
				String url="http://shop.example";
				ImageLoader.getInstance().displayImage(url, chose_adimg, CommonTool.getOptions(R.drawable.chose_ad));
			} else {
				showShortToast(msg);
			}
		}
	}

	// 两次返回键退出系统
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key counts, so a held key that sends repeats
		// cannot trigger both steps.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Example: a press at 10000 ms after one at 0 shows the hint and records 10000; a
			// second press at 11500 is only 1500 ms later, so the process is killed; a press at
			// 12500 would show the hint again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				showShortToast("再点一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				int pid = android.os.Process.myPid();
				if (pid != 0) {
					android.os.Process.killProcess(pid);
				}
			}
			// Returning true consumes the back press, so the default handling never closes the
			// activity.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private TextView orderNum;

	private RelativeLayout payfor;

	private RelativeLayout shouyi;

	private RelativeLayout relative_shouyi;

	private RelativeLayout relative_shangjia;

	private RelativeLayout relative_dingdan;

	private TextView getMoney;

	private TextView num_shangjiashangpin;

	private TextView num_jinrishouyi;

	private TextView num_todayorder;

	private ImageView chose_adimg;

	private RelativeLayout rl_order;

}
