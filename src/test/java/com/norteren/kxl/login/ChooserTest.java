/*
 * Checks the chooser screen shown after login, as user test against a reset server. The first test
 * computes the expected order count, takings, today's figures and on-sale goods count straight
 * from the server database. It then waits until the screen's own request fills orderNum and
 * compares each label's text and format. The second clicks every row in turn, checks the class of
 * the activity it starts, and builds that activity from the intent to see it does not finish at
 * once.
 */
package com.norteren.kxl.login;

import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	@Test
	public void figuresComeFromTheServerAndNoUpdateShows() throws Exception {
		// Expected values are read before the activity is built, so both sides see the same seeded
		// data.
		JSONObject all = ShopServer.one("SELECT COUNT(*) n, SUM(total) m FROM orders WHERE uid = '1001'");
		JSONObject today = ShopServer.one("SELECT COUNT(*) n, SUM(total) m FROM orders WHERE uid = '1001'"
				+ " AND CAST(order_time AS DATE) = CURRENT_DATE");
		JSONObject shelf = ShopServer.one("SELECT COUNT(*) n FROM goods WHERE is_sale = '1'");
		ChoseActivity a = Robolectric.buildActivity(ChoseActivity.class).setup().get();
		// The figures arrive asynchronously; an empty orderNum means the reply has not been
		// applied yet.
		TestSupport.waitUntil(() -> text(a, R.id.orderNum).length() > 0);
		assertEquals(all.getString("n") + "单", text(a, R.id.orderNum));
		assertEquals("¥ " + all.getString("m"), text(a, R.id.getMoney));
		assertEquals(today.getString("n") + "件", text(a, R.id.num_todayorder));
		assertEquals("¥" + today.getString("m"), text(a, R.id.num_jinrishouyi));
		assertEquals(shelf.getString("n") + "件", text(a, R.id.num_shangjiashangpin));
		// No dialog of any kind has been shown by the time the figures are in.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void everyRowOpensItsScreen() throws Exception {
		ChoseActivity a = Robolectric.buildActivity(ChoseActivity.class).setup().get();
		// rows and screens are paired by index; each entry in screens is a class name relative to
		// com.norteren.kxl.
		int[] rows = { R.id.payfor, R.id.rl_order, R.id.into_b2c, R.id.shouyi, R.id.relative_shangjia,
				R.id.relative_shouyi, R.id.relative_dingdan };
		String[] screens = { "customer.MainActivity", "customer.MainActivity", "shop.MainActivity",
				"shop.MainActivity", "shop.activity.GoodsMgrAvtivity", "shop.activity.EarningsReportsActivity",
				"shop.activity.OrderListAvtivity" };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals("com.norteren.kxl." + screens[i], next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			TestSupport.waitUntil(() -> true);
			assertEquals(false, screen.isFinishing());
		}
	}
}
