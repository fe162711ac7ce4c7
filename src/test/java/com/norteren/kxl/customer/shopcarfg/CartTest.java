/*
 * Drives the customer app's shopping-cart tab under Robolectric against a freshly reset server,
 * signed in as test. Each test seeds or edits server rows with ShopServer.update, then calls
 * openCart. openCart opens the main screen, switches to the cart tab and runs the paused executor
 * so the cart's background loads finish. Row taps go through tap, which settles the executor after
 * each click because quantity and selection changes can queue work; click does not settle. Totals
 * are read back as the text of txt_money.
 */
package com.norteren.kxl.customer.shopcarfg;

import static com.norteren.kxl.customer.Steps.db;
import static com.norteren.kxl.TestSupport.row;
import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.Steps;
import com.norteren.kxl.customer.homefg.C_GoodsDetailActivity;
import com.norteren.kxl.customer.modle.Premiums;
import com.norteren.kxl.customer.orderfg.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

	/**
	 * Executor from Steps.asyncTasks that holds the app's background tasks until Steps.settle runs
	 * them, so each assertion sees a finished state.
	 */
	private PausedExecutorService tasks;
	private ActivityController<MainActivity> ctl;
	private MainActivity main;
	private View cart;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		tasks = Steps.asyncTasks();
	}

	/**
	 * Must run after the server is seeded, since the cart loads its rows when the tab opens; it
	 * also fills ctl, main, cart and list for the helpers below.
	 */
	private void openCart() {
		ctl = Steps.openMain("homeFg");
		main = ctl.get();
		main.findViewById(R.id.c_tab_fg_shopCar).performClick();
		Steps.settle(tasks);
		cart = Steps.tab(main, R.id.c_shopCar_fragment);
		list = (ListView) cart.findViewById(R.id.salecar_listview);
	}

	/**
	 * Clicks the view with the given id inside the given row, then runs whatever tasks the click
	 * queued.
	 */
	private void tap(int row, int id) {
		row(list, row).findViewById(id).performClick();
		Steps.settle(tasks);
	}

	private void click(int id) {
		cart.findViewById(id).performClick();
	}

	private String total() {
		return text(cart, R.id.txt_money);
	}

	@Test
	public void cartShowsTheRowsAndSumsTheChosenOnes() throws Exception {
		// Adds a third cart row for user 1001: goods 7, 2 units at 10.00, so its line is worth
		// 20.00 once chosen.
		ShopServer.update("INSERT INTO cart(uid,goods_id,num,modle,unit,color,price) VALUES ('1001',7,2,'500g','袋','',10.00)");
		openCart();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("雪碧", text(row(list, 0), R.id.salecar_prodName));
		assertEquals("库存：150 瓶", text(row(list, 0), R.id.salecar_stock));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(list.getAdapter(), list, 1, 0, R.id.salecar_image);
		View candy = row(list, 2);
		assertEquals("单品满数量赠送,满10袋,1袋", text(candy, R.id.txt_cuxiao));
		ListView gifts = (ListView) candy.findViewById(R.id.lv_salecar);
		assertEquals("奶糖", ((Premiums) gifts.getAdapter().getItem(0)).getName());

		// Choosing row 0 alone gives 6.0 and choosing all gives 32.8, so the other two rows hold
		// 6.8 and 20.00; one more of row 0 adds 3.0, and taking it off returns to 32.8.
		tap(0, R.id.check_layout);
		assertEquals("6.0", total());
		click(R.id.c_salecar_all);
		assertEquals("32.8", total());
		tap(0, R.id.c_salecar_add1);
		assertEquals("35.8", total());
		tap(0, R.id.c_salecar_cut1);
		assertEquals("32.8", total());

		// Tapping the goods area of row 1 and clicking row 2 as a list item both open the detail
		// screen, with productId 5 and 7 respectively.
		tap(1, R.id.salecar_goods);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(C_GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5", detail.getStringExtra("productId"));
		list.performItemClick(row(list, 2), 2, 2);
		assertEquals("7", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));

		ctl.pause().resume(); // back from the detail: the rows go while the cart reloads
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getChildCount());
		Steps.settle(tasks);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void deletingChosenRowsRemovesThemOnTheServerAndFromTheTotal() throws Exception {
		// Row 0 is goods 2; at 3.33 its chosen line shows 6.66, which shows the total is summed
		// from the edited server price.
		ShopServer.update("UPDATE cart SET price = 3.33 WHERE goods_id = 2");
		openCart();
		click(R.id.tv_right);
		assertEquals(View.VISIBLE, cart.findViewById(R.id.edit_status).getVisibility());
		// Deleting with nothing chosen only shows a toast and leaves the list as it is.
		click(R.id.c_salecar_delete);
		assertEquals("没有选中产品", ShadowToast.getTextOfLatestToast());
		tap(0, R.id.check_layout);
		assertEquals("6.66", total());
		click(R.id.c_salecar_delete);
		Steps.settle(tasks);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// Only goods 5 is left for user 1001 on the server and in the list, and the total falls to
		// 0.0 since no chosen row remains.
		assertEquals("[{goods_id:5}]", db("SELECT goods_id FROM cart WHERE uid = '1001'"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("0.0", total());
	}

	@Test
	public void countsStayWithinStockAndCheckoutNeedsAChoice() throws Exception {
		// Goods 5 (row 1) gets stock 4 and leijia 2, so each + adds 2: 1 becomes 3, and a further
		// + would make 5 > 4 and is refused.
		ShopServer.update("UPDATE goods SET stock = 4, leijia = 2 WHERE id = 5");
		openCart();
		tap(1, R.id.c_salecar_add1);
		tap(1, R.id.c_salecar_add1);
		assertEquals("库存不够！", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(row(list, 1), R.id.c_salecar_tv1)); // 1 + 2, and + 2 more would pass the stock
		tap(1, R.id.c_salecar_cut1);
		tap(1, R.id.c_salecar_cut1);
		assertEquals("1", text(row(list, 1), R.id.c_salecar_tv1));

		// Tapping the count opens a popup; "", "0" and "5" (above the stock of 4) are refused with
		// a toast, while "2" is taken without one. The toast is reset each round so the null check
		// sees only that round's toast.
		tap(1, R.id.c_salecar_tv1);
		View pop = Steps.popup();
		for (String n : new String[] { "", "0", "5", "2" }) {
			ShadowToast.reset();
			((EditText) pop.findViewById(R.id.pop_prodcount)).setText(n);
			pop.findViewById(R.id.pop_positive).performClick();
			assertEquals(n.equals("2") ? null : "库存不够，请重新输入！", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("2", text(row(list, 1), R.id.c_salecar_tv1));

		click(R.id.c_salecar_jiesuan);
		assertEquals("您还没有选中产品，请选择", ShadowToast.getTextOfLatestToast());
		// Tapping row 0 twice chooses then unchooses it, leaving the total at 0.0 and checkout
		// still refused.
		tap(0, R.id.check_layout);
		tap(0, R.id.check_layout);
		assertEquals("0.0", total());
		ShadowToast.reset();
		click(R.id.c_salecar_jiesuan);
		assertEquals("您还没有选中产品，请选择", ShadowToast.getTextOfLatestToast());

		tap(1, R.id.check_layout);
		click(R.id.c_salecar_jiesuan);
		// Checkout with only row 1 chosen opens the order screen with money 13.6, that is 2 units
		// at 6.8.
		Intent buy = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("13.6", buy.getStringExtra("money"));
		assertEquals("1", buy.getStringExtra("buyGoods"));
	}
}
