/*
 * Tests the ranking tab on the main screen. It shows a purchase list (lv_line) and a returns list
 * (lv_pie), and clicking layout_pie swaps which frame is visible. setUp resets the server, signs
 * in user "test", opens main and clicks the notice tab. Each list gets its adapter only after
 * loading, so every check first waits for it. The second test writes return rows straight into the
 * server's tables before switching, so the returns ranking must reflect them.
 */
package com.norteren.kxl.customer.noticefg;

import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.homefg.C_GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("payMoney", "homeFg"))
				.setup().get();
		main.findViewById(R.id.c_tab_fg_notice).performClick();
	}

	@Test
	public void rankingsShowPurchasesAndReturnsAndOpenTheProduct() throws Exception {
		final ListView line = (ListView) main.findViewById(R.id.lv_line);
		TestSupport.waitUntil(() -> line.getAdapter() != null);
		// Seven products are ranked. Counts fall from 6 to 5 over the first two rows, row 0 shows
		// rank "1", and row 3 shows an empty rank.
		assertEquals(7, line.getAdapter().getCount());
		View first = line.getAdapter().getView(0, null, line);
		assertEquals("可口可乐", text(first, R.id.names));
		assertEquals("销量：6 瓶", text(first, R.id.moneys));
		assertEquals("1", text(first, R.id.txt_ranking));
		assertEquals("销量：5 瓶", text(line.getAdapter().getView(1, null, line), R.id.moneys));
		assertEquals("", text(line.getAdapter().getView(3, null, line), R.id.txt_ranking));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(line.getAdapter(), line, 1, 0, R.id.img_code);

		// Switching hides line_frame and shows pie_frame; the seeded returns hold only one
		// product.
		main.findViewById(R.id.layout_pie).performClick();
		final ListView pie = (ListView) main.findViewById(R.id.lv_pie);
		TestSupport.waitUntil(() -> pie.getAdapter() != null);
		assertEquals(View.GONE, main.findViewById(R.id.line_frame).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.pie_frame).getVisibility());
		assertEquals(1, pie.getAdapter().getCount());
		View back = pie.getAdapter().getView(0, null, pie);
		assertEquals("可口可乐", text(back, R.id.names));
		assertEquals("销量：2 瓶", text(back, R.id.moneys));

		// Tapping the return row opens C_GoodsDetailActivity, with that row's product id "1" as
		// the productId extra.
		pie.performItemClick(back, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(C_GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("productId"));
	}

	@Test
	public void returnRankingSumsTheUsersReturnedLinesPerProduct() throws Exception {
		// 1001 returns 4 橙汁 in two lines; 1002 returns 9 苹果汁, which 1001's ranking leaves out.
		String line = "INSERT INTO return_line(return_id,goods_id,num,price)"
				+ " SELECT MAX(id), ?, ?, 5.00 FROM return_req WHERE uid = ?";
		// Each line is attached to the newest return_req of the given uid through MAX(id). Its
		// parameters are goods_id, num and uid, so goods 3 gets 1 and then 3 units under 1001's
		// latest request.
		ShopServer.update(line, 3, 1, "1001");
		ShopServer.update(line, 3, 3, "1001");
		// 1002's request is inserted before its line, so that line's MAX(id) finds this new
		// request.
		ShopServer.update("INSERT INTO return_req(code,uid,order_money,back_money,apply_time,audit)"
				+ " VALUES ('SO20260006','1002',24.00,9.00,CURRENT_TIMESTAMP,'0')");
		ShopServer.update(line, 4, 9, "1002");
		main.findViewById(R.id.layout_pie).performClick();
		final ListView pie = (ListView) main.findViewById(R.id.lv_pie);
		TestSupport.waitUntil(() -> pie.getAdapter() != null);
		View top = pie.getAdapter().getView(0, null, pie);
		// 橙汁 tops the list with 1 + 3 = 4, above 可口可乐's 2 from the seeded data. If 1002's 9 were
		// counted, 苹果汁 would be first instead.
		assertEquals("橙汁", text(top, R.id.names));
		assertEquals("销量：4 盒", text(top, R.id.moneys));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(pie.getAdapter(), pie, 1, 0, R.id.img_code);
	}
}
