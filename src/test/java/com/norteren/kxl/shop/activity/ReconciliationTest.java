/*
 * Checks the stock reconciliation screen against a reset server. Each row gives a product's total
 * stock, current stock and total sold. The test then records a new sale on the server and reloads
 * the list by simulating a pull-down on the screen's SwipeRefreshLayout.
 */
package com.norteren.kxl.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.shop.MainActivity;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ReconciliationTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/**
	 * Builds a fresh row view for index i and returns the text of the given view in it.
	 */
	private static String row(ListView lv, int i, int id) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void listsStockAndSalesPerProductAndPullDownReloads() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ly_duizhang).performClick();
		ProdReconciliation a = Robolectric.buildActivity(ProdReconciliation.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_reconciliation);
		TestSupport.waitUntil(() -> lv.getAdapter() != null);
		assertEquals(12, lv.getAdapter().getCount());
		// cola: 200 in stock, 4 + 2 + 2 sold
		assertEquals("可口可乐", row(lv, 0, android.R.id.text1));
		// Total stock is current stock plus units sold: 200 + 8 = 208.
		assertEquals("总库存：208  当前库存：200  总销量：8", row(lv, 0, android.R.id.text2));
		assertEquals("总库存：20  当前库存：20  总销量：0", row(lv, 11, android.R.id.text2));

		// Sells 3 of goods 12 and lowers its stock to match, so after the reload row 11 should
		// read 20 total, 17 current and 3 sold.
		ShopServer.update("INSERT INTO order_line(order_code,goods_id,num,price) VALUES ('SO20260006',12,3,7.00)");
		ShopServer.update("UPDATE goods SET stock = stock - 3 WHERE id = 12");
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.reconciliation_refresh);
		long t = SystemClock.uptimeMillis();
		// A down at y 0 and an up at y 300 form a 300-pixel pull. Idling the main looper for 2
		// seconds lets any delayed refresh callbacks run before waiting for the new text.
		swipe.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		swipe.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		TestSupport.waitUntil(() -> row(lv, 11, android.R.id.text2).equals("总库存：20  当前库存：17  总销量：3"));
	}
}
