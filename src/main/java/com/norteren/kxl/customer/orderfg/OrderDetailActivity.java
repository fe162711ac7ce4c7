package com.norteren.kxl.customer.orderfg;

import android.view.View;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;

/**
 * 订单详情 (customer side). A first version: it shows the order number (when opened from the
 * order list) and the amount. Its callers put String extras:
 * <ul>
 * <li>OrderFragement: {@code order}="order", {@code order_lsn}, {@code money};</li>
 * <li>ShopCarFragement (cart checkout): {@code order}="buy", {@code buyGoods}="1",
 * {@code money};</li>
 * <li>C_GoodsDetailActivity (buy now): {@code order}="buy", {@code buyGoods}="0",
 * {@code money}, {@code count}, {@code goodsColors}, {@code goodsunits}, {@code goodsmodle},
 * {@code productsId}.</li>
 * </ul>
 * Any of them may be missing; nothing here dereferences an extra.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView orderdetail_lsn;
	private TextView orderdetail_money;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.c_activity_orderdetail);
		initTitle();
		tv_title.setText("订单详情");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		orderdetail_lsn = (TextView) findViewById(R.id.orderdetail_lsn);
		orderdetail_money = (TextView) findViewById(R.id.orderdetail_money);
	}

	@Override
	protected void initData() {
		super.initData();
		String lsn = getIntent().getStringExtra("order_lsn");
		String money = getIntent().getStringExtra("money");
		if (lsn == null || lsn.equals("")) {
			orderdetail_lsn.setVisibility(View.GONE);
		} else {
			orderdetail_lsn.setVisibility(View.VISIBLE);
			orderdetail_lsn.setText("订单编号：" + lsn);
		}
		orderdetail_money.setText("订单金额：¥" + (money == null ? "" : money));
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
