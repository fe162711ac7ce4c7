/*
 * Tests the orders tab of the main screen: status filters chosen through the search_txt buttons,
 * opening an order with its goods and return screens, and paging. setUp opens main on "orderFg",
 * settles the paused background tasks, and keeps the tab view and its list for the tests. Every
 * action that reloads is followed by Steps.settle(tasks), because the list changes only once those
 * tasks have run.
 */
package com.norteren.kxl.customer.orderfg;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	private PausedExecutorService tasks;
	private MainActivity main;
	private View tab;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		tasks = Steps.asyncTasks();
		main = Steps.openMain("orderFg").get();
		Steps.settle(tasks);
		tab = Steps.tab(main, R.id.c_order_fragment);
		list = (ListView) tab.findViewById(R.id.c_lv_order);
	}

	@Test
	public void ordersTabListsTheUsersOrdersByStatusAndOpensOne() throws Exception {
		// The first view shows one order, SO20260004, labelled 已付款.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("SO20260004", text(row(list, 0), R.id.order_code_num));
		assertEquals("已付款", text(row(list, 0), R.id.order_status_txt));

		tab.findViewById(R.id.search_txt2).performClick();
		Steps.settle(tasks);
		// The search_txt2 filter lists SO20260002 and then SO20260003.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("SO20260002", text(row(list, 0), R.id.order_code_num));
		assertEquals("订单金额：¥27.00", text(row(list, 0), R.id.order_amount));
		assertEquals("SO20260003", text(row(list, 1), R.id.order_code_num));

		list.performItemClick(row(list, 0), 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		// A row passes "order" as the order extra, and the detail screen then hides the submit
		// button.
		assertEquals("order", open.getStringExtra("order"));
		OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
		assertEquals("订单编号：SO20260002", text(order, R.id.orderdetail_lsn));
		assertEquals("订单金额：¥27.00", text(order, R.id.orderdetail_money));
		assertEquals(View.GONE, order.findViewById(R.id.orderdetail_submit).getVisibility());
		order.findViewById(R.id.orderdetail_goods).performClick();
		Intent goods = shadowOf(order).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
		// The goods screen receives the order code and isPay "2", joined with a space so that one
		// assertion checks both.
		assertEquals("SO20260002 2", goods.getStringExtra("order_lsn") + " " + goods.getStringExtra("isPay"));
		order.findViewById(R.id.orderdetail_back).performClick();
		Intent back = shadowOf(order).getNextStartedActivity();
		assertEquals(BackGoodsListActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("SO20260002", back.getStringExtra("order_lsn"));
	}

	@Test
	public void ordersComeTenAtATimeAndPullDownReloads() throws Exception {
		// Eleven orders, SO20260010 to SO20260020, are added for user 1001 with the same fixed
		// values, and the search_txt4 filter shows the first ten.
		for (int i = 10; i < 21; i++)
			ShopServer.update("INSERT INTO orders VALUES (?, '1001', 1.00, '4', '0', CURRENT_TIMESTAMP, '张三', '', '')", "SO202600" + i);
		tab.findViewById(R.id.search_txt4).performClick();
		Steps.settle(tasks);
		assertEquals(10, list.getAdapter().getCount());
		OrderFragement fragment = (OrderFragement) main.getSupportFragmentManager().findFragmentById(R.id.c_order_fragment);
		// onLoad fetches the next page and takes the list from 10 to 12 rows, so that filter holds
		// 12 orders, 11 of them inserted above.
		fragment.onLoad();
		Steps.settle(tasks);
		assertEquals(12, list.getAdapter().getCount());

		ShopServer.update("INSERT INTO orders VALUES ('SO20260099', '1001', 1.00, '4', '0', CURRENT_TIMESTAMP, '张三', '', '')");
		// After SO20260099 is added, onRefresh starts again at one page of 10. The next onLoad
		// then reaches 13, the earlier 12 plus the new order.
		fragment.onRefresh();
		Steps.settle(tasks);
		assertEquals(10, list.getAdapter().getCount());
		fragment.onLoad();
		Steps.settle(tasks);
		assertEquals(13, list.getAdapter().getCount());
	}
}
