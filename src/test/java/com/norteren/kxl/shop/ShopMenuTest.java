/*
 * Checks the shop owner's menu screen, signed in as test. It opens the menu with b2c set to all
 * and reads its title and shop name. It then clicks each of eight rows and checks the class of the
 * activity started, plus the type extra passed to goods management. It ends with key handling: a
 * volume key is ignored, while back, or the title bar's right button, opens the chooser and
 * finishes the menu.
 */
package com.norteren.kxl.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopMenuTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	@Test
	public void menuShowsTheShopAndOpensEveryRow() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("b2c", "all")).setup().get();
		assertEquals("管理店铺", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("test", ((TextView) a.findViewById(R.id.shop_name)).getText().toString());
		// rows and screens line up by index; names in screens are relative to
		// com.norteren.kxl.shop.activity.
		int[] rows = { R.id.ly_duizhang, R.id.ly_shouyi, R.id.ly_xiaoshou, R.id.ly_orderlist, R.id.ly_prodmgr,
				R.id.ly_shenhe, R.id.ly_fahuo, R.id.ly_pinglun };
		String[] screens = { "ProdReconciliation", "EarningsReportsActivity", "SalesRankAvtivity",
				"OrderListAvtivity", "GoodsMgrAvtivity", "AuditReturnAvtivity", "SendConfirmAvtivity",
				"CommentMgrAvtivity" };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals("com.norteren.kxl.shop.activity." + screens[i], next.getComponent().getClassName());
			// The menu opens goods management with type "0"; in GoodsMgrTest, type "1" limits the
			// list to shelved goods.
			if (rows[i] == R.id.ly_prodmgr)
				assertEquals("0", next.getStringExtra("type"));
		}
		// a volume key leaves the menu open; back opens the chooser
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		// A second menu, built without extras, takes the back key.
		MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
		b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("com.norteren.kxl.login.ChoseActivity",
				shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		assertTrue(b.isFinishing());
		a.findViewById(R.id.tv_right).performClick();
		assertEquals("com.norteren.kxl.login.ChoseActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
