/*
 * Tests the shop's order screens under Robolectric against a test server whose orders and
 * return_req tables are read and changed through ShopServer. Each test starts from the state setUp
 * prepares. It builds one activity and waits for its list to fill. It then checks the rows against
 * database counts and values, clicks, and reads the database back. Expected row counts come from
 * count(), so they follow the rows the server holds plus any a test inserts.
 */
package com.norteren.kxl.shop.activity;

import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.Steps;
import com.norteren.kxl.shop.modle.C_SendConfirm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest {

	/**
	 * Runs before each test: the server is reset first, then the test user signs in.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	/**
	 * Returns the view for position i of the list with id listId.
	 */
	private static View row(Activity a, int listId, int i) {
		return TestSupport.row((ListView) a.findViewById(listId), i);
	}

	/** Waits until the list has an adapter with n rows. */
	private static void waitForRows(Activity a, int listId, int n) throws Exception {
		ListView lv = (ListView) a.findViewById(listId);
		// The null check is needed because the list has no adapter until its first load ends;
		// without it getCount would throw while waiting.
		TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
	}

	/**
	 * The condition is pasted into the SQL as is, so callers pass a complete clause such as
	 * "status = '2'"; the result is the n column.
	 */
	private static int count(String where) throws Exception {
		return ShopServer.one("SELECT COUNT(*) n FROM orders WHERE " + where).getInt("n");
	}

	@Test
	public void ordersOfStatus2ShowAndARowOpensItsDetail() throws Exception {
		OrderListAvtivity a = Robolectric.buildActivity(OrderListAvtivity.class).setup().get();
		// The list shown on opening must hold exactly the orders with status '2'.
		waitForRows(a, R.id.lv_orderlist, count("status = '2'"));
		View r = row(a, R.id.lv_orderlist, 0);
		String code = text(r, R.id.order_code_num);
		assertEquals("未收货", text(r, R.id.order_status_txt));
		// The amount text is the prefix plus the total column, looked up by the code read from the
		// same row.
		assertEquals("订单金额：¥" + ShopServer.one("SELECT total FROM orders WHERE code = ?", code).getString("total"),
				text(r, R.id.order_amount));
		// Only the prefix is checked, not an exact time.
		assertEquals(true, text(r, R.id.order_time).startsWith("订单时间：20"));
		ListView lv = (ListView) a.findViewById(R.id.lv_orderlist);
		// Clicking row 0 must start OrderDetailActivity with that row's code as the "order_lsn"
		// extra.
		lv.performItemClick(r, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(code, next.getStringExtra("order_lsn"));
	}

	@Test
	public void pullingUpShowsTheNextTenOrders() throws Exception {
		// i runs from 10 to 22, so 13 status '2' orders are added, with codes SO20260010 to
		// SO20260022.
		for (int i = 10; i < 23; i++)
			ShopServer.update("INSERT INTO orders VALUES ('SO202600" + i + "','1002',1,'2','0',CURRENT_TIMESTAMP,'王五','1','广州')");
		// Async tasks are paused so that each load runs only when settle is called, which lets the
		// test check the list between pages.
		PausedExecutorService tasks = Steps.asyncTasks();
		OrderListAvtivity a = Robolectric.buildActivity(OrderListAvtivity.class).setup().get();
		Steps.settle(tasks);
		ListView lv = (ListView) a.findViewById(R.id.lv_orderlist);
		// The first page holds 10 rows even though there are more orders.
		assertEquals(10, lv.getAdapter().getCount());
		// A second load must bring the list up to the full status '2' count. So the fixture orders
		// plus the 13 inserted ones must fit in two loads.
		a.onLoad();
		Steps.settle(tasks);
		assertEquals(count("status = '2'"), lv.getAdapter().getCount());
		// A third load finds nothing more and must show the no-more-data toast.
		a.onLoad();
		Steps.settle(tasks);
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachTabListsOnlyItsStatus() throws Exception {
		OrderListAvtivity a = Robolectric.buildActivity(OrderListAvtivity.class).setup().get();
		// tabs and statuses are paired by index.
		int[] tabs = { R.id.orderlist_txt1, R.id.orderlist_txt3, R.id.orderlist_txt4 };
		String[] statuses = { "1", "3", "4" };
		for (int t = 0; t < tabs.length; t++) {
			TextView tab = (TextView) a.findViewById(tabs[t]);
			tab.performClick();
			int n = count("status = '" + statuses[t] + "'");
			ListView lv = (ListView) a.findViewById(R.id.lv_orderlist);
			// The first-row check makes the wait ignore rows left from the previous tab when the
			// counts match. When n is 0 there is no row to check.
			TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n && (n == 0
					|| text(row(a, R.id.lv_orderlist, 0), R.id.order_status_txt).equals(tab.getText().toString())));
			for (int i = 0; i < n; i++)
				assertEquals(tab.getText().toString(), text(row(a, R.id.lv_orderlist, i), R.id.order_status_txt));
		}
	}

	@Test
	public void detailShowsTheCustomerAndTheGoods() throws Exception {
		// Opens the detail of fixture order SO20260002, which is expected to have 3 goods lines.
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("order_lsn", "SO20260002")).setup().get();
		waitForRows(a, R.id.goodsList, 3);
		assertEquals("张三", text(a, R.id.customer_name));
		assertEquals("13800000001", text(a, R.id.phoneNum));
		assertEquals("江苏省南京市中山路1号", text(a, R.id.customer_address));
		View r = row(a, R.id.goodsList, 0);
		assertEquals("苏打饼干", text(r, R.id.c_homelist_prodName));
		assertEquals("数量:2件/规格:400g", text(r, R.id.c_homelist_spec));
		assertEquals("¥ 6.80", text(r, R.id.c_homelist_price));
		ListView goods = (ListView) a.findViewById(R.id.goodsList);
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(goods.getAdapter(), goods, 1, 0, R.id.c_homelist_prodimage);
	}

	@Test
	public void anOrderWithNoLinesSaysNoData() throws Exception {
		// The inserted order has no goods lines, so the detail must show the no-data toast and
		// still fill in the customer.
		ShopServer.update("INSERT INTO orders VALUES ('SO20269999','1002',0,'4','0',CURRENT_TIMESTAMP,'王五','13800000003','广州')");
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("order_lsn", "SO20269999")).setup().get();
		TestSupport.waitForToast("暂无数据");
		assertEquals("王五", text(a, R.id.customer_name));
	}

	@Test
	public void confirmingShipmentMarksTheOrderShipped() throws Exception {
		SendConfirmAvtivity a = Robolectric.buildActivity(SendConfirmAvtivity.class).setup().get();
		// The list must hold every order whose status is not '1'.
		waitForRows(a, R.id.lv_sendconfirm, count("status <> '1'"));
		ListView lv = (ListView) a.findViewById(R.id.lv_sendconfirm);
		ListAdapter before = lv.getAdapter();
		int pos = -1;
		// Checks each row's button rule and finds the row whose getProdModel holds SO20260002. pos
		// stays -1 if no row matches.
		for (int i = 0; i < before.getCount(); i++) {
			C_SendConfirm o = (C_SendConfirm) before.getItem(i);
			View r = row(a, R.id.lv_sendconfirm, i);
			// shipped orders have no confirm button
			assertEquals(o.getStatus().equals("已发货") ? View.GONE : View.VISIBLE,
					r.findViewById(R.id.btn_confirm).getVisibility());
			if (o.getProdModel().equals("SO20260002"))
				pos = i;
		}
		View r = row(a, R.id.lv_sendconfirm, pos);
		assertEquals("购买人：张三", text(r, R.id.buy_man));
		assertEquals("商品总价：27.00元", text(r, R.id.goods_total_peice));
		assertEquals(3, ((ListView) r.findViewById(R.id.lv_goods)).getAdapter().getCount());
		r.findViewById(R.id.btn_confirm).performClick();
		// The reload after confirming installs a new adapter. The wait compares identity because
		// the row count does not change.
		TestSupport.waitUntil(() -> lv.getAdapter() != before);
		assertEquals("1", ShopServer.one("SELECT shipped FROM orders WHERE code = 'SO20260002'").getString("shipped"));
		assertEquals(View.GONE, row(a, R.id.lv_sendconfirm, pos).findViewById(R.id.btn_confirm).getVisibility());
	}

	@Test
	public void confirmingTheLastOrderWhenTheReloadIsEmptyLeavesNoRows() throws Exception {
		// After this update only SO20260002 stays in the list.
		ShopServer.update("UPDATE orders SET status = '1' WHERE code <> 'SO20260002'");
		SendConfirmAvtivity a = Robolectric.buildActivity(SendConfirmAvtivity.class).setup().get();
		waitForRows(a, R.id.lv_sendconfirm, 1);
		// meanwhile the order leaves the list on the server
		ShopServer.update("UPDATE orders SET status = '1'");
		// The reload after this confirm returns nothing. The list may then have no adapter or an
		// empty one, and both count as 0.
		row(a, R.id.lv_sendconfirm, 0).findViewById(R.id.btn_confirm).performClick();
		TestSupport.waitForToast("暂无数据");
		ListAdapter rows = ((ListView) a.findViewById(R.id.lv_sendconfirm)).getAdapter();
		assertEquals(0, rows == null ? 0 : rows.getCount());
	}

	@Test
	public void acceptingAReturnRecordsTheAudit() throws Exception {
		AuditReturnAvtivity a = Robolectric.buildActivity(AuditReturnAvtivity.class).setup().get();
		// The fixture holds one pending return request, for SO20260001.
		waitForRows(a, R.id.lv_shenhe, 1);
		View r = row(a, R.id.lv_shenhe, 0);
		assertEquals("张三", text(r, R.id.buy_man));
		assertEquals("5.00", text(r, R.id.goods_total_peice));
		ListView goods = (ListView) r.findViewById(R.id.lv_goods);
		// Builds the first inner goods row directly with getView and a null convertView.
		assertEquals("可口可乐", text(goods.getAdapter().getView(0, null, goods), R.id.item_commentgoods_name));
		r.findViewById(R.id.btn_confirm).performClick();
		// The accept goes through only after the dialog is confirmed.
		Steps.clickDialog("确认");
		TestSupport.waitForToast("已同意订单SO20260001的退货申请");
		// Audit '1' records an acceptance; the refusal test expects '2'.
		assertEquals("1", ShopServer.one("SELECT audit FROM return_req WHERE code = 'SO20260001'").getString("audit"));
		// A new screen must show no data, so an accepted request leaves the list.
		Robolectric.buildActivity(AuditReturnAvtivity.class).setup();
		TestSupport.waitForToast("暂无数据");
	}

	@Test
	public void refusingAReturnRecordsTheRefusal() throws Exception {
		AuditReturnAvtivity a = Robolectric.buildActivity(AuditReturnAvtivity.class).setup().get();
		waitForRows(a, R.id.lv_shenhe, 1);
		row(a, R.id.lv_shenhe, 0).findViewById(R.id.btn_cancle).performClick();
		// Refusing also asks for confirmation in a dialog.
		assertNotNull(ShadowDialog.getLatestDialog());
		Steps.clickDialog("确认");
		TestSupport.waitForToast("已拒绝订单SO20260001的退货申请");
		assertEquals("2", ShopServer.one("SELECT audit FROM return_req WHERE code = 'SO20260001'").getString("audit"));
	}
}
