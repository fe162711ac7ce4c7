/*
 * Tests the notice list screen after a server reset and sign-in: opening a notice, paging by
 * pulling up, and refreshing by pulling down. setUp waits until the list has an adapter, so each
 * test starts after the first load has arrived. drag plays a touch gesture on the list container
 * and then advances the main looper so that delayed loads run. title reads a row by asking the
 * adapter for a new view, not by reading what is on screen.
 */
package com.norteren.kxl.customer.minefg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	private NoticeActivity a;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		list = (ListView) a.findViewById(R.id.c_notice_list);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
	}

	/** Drags a finger over the list from y to y + dy, then lets the delayed load or refresh run. */
	private void drag(float y, float dy) {
		View v = a.findViewById(R.id.c_notice_contains);
		// All three events share the down time t and are 50 ms apart, with the move at the halfway
		// point, so the container sees one continuous gesture; the tests pass a negative dy to
		// pull up and a positive dy to pull down.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y + dy, 0));
		// idleFor moves the paused main looper clock on by one second, which runs tasks posted
		// with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private String title(int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1))
				.getText().toString();
	}

	@Test
	public void noticesListAndARowOpensTheNotice() {
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("满赠活动", title(0));
		// Row 1 is tapped, and the intent it starts builds NoticeInfoActivity; the time label is
		// compared with that intent's own "time" extra rather than with a fixed string.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		NoticeInfoActivity info = Robolectric.buildActivity(NoticeInfoActivity.class, next).setup().get();
		assertEquals("系统维护", ((TextView) info.findViewById(R.id.tit)).getText().toString());
		assertEquals("本周六凌晨系统维护两小时。", ((TextView) info.findViewById(R.id.contents)).getText().toString());
		assertEquals(next.getStringExtra("time"), ((TextView) info.findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void eachPullUpShowsTwoMoreUntilTheEnd() {
		// The counts go 2, 4, 5, so each pull up adds at most two notices.
		drag(400, -300);
		assertEquals(4, list.getAdapter().getCount());
		drag(400, -300);
		assertEquals(5, list.getAdapter().getCount());
		// The list is scrolled to the last row and idled before the third pull; that pull finds no
		// more notices and shows the no-data toast.
		list.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		drag(400, -300);
		assertEquals("暂时没有数据！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullDownRefreshAnswersEveryNotice() throws Exception {
		// Starting at y 100 and moving down 300 pulls down; the refreshed answer arrives later, so
		// the test waits for row 1's new title.
		drag(100, 300);
		TestSupport.waitUntil(() -> title(1).equals("门店盘点"));
	}
}
