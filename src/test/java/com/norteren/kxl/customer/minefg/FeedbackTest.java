/*
 * Submits feedback through FeedBackActivity and lists the records in FeedBackMgrActivity, checking
 * the rows stored on the server. send fills title and content, taps commit and returns the screen
 * so a caller can see whether it finished. count reads the total of feedback rows. setUp resets
 * the server and signs in, so every test starts from the same data.
 */
package com.norteren.kxl.customer.minefg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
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

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	private static FeedBackActivity send(String tit, String content) {
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) a.findViewById(R.id.ed_tit)).setText(tit);
		((EditText) a.findViewById(R.id.ed_content)).setText(content);
		a.findViewById(R.id.btn_commit).performClick();
		return a;
	}

	private static int count() throws Exception {
		// COUNT(*) is aliased to n so it can be read by name.
		return ShopServer.one("SELECT COUNT(*) AS n FROM feedback").getInt("n");
	}

	@Test
	public void feedbackIsStoredForTheSignedInUser() throws Exception {
		FeedBackActivity a = send("缺货", "奶糖经常缺货");
		TestSupport.waitForToast("反馈成功，谢谢您的参与！");
		assertTrue(a.isFinishing());
		// Found by title and content through query parameters; 1001 is the signed-in user's uid.
		assertEquals("1001", ShopServer.one("SELECT uid FROM feedback WHERE title = ? AND content = ?",
				"缺货", "奶糖经常缺货").getString("uid"));
	}

	@Test
	public void emptyTitleOrContentIsRefused() throws Exception {
		// Taken first because the fresh data already holds feedback rows.
		int before = count();
		FeedBackActivity a = send("", "奶糖经常缺货");
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		FeedBackActivity b = send("缺货", "");
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		// Neither refused screen finishes.
		assertFalse(a.isFinishing() || b.isFinishing());
		// Refused submissions leave the row total unchanged.
		assertEquals(before, count());
	}

	@Test
	public void recordsListTheUsersFeedback() throws Exception {
		FeedBackMgrActivity a = Robolectric.buildActivity(FeedBackMgrActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.feedback_list);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		// The fresh data holds one record for this user.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("配送建议", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// Only the shape of the time, four digits, two, two, then hours and minutes, is checked.
		assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString()
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
	}
}
