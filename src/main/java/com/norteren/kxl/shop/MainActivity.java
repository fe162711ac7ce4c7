/*
 * Shows the merchant's shop management menu. initView fills the title bar, shows the shop name and
 * makes this activity the click listener for eight menu rows and the right-hand title text.
 * onClick maps each row id to the screen it opens. Both the right-hand text and the back key go to
 * ChoseActivity and close this screen.
 */
package com.norteren.kxl.shop;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.login.ChoseActivity;
import com.norteren.kxl.shop.activity.AuditReturnAvtivity;
import com.norteren.kxl.shop.activity.CommentMgrAvtivity;
import com.norteren.kxl.shop.activity.EarningsReportsActivity;
import com.norteren.kxl.shop.activity.GoodsMgrAvtivity;
import com.norteren.kxl.shop.activity.OrderListAvtivity;
import com.norteren.kxl.shop.activity.ProdReconciliation;
import com.norteren.kxl.shop.activity.SalesRankAvtivity;
import com.norteren.kxl.shop.activity.SendConfirmAvtivity;

/*
 * 商家登录进入到管理店铺的界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

	private TextView shop_name,shop_info;
	private RelativeLayout ly_duizhang,ly_shouyi,ly_xiaoshou,ly_orderlist,ly_prodmgr,ly_shenhe,ly_fahuo,ly_pinglun;
	@Override
	protected void initView() {
		super.initView();
		// The layout is set before initTitle and before every findViewById below, because those
		// lookups search this activity's content view.
		setContentView(R.layout.activity_main);
		initTitle();
		// No back arrow is shown; the right-hand text, labelled as cancel, is this screen's way
		// out instead.
		iv_left.setVisibility(View.GONE);
		tv_title.setText("管理店铺");
		tv_right.setText("取  消");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
		
		shop_name=(TextView) findViewById(R.id.shop_name);
		shop_info=(TextView) findViewById(R.id.shop_info);
		
		ly_duizhang=(RelativeLayout) findViewById(R.id.ly_duizhang);
		ly_shouyi=(RelativeLayout) findViewById(R.id.ly_shouyi);
		ly_xiaoshou=(RelativeLayout) findViewById(R.id.ly_xiaoshou);
		ly_orderlist=(RelativeLayout) findViewById(R.id.ly_orderlist);
		ly_prodmgr=(RelativeLayout) findViewById(R.id.ly_prodmgr);
		ly_shenhe=(RelativeLayout) findViewById(R.id.ly_shenhe);
		ly_fahuo=(RelativeLayout) findViewById(R.id.ly_fahuo);
		ly_pinglun=(RelativeLayout) findViewById(R.id.ly_pinglun);
		
		ly_duizhang.setOnClickListener(this);
		ly_shouyi.setOnClickListener(this);
		ly_xiaoshou.setOnClickListener(this);
		ly_orderlist.setOnClickListener(this);
		ly_prodmgr.setOnClickListener(this);
		ly_shenhe.setOnClickListener(this);
		ly_fahuo.setOnClickListener(this);
		ly_pinglun.setOnClickListener(this);
		
		// Only the shop name is filled in, and it comes from the application-wide MyApplication
		// instance rather than from this screen's intent.
		shop_name.setText(MyApplication.getInstance().getName());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_duizhang:
			Intent intent=new Intent(this,ProdReconciliation.class);
			startActivity(intent);
			break;
		case R.id.ly_shouyi:
			Intent intent1=new Intent(this,EarningsReportsActivity.class);
			startActivity(intent1);
			break;
		case R.id.ly_xiaoshou:
			Intent intent2=new Intent(this,SalesRankAvtivity.class);
			startActivity(intent2);
			break;
		case R.id.ly_orderlist:
			Intent intent3=new Intent(this,OrderListAvtivity.class);
			startActivity(intent3);
			break;
		case R.id.ly_prodmgr:
			Intent intent4=new Intent(this,GoodsMgrAvtivity.class);
			// The extra "type" goes in as the String "0", not an int, so the receiving screen must
			// read it with getStringExtra.
			intent4.putExtra("type", "0");
			startActivity(intent4);
			break;
		case R.id.ly_shenhe:
			Intent intent5=new Intent(this,AuditReturnAvtivity.class);
			startActivity(intent5);
			break;
		case R.id.ly_fahuo:
			Intent intent6=new Intent(this,SendConfirmAvtivity.class);
			startActivity(intent6);
			break;
		case R.id.ly_pinglun:
			Intent intent7=new Intent(this,CommentMgrAvtivity.class);
			startActivity(intent7);
			break;
		case R.id.tv_right:
			Intent in=new Intent(this,ChoseActivity.class);
			startActivity(in);
			// Finishing right after startActivity takes this screen off the back stack, so
			// ChoseActivity takes its place.
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the right-hand text, but the event is still passed to
		// super and its result returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in=new Intent(this,ChoseActivity.class);
			startActivity(in);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
