/*
 * Tests the home fragment of MainActivity opened with "homeFg" and provides the static helpers
 * drag, pull, row and opensDetail used by the other homefg tests. setUp resets the server, signs
 * in and keeps the fragment's view in home. drag builds a four-event gesture, and pull uses it on
 * a refresh layout and then idles the main looper past the load delay. row renders one adapter row
 * afresh to read a text, and opensDetail taps a row and checks the detail screen it starts.
 */
package com.norteren.kxl.customer.homefg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.modle.C_homePhoto;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private MainActivity main;
	private View home;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		// The "homeFg" value makes the activity show the home fragment.
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("payMoney", "homeFg")).setup().get();
		home = main.getSupportFragmentManager().findFragmentById(R.id.c_home_fragment).getView();
	}

	/** A finger moving from (x1,y1) to (x2,y2) in 100 ms. */
	static void drag(View v, float x1, float y1, float x2, float y2) {
		// All four events share the down time t; the moves fall at 50 and 100 ms.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x2, y2, 0));
		// The UP event repeats the last move's point and time, so the gesture ends where it
		// stopped.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** Pulls the list's refresh layout down (reload) or up (more), and lets its 1.5 s delay pass. */
	static void pull(View layout, boolean down) {
		float h = layout.getHeight();
		// For a layout 1000 high, a pull down drags from 450 to 900 and a pull up from 900 to 450,
		// both in the lower half.
		drag(layout, 10, down ? h * 0.45f : h * 0.9f, 10, down ? h * 0.9f : h * 0.45f); // below the banner
		// 1600 ms passes the 1.5 s delay with 100 ms to spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	static String row(ListView list, int i, int textId) {
		// With a null convertView the adapter builds a fresh row, so the text reflects the data at
		// position i, not what is on screen.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString();
	}

	/** Taps row i of the list, which opens the detail of that product. */
	static void opensDetail(Activity a, ListView lv, int i, String productId) {
		// A null view and id 0 still reach the list's item click listener with position i.
		lv.performItemClick(null, i, 0);
		// Takes the start off the queue, so the next check sees only later starts.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(C_GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(productId, next.getStringExtra("productId"));
	}

	@Test
	public void productsPageByTenReloadAndOpenTheirDetail() throws Exception {
		assertEquals("江南便利超市", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
		final ListView list = (ListView) home.findViewById(R.id.chome_listview);
		// The first page holds 10 of the 11 on-shelf goods.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// The stock and unit are separated by a tab.
		assertEquals("库存：200\t瓶", row(list, 0, R.id.c_homelist_spec));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(list.getAdapter(), list, 1, 0, R.id.c_homelist_prodimage);

		ScrollView scroll = (ScrollView) home.findViewById(R.id.c_fg_scroll);
		View swipe = home.findViewById(R.id.chome_contains);
		// ScrollView clamps the offset, so a large value reaches the bottom whatever the content
		// height.
		scroll.scrollTo(0, 100000);
		pull(swipe, false);
		assertEquals(11, list.getAdapter().getCount()); // all on-shelf goods: 威化饼干 is off the shelf
		scroll.scrollTo(0, 100000);
		pull(swipe, false);
		assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());

		// Taking product 1 off the shelf and pulling down from the top reloads the first page: 雪碧
		// comes first and the page is still 10.
		ShopServer.update("UPDATE goods SET is_sale = '0' WHERE id = 1");
		scroll.scrollTo(0, 0);
		pull(swipe, true);
		TestSupport.waitUntil(() -> "雪碧".equals(row(list, 0, R.id.c_homelist_prodName)));
		assertEquals(10, list.getAdapter().getCount());

		// After the reload, row 1 is product 3.
		opensDetail(main, list, 1, "3");
	}

	@Test
	public void bannerFlipsOnASwipeAndItsDotsFollow() throws Exception {
		ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.viewflipper);
		View scroll = home.findViewById(R.id.c_fg_scroll);
		float y = flipper.getHeight() / 2f;
		// The disabled dot marks the banner shown, so at start the first dot is disabled.
		assertFalse(home.findViewById(R.id.iv_1).isEnabled());
		drag(scroll, 250, y, 20, y);
		assertEquals(1, flipper.getDisplayedChild());
		drag(scroll, 250, y, 20, y);
		drag(scroll, 250, y, 20, y); // no wrap-around past the last banner
		assertEquals(2, flipper.getDisplayedChild());
		// A right swipe goes back one, to banner 1, and the dots follow.
		drag(scroll, 20, y, 250, y);
		assertEquals(1, flipper.getDisplayedChild());
		assertFalse(home.findViewById(R.id.iv_2).isEnabled());
		assertTrue(home.findViewById(R.id.iv_3).isEnabled());
	}

	@Test
	public void shortcutsOpenTheGoodsCentreAndTheGoodsLists() throws Exception {
		// One shadow is reused, so the started activities are taken in the order of the taps.
		ShadowActivity shadow = shadowOf(main);
		home.findViewById(R.id.iv_pro_Goodscate).performClick();
		assertEquals(C_GoodsCenter.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// The three icons map in order to goods_type 1, 2 and 3.
		int[] icons = { R.id.iv_col_Goods, R.id.iv_now_ord, R.id.iv_again_mail };
		for (int i = 0; i < icons.length; i++) {
			home.findViewById(icons[i]).performClick();
			Intent next = shadow.getNextStartedActivity();
			assertEquals(ALLGoodsActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), next.getStringExtra("goods_type"));
		}
		home.findViewById(R.id.iv_promotional).performClick();
		assertEquals(PromotionalGoodsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// the banner photos task is answered from home_photo
		assertEquals(3, C_homePhoto.getList().size());
	}
}
