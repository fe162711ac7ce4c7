/*
 * Checks shop goods management against a reset server. Each toggle of a product's shelf status is
 * checked three ways: the row's label, the prodStates column of the app's local GoodsMgrModel
 * table (read by localState), and goods.is_sale on the server. The all, shelved and unshelved tabs
 * filter the loaded list. The type extra decides whether the screen starts with all goods or only
 * the shelved ones.
 */
package com.norteren.kxl.shop.activity;

import static com.norteren.kxl.TestSupport.text;
import static com.norteren.kxl.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.dbhelper.DbOpenHelper;
import com.norteren.kxl.shop.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsMgrTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/**
	 * Reads the local shelf state for one product; it assumes the row exists, since getString on a
	 * cursor with no row throws.
	 */
	private static String localState(GoodsMgrAvtivity a, String prodId) {
		Cursor c = DbOpenHelper.getInstance(a).getReadableDatabase()
				.rawQuery("select prodStates from GoodsMgrModel where prodId = ?", new String[] { prodId });
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	@Test
	public void listsAllGoodsByTabAndTheStatusButtonTakesOneOffTheShelf() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ly_prodmgr).performClick();
		GoodsMgrAvtivity a = Robolectric.buildActivity(GoodsMgrAvtivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_goodsmgr);
		TestSupport.waitUntil(() -> lv.getAdapter() != null);
		// Opened from the menu with type 0, all 12 seeded goods show: 11 on the shelf and 1 off
		// it.
		assertEquals(12, lv.getAdapter().getCount());
		View cola = row(lv, 0);
		assertEquals("可口可乐", text(cola, R.id.item_goodsmgr_prodName));
		assertEquals("库存:200", text(cola, R.id.item_goodsmgr_kucun));
		assertEquals("红", text(cola, R.id.item_goodsmgr_yanse));
		assertEquals("已 上 架", text(cola, R.id.item_goodsmgr_show));
		a.findViewById(R.id.goodsmgr_show).performClick();
		assertEquals(11, lv.getAdapter().getCount());
		a.findViewById(R.id.goodsmgr_notshow).performClick();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("下架产品", text(row(lv, 0), R.id.goodsType));

		// Back on the all tab, the first row (goods 1, cola) is taken off the shelf.
		a.findViewById(R.id.goodsmgr_all).performClick();
		row(lv, 0).findViewById(R.id.item_goodsmgr_show).performClick();
		TestSupport.waitForToast("下架成功");
		assertEquals("已 下 架", text(row(lv, 0), R.id.item_goodsmgr_show));
		assertEquals("0", localState(a, "1"));
		// the customer side's lists read goods.is_sale
		assertEquals("0", ShopServer.one("SELECT is_sale FROM goods WHERE id = 1").getString("is_sale"));

		// a change the server refuses leaves the product as it was
		ShopServer.update("DELETE FROM goods WHERE id = 2");
		// The server no longer has goods 2, so its toggle gets 商品不存在, and both the label and the
		// local state stay on the shelf.
		row(lv, 1).findViewById(R.id.item_goodsmgr_show).performClick();
		TestSupport.waitForToast("商品不存在");
		assertEquals("已 上 架", text(row(lv, 1), R.id.item_goodsmgr_show));
		assertEquals("1", localState(a, "2"));
	}

	@Test
	public void fromTheChooserOnlyShelvedGoodsShowAndTogglesReachTheServer() throws Exception {
		// type 1 lists only shelved goods, 11 of them.
		GoodsMgrAvtivity a = Robolectric.buildActivity(GoodsMgrAvtivity.class, new Intent().putExtra("type", "1"))
				.setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_goodsmgr);
		TestSupport.waitUntil(() -> lv.getAdapter() != null);
		assertEquals(11, lv.getAdapter().getCount());
		row(lv, 1).findViewById(R.id.item_goodsmgr_show).performClick();
		TestSupport.waitForToast("下架成功");
		// A product taken off the shelf leaves this list at once, going from 11 to 10.
		assertEquals(10, lv.getAdapter().getCount());
		assertEquals("0", ShopServer.one("SELECT is_sale FROM goods WHERE id = 2").getString("is_sale"));

		a.findViewById(R.id.goodsmgr_notshow).performClick();
		// The unshelved tab now holds goods 2 and goods 12; putting goods 12 back on the shelf
		// removes it here, leaving 1.
		assertEquals(2, lv.getAdapter().getCount());
		row(lv, 1).findViewById(R.id.item_goodsmgr_show).performClick();
		TestSupport.waitForToast("上架成功");
		assertEquals("1", ShopServer.one("SELECT is_sale FROM goods WHERE id = 12").getString("is_sale"));
		assertEquals(1, lv.getAdapter().getCount());
	}
}
