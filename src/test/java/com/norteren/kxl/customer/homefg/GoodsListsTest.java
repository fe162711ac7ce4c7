/*
 * Checks the category list, the three typed goods lists and the promotional screen against a fresh
 * server with the test user signed in. loaded waits for a list to reach an exact row count, which
 * also marks an asynchronous load as finished. pull, from HomeTest, drags the refresh layout and
 * idles past its delay; for an upward pull toBottom must come first. Server rows are changed
 * between pulls with ShopServer.update, so each reload can be told apart by its count.
 */
package com.norteren.kxl.customer.homefg;

import static com.norteren.kxl.customer.homefg.HomeTest.opensDetail;
import static com.norteren.kxl.customer.homefg.HomeTest.pull;
import static com.norteren.kxl.customer.homefg.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	private ListView loaded(Activity a, int list, int count) throws Exception {
		final ListView lv = (ListView) a.findViewById(list);
		// An exact count, not just a non-null adapter, keeps a partial or stale load from passing.
		TestSupport.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	/** Scrolls the list to its last row, as a finger does before pulling up. */
	private void toBottom(ListView lv) {
		lv.setSelection(lv.getAdapter().getCount() - 1);
		// Lets the main looper run the selection before the drag starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Pulls up at the bottom twice: the first shows count rows, the second says there is no more. */
	private void pullUpTwice(ListView lv, View layout, int count, String noMore) {
		toBottom(lv);
		pull(layout, false);
		// Asserted at once because pull has already idled past the load delay.
		assertEquals(count, lv.getAdapter().getCount());
		toBottom(lv);
		pull(layout, false);
		assertEquals(noMore, ShadowToast.getTextOfLatestToast());
	}

	private ALLGoodsActivity ofType(String type) {
		// goods_type picks the list: 1, 2 or 3, each with its own title and row layout.
		return Robolectric.buildActivity(ALLGoodsActivity.class, new Intent().putExtra("goods_type", type)).setup().get();
	}

	private String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void aCategoryListsItsGoodsAndReloads() throws Exception {
		Intent in = new Intent().putExtra("goodsCate", "碳酸饮料").putExtra("goodsCateId", "11");
		C_GoodsCateInfoActivity a = Robolectric.buildActivity(C_GoodsCateInfoActivity.class, in).setup().get();
		assertEquals("碳酸饮料商品列表", title(a));
		ListView lv = loaded(a, R.id.goodsprom_list, 3);
		// Taking good 9 off the shelf drops this category from 3 to 2 after a downward pull.
		ShopServer.update("UPDATE goods SET is_sale = '0' WHERE id = 9");
		pull(a.findViewById(R.id.goodsprom_contains), true);
		loaded(a, R.id.goodsprom_list, 2);
		// After the reload, row 1 is product 2.
		opensDetail(a, lv, 1, "2");

		// twelve goods show ten at a time
		ShopServer.update("UPDATE goods SET cate_id = 11, is_sale = '1'");
		// Moving all goods into category 11 and on sale gives 12: the reload shows 10, one pull up
		// shows 12, the next reports there is no more.
		pull(a.findViewById(R.id.goodsprom_contains), true);
		loaded(a, R.id.goodsprom_list, 10);
		pullUpTwice(lv, a.findViewById(R.id.goodsprom_contains), 12, "已经到底了！");
	}

	@Test
	public void eachTypeListsItsGoodsInItsOwnRows() throws Exception {
		ALLGoodsActivity promo = ofType("1");
		assertEquals("促销商品", title(promo));
		// Type 1 shows the promotional goods with their stock.
		ListView lv = loaded(promo, R.id.lv_allGoods, 3); // 可口可乐, 苹果汁, 水果糖
		assertEquals("苹果汁", row(lv, 1, R.id.c_homelist_prodName));
		assertEquals("库存：40盒", row(lv, 1, R.id.c_homelist_spec));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(lv.getAdapter(), lv, 1, 0, R.id.c_homelist_prodimage);
		opensDetail(promo, lv, 2, "7");

		ALLGoodsActivity hot = ofType("2");
		assertEquals("热销商品", title(hot));
		lv = loaded(hot, R.id.lv_allGoods, 10);
		// Type 2 is ordered by sales with its own row layout, so the second row is the 80-sale
		// good.
		assertEquals("雪碧", row(lv, 1, R.id.remai_prodName)); // by sales: 120, 80, 60 ...
		assertEquals("销量：80瓶", row(lv, 1, R.id.remai_xiaoliang));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(lv.getAdapter(), lv, 1, 0, R.id.remai_prodimage);
		opensDetail(hot, lv, 0, "1");

		// bought lately by the session's user (the call sends no uid)
		ALLGoodsActivity recent = ofType("3");
		assertEquals("最近购买", title(recent));
		// Type 3 holds seven goods, the one ordered longest ago last.
		lv = loaded(recent, R.id.lv_allGoods, 7);
		assertEquals("雪碧", row(lv, 6, R.id.c_homelist_prodName)); // ordered longest ago
		assertEquals("已售：80瓶", row(lv, 6, R.id.c_homelist_spec));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(lv.getAdapter(), lv, 6, 5, R.id.c_homelist_prodimage);
		opensDetail(recent, lv, 6, "2");
	}

	@Test
	public void pullUpShowsTheRestThenSaysThereIsNoMore() throws Exception {
		ALLGoodsActivity hot = ofType("2");
		ListView lv = loaded(hot, R.id.lv_allGoods, 10);
		// The hot list sits in col_contains and has 11 goods, so one pull up adds 1, and its
		// no-more toast differs from the category list's.
		pullUpTwice(lv, hot.findViewById(R.id.col_contains), 11, "没有更多数据");
	}

	@Test
	public void thePromotionalScreenListsThePromotionalGoods() throws Exception {
		PromotionalGoodsActivity a = Robolectric.buildActivity(PromotionalGoodsActivity.class,
				new Intent().putExtra("goods_type", "1")).setup().get();
		assertEquals("促销商品", title(a));
		ListView lv = loaded(a, R.id.lv_allGoods, 3);
		// The promotional screen, given type 1, lists the same 3 goods as the typed list.
		opensDetail(a, lv, 0, "1");
	}
}
