/*
 * Drives C_GoodsDetailActivity opened with a "productId" extra against a fresh server with the
 * test user signed in: shown fields, photo flipper and dots, model and unit grids, the count
 * stepper, add to cart and buy now. open builds the screen and waits until the product name is
 * filled, because details arrive asynchronously. text joins several TextViews with "|" so one
 * assertion checks many fields in order. cartRows counts uid 1001's cart rows on the server, so
 * stored rows are checked rather than the screen.
 */
package com.norteren.kxl.customer.homefg;

import static com.norteren.kxl.customer.homefg.HomeTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.orderfg.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	/**
	 * Replaced by each open, so after a second open only the newest screen is reachable.
	 */
	private C_GoodsDetailActivity a;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	private void open(String productId) throws Exception {
		a = Robolectric.buildActivity(C_GoodsDetailActivity.class, new Intent().putExtra("productId", productId)).setup().get();
		// An empty name means the details have not been applied yet.
		TestSupport.waitUntil(() -> text(R.id.product_name).length() > 0);
	}

	private String text(int... ids) {
		String s = "";
		for (int id : ids)
			s += (s.length() > 0 ? "|" : "") + ((TextView) a.findViewById(id)).getText();
		return s;
	}

	private EditText count() {
		return (EditText) a.findViewById(R.id.c_addsale_num);
	}

	private int cartRows() throws Exception {
		// JSONArray length is the number of cart rows for uid 1001.
		return ShopServer.rows("SELECT * FROM cart WHERE uid = '1001'").length();
	}

	@Test
	public void showsTheProductAndAddsTheChosenModelAndUnitToTheCart() throws Exception {
		open("1");
		// Nine fields in the order of the ids below, each prefix and unit as the screen formats
		// it.
		assertEquals("可口可乐|编号：6901001|单位：瓶|已售：120瓶|库存：200瓶|1|销售基数：1|2.50|¥ 3.00",
				text(R.id.product_name, R.id.product_codes, R.id.goods_units, R.id.prodSale, R.id.prodStock,
						R.id.prodLowsNum, R.id.xiaoshoujishu, R.id.goods_price, R.id.yuanjia));
		assertEquals("单品打折,折扣率为8,限购数量100瓶|促销时间：2026-01-01-2027-12-31", text(R.id.cuxiao_txt, R.id.cuxiaotime_txt));
		assertEquals(View.GONE, a.findViewById(R.id.zengpin).getVisibility());

		// three photos with three dots; a swipe moves the mark to the second
		ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.viewflipper);
		assertEquals(3, flipper.getChildCount());
		// Vertical middle of the flipper, so the horizontal drag crosses the photos.
		float y = flipper.getHeight() / 2f;
		drag(a.findViewById(R.id.scroll), 250, y, 20, y);
		// The second photo shows; its dot iv_2 is disabled as the mark while the other two stay
		// enabled.
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(a.findViewById(R.id.iv_1).isEnabled());
		assertFalse(a.findViewById(R.id.iv_2).isEnabled());
		assertTrue(a.findViewById(R.id.iv_3).isEnabled());

		GridView models = (GridView) a.findViewById(R.id.gv_goods_type2);
		assertEquals(2, models.getAdapter().getCount());
		GridView units = (GridView) a.findViewById(R.id.gv_goods_type3);
		assertEquals(2, units.getAdapter().getCount());
		// Choosing the second model and the second unit switches both prices to that choice.
		models.performItemClick(null, 1, 0);
		units.performItemClick(null, 1, 0);
		assertEquals("5.00|¥ 6.00", text(R.id.goods_price, R.id.yuanjia));

		// From 1 with a base of 1: plus, plus, minus gives 2.
		a.findViewById(R.id.c_addsale_add).performClick();
		a.findViewById(R.id.c_addsale_add).performClick();
		a.findViewById(R.id.c_addsale_cut).performClick();
		assertEquals("2", count().getText().toString());
		a.findViewById(R.id.goodsdetail_addshopcar).performClick();
		// A successful add also finishes the screen.
		TestSupport.waitForToast("加入购物车成功");
		assertTrue(a.isFinishing());
		JSONObject row = ShopServer.one("SELECT num, modle, unit, price FROM cart WHERE uid = '1001' AND goods_id = 1");
		// The server stores every field as text, including num and price.
		assertEquals("{\"num\":\"2\",\"modle\":\"1.25L\",\"unit\":\"箱\",\"price\":\"5.00\"}", row.toString());
	}

	@Test
	public void aCountOverTheStockOrZeroIsRefused() throws Exception {
		a = Robolectric.buildActivity(C_GoodsDetailActivity.class, new Intent().putExtra("productId", "99")).setup().get();
		TestSupport.waitForToast("商品不存在"); // no details: the steps count by one
		a.findViewById(R.id.c_addsale_add).performClick();
		a.findViewById(R.id.c_addsale_add).performClick();
		a.findViewById(R.id.c_addsale_cut).performClick();
		assertEquals("2", count().getText().toString());
		// Product 2 opens in a new activity; a now refers to it.
		open("2");
		// 151 is refused for stock while 150 is later accepted, so the limit is inclusive.
		count().setText("151");
		a.findViewById(R.id.goodsdetail_addshopcar).performClick();
		assertEquals("库存不足，请重写填写", ShadowToast.getTextOfLatestToast());
		count().setText("0");
		a.findViewById(R.id.goodsdetail_addshopcar).performClick();
		assertEquals("您输入的数量有误，请重新填写", ShadowToast.getTextOfLatestToast());
		// The fresh data already holds 2 cart rows for uid 1001; neither refusal added one.
		assertEquals(2, cartRows());

		count().setText("150");
		a.findViewById(R.id.goodsdetail_addshopcar).performClick();
		TestSupport.waitForToast("加入购物车成功");
		assertEquals(3, cartRows());
	}

	@Test
	public void giftsShowTheStepCountsAndBuyNowOpensTheCheckout() throws Exception {
		open("7");
		// This product steps by its sales base of 5.
		assertEquals("单品满数量赠送,满10袋,赠1袋|销售基数：5", text(R.id.cuxiao_txt, R.id.xiaoshoujishu));
		ListView gifts = (ListView) a.findViewById(R.id.lv_zengpin);
		assertEquals(View.VISIBLE, a.findViewById(R.id.zengpin).getVisibility());
		View gift = gifts.getAdapter().getView(0, null, gifts);
		assertEquals("奶糖", ((TextView) gift.findViewById(R.id.lv_salecar_cuxiaoname)).getText().toString());
		// A single photo hides the dots.
		assertEquals(View.GONE, a.findViewById(R.id.iv_1).getVisibility()); // one photo, no dots

		count().setText("3");
		a.findViewById(R.id.c_addsale_cut).performClick();
		assertEquals("1", count().getText().toString()); // − stops at 1
		// From 1, plus adds the base 5, giving 6.
		a.findViewById(R.id.c_addsale_add).performClick();
		assertEquals("6", count().getText().toString());
		a.findViewById(R.id.btn_buy_now).performClick();
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), buy.getComponent().getClassName());
		// Name and value pairs read two at a time by the loop below; extras are compared as
		// strings, so money must be the text "60.0" and goodsmodle the empty string.
		String[] extras = { "order", "buy", "buyGoods", "0", "money", "60.0", "count", "6", "goodsunits", "袋",
				"goodsmodle", "", "productsId", "7" };
		for (int i = 0; i < extras.length; i += 2)
			assertEquals(extras[i + 1], buy.getStringExtra(extras[i]));
	}
}
