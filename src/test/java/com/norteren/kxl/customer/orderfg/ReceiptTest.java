/*
 * Tests the goods list of order SO20260002: confirming receipt of chosen lines, select-all, an
 * order with no goods, the bar that depends on isPay, and deleting a row by long press. open
 * builds the screen with the order code and isPay, then waits until all three lines have loaded.
 * received reads each line's received flag, together with the order's status, in line id order.
 */
package com.norteren.kxl.customer.orderfg;

import static com.norteren.kxl.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	private GoodsListActivity open(String isPay) throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
				.putExtra("order_lsn", "SO20260002").putExtra("isPay", isPay);
		GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class, in).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_goods);
		// Waiting for exactly three rows, the lines of SO20260002, ensures each test starts with
		// the full list.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return a;
	}

	private String received() throws Exception {
		return Steps.db("SELECT l.received r, o.status s FROM order_line l JOIN orders o ON o.code = l.order_code"
				+ " WHERE o.code = 'SO20260002' ORDER BY l.id");
	}

	@Test
	public void receivingChosenGoodsMarksThemOnTheServer() throws Exception {
		GoodsListActivity a = open("2");
		ListView list = (ListView) a.findViewById(R.id.lv_goods);
		assertEquals("苏打饼干", TestSupport.text(row(list, 0), R.id.c_homelist_prodName));
		// Quantity and spec are joined with no separator.
		assertEquals("数量:2包规格:400g", TestSupport.text(row(list, 0), R.id.c_homelist_spec));
		// the pictures' paths are on the shop's host
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(list.getAdapter(), list, 1, 0, R.id.c_homelist_prodimage);
		// Tapping row 0 chooses only that line, so after submit just the first line is marked
		// received: [{r:1,s:2},{r:0,s:2},{r:0,s:2}], with the order still at status 2.
		list.performItemClick(row(list, 0), 0, 0);
		a.findViewById(R.id.receipt_submit).performClick();
		TestSupport.waitForToast("确认收货成功");
		TestSupport.waitUntil(() -> a.isFinishing());
		assertEquals("[{r:1,s:2},{r:0,s:2},{r:0,s:2}]", received());

		GoodsListActivity again = open("2");
		// On a reopened screen, select-all marks the remaining lines as well. With every line at r
		// 1, the order status is expected to become 1.
		again.findViewById(R.id.goodslist_checked_all).performClick();
		again.findViewById(R.id.receipt_submit).performClick();
		TestSupport.waitUntil(() -> again.isFinishing());
		assertEquals("[{r:1,s:1},{r:1,s:1},{r:1,s:1}]", received());

		GoodsListActivity none = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("order_lsn", "SO0").putExtra("isPay", "2")).setup().get();
		none.findViewById(R.id.goodslist_checked_all).performClick(); // no goods came: nothing to choose
		none.findViewById(R.id.receipt_submit).performClick();
		// Select-all found nothing to choose, so submit stops at the same toast as an empty
		// choice.
		assertEquals("您还未选择任何商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void barFollowsIsPayAndSubmitNeedsAChoiceAndLongPressDeletes() throws Exception {
		// With isPay "1" the fl_bg1 bar is hidden; with "2" its submit button is used below.
		assertEquals(View.GONE, open("1").findViewById(R.id.fl_bg1).getVisibility());
		GoodsListActivity a = open("2");
		a.findViewById(R.id.receipt_submit).performClick();
		assertEquals("您还未选择任何商品", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) a.findViewById(R.id.lv_goods);
		// The long-press listener is called directly on row 1. After confirming, the row leaves
		// the list, and 可口可乐 moves up to row 1. The screen stays open, and the server still holds
		// all three lines at r 0 with status 2.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
		Steps.clickDialog("确认");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("可口可乐", TestSupport.text(row(list, 1), R.id.c_homelist_prodName));
		assertFalse(a.isFinishing());
		assertEquals("[{r:0,s:2},{r:0,s:2},{r:0,s:2}]", received());
	}
}
