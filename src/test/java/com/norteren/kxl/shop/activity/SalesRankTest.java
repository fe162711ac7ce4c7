/*
 * Checks the sales ranking screen, opened from the shop menu, against a reset server. The list
 * first ranks goods by quantity sold with a SaleRankAdapter. The saleMoney button switches it to a
 * GoodsSaleMoneyAdapter ranked by amount, and the tests wait on the adapter's class to know which
 * reply has been applied. rows joins each row's name and final line so a whole ranking is compared
 * in one string.
 */
package com.norteren.kxl.shop.activity;

import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.shop.MainActivity;
import com.norteren.kxl.shop.adapter.GoodsSaleMoneyAdapter;
import com.norteren.kxl.shop.adapter.SaleRankAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SalesRankTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	private SalesRankAvtivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ly_xiaoshou).performClick();
		return Robolectric.buildActivity(SalesRankAvtivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Name and last line of each row. */
	private static String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			b.append(text(row, R.id.item_monthinfo)).append(' ').append(text(row, R.id.item_monthcount)).append('\n');
		}
		return b.toString();
	}

	@Test
	public void ranksByQuantityAndByAmountWithTheTopThreeMarked() throws Exception {
		SalesRankAvtivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.goodsrank_list);
		// The list may hold no adapter while loading; only a SaleRankAdapter means the quantity
		// reply is in.
		TestSupport.waitUntil(() -> lv.getAdapter() instanceof SaleRankAdapter);
		assertEquals("可口可乐 销量：8瓶\n雪碧 销量：5瓶\n橙汁 销量：4盒\n苹果汁 销量：4盒\n苏打饼干 销量：2包\n"
				+ "水果糖 销量：2袋\n夹心饼干 销量：1包\n奶糖 销量：1袋\n", rows(lv));
		View first = lv.getAdapter().getView(0, null, lv);
		// The top three rows carry a rank number and a badge background; from the fourth row on,
		// both are empty.
		assertEquals("1", text(first, R.id.txt_ranking));
		assertEquals("¥ 3.00", text(first, R.id.item_monthprice));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(lv.getAdapter(), lv, 1, 0, R.id.info_img);
		assertNotNull(first.findViewById(R.id.info_ranking).getBackground());
		assertEquals("3", text(lv.getAdapter().getView(2, null, lv), R.id.txt_ranking));
		View fourth = lv.getAdapter().getView(3, null, lv);
		assertEquals("", text(fourth, R.id.txt_ranking));
		assertNull(fourth.findViewById(R.id.info_ranking).getBackground());

		// Selecting the amount view marks its button selected and replaces the adapter.
		a.findViewById(R.id.saleMoney).performClick();
		assertEquals(true, a.findViewById(R.id.saleMoney).isSelected());
		TestSupport.waitUntil(() -> lv.getAdapter() instanceof GoodsSaleMoneyAdapter);
		assertEquals("橙汁 金额：21.00 元\n可口可乐 金额：20.90 元\n水果糖 金额：20.00 元\n苹果汁 金额：18.00 元\n"
				+ "雪碧 金额：15.00 元\n奶糖 金额：14.00 元\n苏打饼干 金额：13.60 元\n夹心饼干 金额：8.50 元\n", rows(lv));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(lv.getAdapter(), lv, 1, 0, R.id.info_img);
	}

	@Test
	public void aNewSaleMovesAProductUpTheRanking() throws Exception {
		// Adds 9 units of goods 12 at 7.00, more than cola's 8, so 威化饼干 goes to the top of both
		// rankings, with 9 × 7.00 = 63.00 above the earlier top amount of 21.00.
		ShopServer.update("INSERT INTO order_line(order_code,goods_id,num,price) VALUES ('SO20260006',12,9,7.00)");
		SalesRankAvtivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.goodsrank_list);
		TestSupport.waitUntil(() -> lv.getAdapter() instanceof SaleRankAdapter);
		assertEquals("威化饼干", text(lv.getAdapter().getView(0, null, lv), R.id.item_monthinfo));
		a.findViewById(R.id.saleMoney).performClick();
		TestSupport.waitUntil(() -> lv.getAdapter() instanceof GoodsSaleMoneyAdapter);
		assertEquals("金额：63.00 元", text(lv.getAdapter().getView(0, null, lv), R.id.item_monthcount));
	}
}
