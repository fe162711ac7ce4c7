/*
 * Checks comment management on the shop side against a reset server, signed in as test. The first
 * test goes from the menu to the list of commented goods and checks each row's name, spec and
 * comment count. It then opens the replies for cola from the intent that row starts and checks
 * their order and the shop's answer. The second opens replies for goods with no comments and
 * expects a toast instead of a list.
 */
package com.norteren.kxl.shop.activity;

import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.shop.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	@Test
	public void listsCommentedGoodsAndARowOpensItsCommentsWithTheAnswers() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ly_pinglun).performClick();
		CommentMgrAvtivity a = Robolectric.buildActivity(CommentMgrAvtivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_commentmgr);
		// The adapter is set only once the server reply is in, so a null adapter means the list is
		// still loading.
		TestSupport.waitUntil(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		View cola = lv.getAdapter().getView(0, null, lv);
		assertEquals("可口可乐", text(cola, R.id.item_commmgr_prodName));
		assertEquals("规格:500ml/¥3.00", text(cola, R.id.item_commmgr_prodguige));
		assertEquals("评论数量：3条", text(cola, R.id.item_commmgr_commcount));
		assertEquals("评论数量：2条", text(lv.getAdapter().getView(1, null, lv), R.id.item_commmgr_commcount));

		lv.performItemClick(cola, 0, 0);
		Intent in = shadowOf(a).getNextStartedActivity();
		// Clicking the cola row passes its product id 1 to the reply screen.
		assertEquals("1", in.getStringExtra("prodId"));
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, in).setup().get();
		ListView replies = (ListView) reply.findViewById(R.id.lv_reply);
		TestSupport.waitUntil(() -> replies.getAdapter() != null);
		assertEquals(3, replies.getAdapter().getCount());
		// Index 0 is the newest comment and index 2 the oldest; only the oldest carries an answer,
		// prefixed with the replying user's name.
		View newest = replies.getAdapter().getView(0, null, replies);
		assertEquals("张三", text(newest, R.id.item_reply_name));
		assertEquals("包装完好", text(newest, R.id.item_reply_info));
		View oldest = replies.getAdapter().getView(2, null, replies);
		assertEquals("口感很好，送货及时", text(oldest, R.id.item_reply_info));
		assertEquals("test 回复：感谢您的支持", text(oldest, R.id.item_answer));
		// Only the length of the time is checked, so its format is pinned without tying the test
		// to stored values.
		assertEquals(16, text(oldest, R.id.item_reply_time).length());
	}

	@Test
	public void goodsWithoutCommentsSayNoData() throws Exception {
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
				new Intent().putExtra("prodId", "2")).setup().get();
		TestSupport.waitForToast("暂无数据");
		// With no data the list is left without an adapter.
		assertEquals(null, ((ListView) reply.findViewById(R.id.lv_reply)).getAdapter());
	}
}
