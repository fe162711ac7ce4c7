/*
 * Shows either an order to confirm or an existing order, chosen by the order extra in initData.
 * onResume reloads the default address (status "1") every time the screen comes back, so a choice
 * made in AddressActivity shows at once and submit reads the latest one. Submit builds the goods
 * list from the cart or from the single buy-now product, posts it with the address to
 * customer_orderSubmit.ashx through getServer, and processSuccessResult toasts the server's Msg
 * and closes the screen when isSuccess is "true".
 */
package com.norteren.kxl.customer.orderfg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.modle.C_SaleCar;
import com.norteren.kxl.customer.modle.C_SaleCarDao;
import com.norteren.kxl.customer.modle.C_address;
import com.norteren.kxl.customer.modle.C_addressDao;
import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单详情 (customer side). Its callers put String extras:
 * <ul>
 * <li>OrderFragement: {@code order}="order", {@code order_lsn}, {@code money}, {@code isPay}
 * (the order's status);</li>
 * <li>ShopCarFragement (cart checkout): {@code order}="buy", {@code buyGoods}="1",
 * {@code money};</li>
 * <li>C_GoodsDetailActivity (buy now): {@code order}="buy", {@code buyGoods}="0",
 * {@code money}, {@code count}, {@code goodsColors}, {@code goodsunits}, {@code goodsmodle},
 * {@code productsId}.</li>
 * </ul>
 * "buy" shows the default delivery address and submits the order; "order" opens the order's goods
 * and the return of its goods.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView orderdetail_lsn;
	private TextView orderdetail_money;
	private TextView orderdetail_man;
	private TextView orderdetail_addr;
	private View orderdetail_address;
	private View orderdetail_goods;
	private View orderdetail_back;
	private Button orderdetail_submit;
	/**
	 * Null on the buy path, where no order_lsn extra is put; there it is only hidden, and the
	 * goods and return rows that pass it on are hidden too.
	 */
	private String order_lsn;
	/**
	 * Set in onResume before any click can arrive; an id of 0 means no default address was found.
	 */
	private C_address address;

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
		orderdetail_man = (TextView) findViewById(R.id.orderdetail_man);
		orderdetail_addr = (TextView) findViewById(R.id.orderdetail_addr);
		orderdetail_address = findViewById(R.id.orderdetail_address);
		orderdetail_address.setOnClickListener(this);
		orderdetail_goods = findViewById(R.id.orderdetail_goods);
		orderdetail_goods.setOnClickListener(this);
		orderdetail_back = findViewById(R.id.orderdetail_back);
		orderdetail_back.setOnClickListener(this);
		orderdetail_submit = (Button) findViewById(R.id.orderdetail_submit);
		orderdetail_submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		order_lsn = getIntent().getStringExtra("order_lsn");
		// Any value other than "buy", including a missing extra, takes the order-view path.
		boolean buy = "buy".equals(getIntent().getStringExtra("order"));
		if (buy) {
			// Buy mode retitles the screen and hides the order number, which does not exist yet.
			tv_title.setText("确认订单");
			orderdetail_lsn.setVisibility(View.GONE);
		} else {
			orderdetail_lsn.setText("订单编号：" + order_lsn);
		}
		orderdetail_money.setText("订单金额：¥" + getIntent().getStringExtra("money"));
		// Exactly one pair is visible: address and submit for buy, goods and return for an
		// existing order.
		orderdetail_address.setVisibility(buy ? View.VISIBLE : View.GONE);
		orderdetail_submit.setVisibility(buy ? View.VISIBLE : View.GONE);
		orderdetail_goods.setVisibility(buy ? View.GONE : View.VISIBLE);
		orderdetail_back.setVisibility(buy ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The default address may have been chosen in AddressActivity meanwhile.
		address = new C_addressDao(this).QueryByStatus2("1");
		if (address.getId() == 0) {
			orderdetail_man.setText("请填写收货地址");
			orderdetail_addr.setText("");
		} else {
			orderdetail_man.setText(address.getLock_man() + "  " + address.getLock_phone());
			orderdetail_addr.setText(address.getLock_area() + address.getLock_address());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.orderdetail_address:
			startActivity(new Intent(this, AddressActivity.class));
			break;
		case R.id.orderdetail_goods:
			Intent goods = new Intent(this, GoodsListActivity.class);
			goods.putExtra("order_lsn", order_lsn);
			goods.putExtra("isPay", getIntent().getStringExtra("isPay"));
			startActivity(goods);
			break;
		case R.id.orderdetail_back:
			Intent back = new Intent(this, BackGoodsListActivity.class);
			back.putExtra("order_lsn", order_lsn);
			startActivity(back);
			break;
		case R.id.orderdetail_submit:
			// Stops the submit without an address, since its fields fill customer_name, phone and
			// address below.
			if (address.getId() == 0) {
				showShortToast("请填写收货地址");
				break;
			}
			String uid = MyApplication.getInstance().getUserId_2();
			List<C_SaleCar> list;
			// buyGoods "1" takes this user's cart rows from C_SaleCarDao; anything else builds one
			// row from the buy-now extras, so count "3" becomes prodCount 3.
			if ("1".equals(getIntent().getStringExtra("buyGoods"))) {
				list = new C_SaleCarDao(this).QueryByStatus(uid);
			} else {
				C_SaleCar goods1 = new C_SaleCar();
				goods1.setSaleCar_prodID(getIntent().getStringExtra("productsId"));
				goods1.setProdCount(Integer.parseInt(getIntent().getStringExtra("count")));
				goods1.setSaleCar_prodUnit(getIntent().getStringExtra("goodsunits"));
				goods1.setSaleCar_prodModle(getIntent().getStringExtra("goodsmodle"));
				goods1.setSaleCar_prodColor(getIntent().getStringExtra("goodsColors"));
				list = new ArrayList<C_SaleCar>();
				list.add(goods1);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("money", getIntent().getStringExtra("money"));
			map.put("customer_name", address.getLock_man());
			map.put("phone", address.getLock_phone());
			map.put("address", address.getLock_area() + address.getLock_address());
			// Both paths end as C_SaleCar rows, so getProdStr sends them in the same format.
			map.put("listStr", C_SaleCar.getProdStr(list));
			// "upload" sends the map as a form POST; getServer also adds this screen's method
			// field, which it never sets, as the method parameter.
			getServer("http://orders.example/B2Bashx/customer_orderSubmit.ashx", map, "upload");
			break;
		default:
			break;
		}
	}

	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject json = CommonTool.parseFromJson(res);
		showShortToast(CommonTool.getJsonString(json, "Msg"));
		// On failure the screen stays open, so the user can retry after reading Msg.
		if (CommonTool.getJsonString(json, "isSuccess").equals("true")) {
			finish();
		}
	}
}
