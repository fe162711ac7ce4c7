/*
 * Tests placing an order in OrderDetailActivity, either from a cart checkout or from buy-now
 * extras, and the rows the server then holds, read as text through Steps.db. setUp resets the
 * server, signs in, and keeps the PausedExecutorService from Steps.asyncTasks. That service is
 * passed to Steps.settle after each action that loads data. defaultAddress stores the address that
 * the order screen fills in as receiver and delivery address.
 */
package com.norteren.kxl.customer.orderfg;

import static com.norteren.kxl.customer.Steps.db;
import static com.norteren.kxl.TestSupport.row;
import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.Steps;
import com.norteren.kxl.customer.modle.C_address;
import com.norteren.kxl.customer.modle.C_addressDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	private PausedExecutorService tasks;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		tasks = Steps.asyncTasks();
	}

	private void defaultAddress() {
		C_address a = new C_address();
		a.setUid("uid");
		a.setLock_man("张三");
		a.setLock_phone("13800000001");
		a.setLock_area("南京市");
		a.setLock_address("中山路1号");
		// The stored address is marked with isChecked "1". The last test shows the prompt the
		// order screen gives when no address is stored.
		a.setIsChecked("1");
		new C_addressDao(RuntimeEnvironment.getApplication()).Insert(a);
	}

	private OrderDetailActivity open(Intent in) {
		return Robolectric.buildActivity(OrderDetailActivity.class, in).setup().get();
	}

	@Test
	public void cartCheckoutMovesTheChosenRowsIntoANewOrder() throws Exception {
		defaultAddress();
		ActivityController<MainActivity> controller = Steps.openMain("homeFg");
		MainActivity main = controller.get();
		main.findViewById(R.id.c_tab_fg_shopCar).performClick();
		// Settling after the tab switch lets the cart load finish before its rows are read.
		Steps.settle(tasks);
		View cart = Steps.tab(main, R.id.c_shopCar_fragment);
		ListView rows = (ListView) cart.findViewById(R.id.salecar_listview);
		// Only row 0 is checked, so the order covers only that line: goods 2, 2 units at 3.00, for
		// 6.00, shown as "订单金额：¥6.0".
		row(rows, 0).findViewById(R.id.check_layout).performClick();
		cart.findViewById(R.id.c_salecar_jiesuan).performClick();

		OrderDetailActivity buy = open(shadowOf(main).getNextStartedActivity());
		assertEquals("订单金额：¥6.0", text(buy, R.id.orderdetail_money));
		assertEquals("张三  13800000001", text(buy, R.id.orderdetail_man));
		assertEquals("南京市中山路1号", text(buy, R.id.orderdetail_addr));
		buy.findViewById(R.id.orderdetail_submit).performClick();
		TestSupport.waitForToast("订单提交成功");
		TestSupport.waitUntil(() -> buy.isFinishing());
		// The new order gets code SO20260007 with status 2, and it carries the default address's
		// receiver and address.
		assertEquals("[{status:2,shipped:0,total:6.00,customer_name:张三,address:南京市中山路1号}]",
				db("SELECT status, shipped, total, customer_name, address FROM orders WHERE code = 'SO20260007' AND uid = '1001'"));
		assertEquals("[{goods_id:2,num:2,price:3.00,received:0}]",
				db("SELECT goods_id, num, price, received FROM order_line WHERE order_code = 'SO20260007'"));
		assertEquals("[{stock:148,sales:82}]", db("SELECT stock, sales FROM goods WHERE id = 2"));

		// Pausing and resuming main reloads the cart, which is then expected to hold one row.
		controller.pause().resume();
		Steps.settle(tasks);
		assertEquals(1, rows.getAdapter().getCount());
		main.findViewById(R.id.c_tab_fg_order).performClick();
		// The new status-2 order shows at row 0 under the search_txt2 filter.
		Steps.tab(main, R.id.c_order_fragment).findViewById(R.id.search_txt2).performClick();
		Steps.settle(tasks);
		ListView orders = (ListView) Steps.tab(main, R.id.c_order_fragment).findViewById(R.id.c_lv_order);
		assertEquals("SO20260007", text(row(orders, 0), R.id.order_code_num));
	}

	private OrderDetailActivity buyNow(String count) {
		// One product is passed as extras: productsId "1", money "7.5", and the count given, along
		// with colour, unit and model.
		return open(new Intent().putExtra("order", "buy").putExtra("buyGoods", "0").putExtra("money", "7.5")
				.putExtra("count", count).putExtra("goodsColors", "红").putExtra("goodsunits", "瓶")
				.putExtra("goodsmodle", "500ml").putExtra("productsId", "1"));
	}

	@Test
	public void buyNowOrdersTheOneProduct() throws Exception {
		defaultAddress();
		buyNow("3").findViewById(R.id.orderdetail_submit).performClick();
		TestSupport.waitForToast("订单提交成功");
		// The stored total is the money extra, 7.50, and the line keeps num 3 and the model, unit
		// and colour from the extras.
		assertEquals("[{total:7.50,goods_id:1,num:3,modle:500ml,unit:瓶,color:红}]", db("SELECT total, goods_id, num,"
				+ " modle, unit, color FROM orders JOIN order_line ON order_code = code WHERE code = 'SO20260007'"));
		// Buying now is expected to leave the user's cart with two rows.
		assertEquals("[{n:2}]", db("SELECT COUNT(*) n FROM cart WHERE uid = '1001'"));
	}

	@Test
	public void anOrderNeedsAnAddressAndEnoughStock() throws Exception {
		OrderDetailActivity buy = buyNow("3");
		// With no address stored, the receiver label shows the prompt and submitting toasts it;
		// the address row opens AddressActivity.
		assertEquals("请填写收货地址", text(buy, R.id.orderdetail_man));
		buy.findViewById(R.id.orderdetail_submit).performClick();
		TestSupport.waitForToast("请填写收货地址");
		buy.findViewById(R.id.orderdetail_address).performClick();
		assertEquals(AddressActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());

		defaultAddress();
		// A count of 201 exceeds product 1's stock, so the order is refused with a stock toast
		// naming the product. The orders table still holds six rows, which shows the refused order
		// wrote nothing.
		buyNow("201").findViewById(R.id.orderdetail_submit).performClick();
		TestSupport.waitForToast("可口可乐库存不够！");
		assertEquals("[{n:6}]", db("SELECT COUNT(*) n FROM orders"));
	}
}
