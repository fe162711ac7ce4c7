/*
 * Exercises the goods centre, the search screen and the category tree screen against a freshly
 * reset server with user "test" signed in. setUp opens C_GoodsCenter and waits for its list; open
 * rebinds the shared fields a, goods and box, so every helper acts on whichever screen was opened
 * last. search types into the box, taps the search icon and waits for the expected result count
 * with an emptied box. scan checks that a tap launches CaptureActivity for a result, then answers
 * it with the code under "result". history counts the stored search entries for uid 1001.
 */
package com.norteren.kxl.customer.homefg;

import static com.norteren.kxl.customer.homefg.HomeTest.opensDetail;
import static com.norteren.kxl.customer.homefg.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.modle.C_SearchDao;
import com.norteren.kxl.customer.modle.S_GoodsCateDao;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsCenterTest {

	/**
	 * Screen under test with its goods list and search box; open replaces all three together, so
	 * after a second open the earlier screen's views are no longer reachable here.
	 */
	private Activity a;
	private ListView goods;
	private EditText box;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		open(C_GoodsCenter.class, R.id.lv_goodscenter);
		// The list is filled asynchronously, so without this wait the first assertions in each
		// test could meet a null adapter.
		TestSupport.waitUntil(() -> goods.getAdapter() != null);
	}

	/**
	 * Builds the activity through its full start lifecycle, then finds the list by the given id
	 * and the box by R.id.ed_search, an id both goods screens use.
	 */
	private void open(Class<? extends Activity> screen, int list) {
		a = Robolectric.buildActivity(screen).setup().get();
		goods = (ListView) a.findViewById(list);
		box = (EditText) a.findViewById(R.id.ed_search);
	}

	private void search(String text, int found) throws Exception {
		box.setText(text);
		a.findViewById(R.id.c_search_img).performClick();
		// The condition also needs an empty box, so the helper returns only after the screen has
		// cleared its input; waiting on the count alone could pass early when the previous result
		// had the same size.
		TestSupport.waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == found
				&& box.getText().length() == 0);
	}

	/** Scans the code in the scanner stand-in that the screen opens with a tap on view. */
	private void scan(int view, String code) {
		a.findViewById(view).performClick();
		// getNextStartedActivityForResult takes the recorded start off the queue, so each scan
		// needs its own tap first.
		Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// Hands RESULT_OK and the code back to the activity as a scanner returning that code
		// would.
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
	}

	private int history() {
		// 1001 is the uid the signed-in test user's rows carry on the server, as the feedback test
		// also shows.
		return new C_SearchDao(a).QueryList("1001").size();
	}

	@Test
	public void listsAllGoodsSearchesByNameOnceInHistoryAndOpensADetail() throws Exception {
		// 11 is every on-shelf good in the fresh data.
		assertEquals(11, goods.getAdapter().getCount());
		search("饼干", 2); // 苏打饼干, 夹心饼干; 威化饼干 is off the shelf
		assertEquals("夹心饼干", row(goods, 1, R.id.c_homelist_prodName));
		// Repeating the same text must not add a second entry, so history stays at 1.
		search("饼干", 2);
		assertEquals(1, history());
		opensDetail(a, goods, 1, "6");
	}

	@Test
	public void anEmptyBoxIsRefusedAndANameWithNoGoodsSaysSo() throws Exception {
		// The refusal toast is asserted at once, without waiting, and no history entry is stored.
		a.findViewById(R.id.c_search_img).performClick();
		assertEquals("请输入正确内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, history());
		box.setText("咖啡");
		a.findViewById(R.id.c_search_img).performClick();
		// A name with no matches reports it by toast and leaves the full list of 11 in place.
		TestSupport.waitForToast("没有找到相关商品");
		assertEquals(11, goods.getAdapter().getCount());
	}

	@Test
	public void focusShowsTheHistoryARowSearchesAgainAndClearEmptiesIt() throws Exception {
		search("汁", 3);
		search("饼干", 2);
		// Dropping and regaining focus fires the box's focus change, which is what brings up the
		// history frame.
		box.clearFocus();
		box.requestFocus();
		assertEquals(View.VISIBLE, a.findViewById(R.id.record_frame).getVisibility());
		ListView rows = (ListView) a.findViewById(R.id.lv_goodsrecord);
		// Two different searches leave two entries.
		assertEquals(2, rows.getAdapter().getCount());
		// Tapping entry 0 repeats the 汁 search: the list returns to its 3 matches and the goods
		// frame shows again.
		rows.performItemClick(null, 0, 0);
		TestSupport.waitUntil(() -> goods.getAdapter().getCount() == 3);
		assertEquals("橙汁", row(goods, 0, R.id.c_homelist_prodName));
		assertEquals(View.VISIBLE, a.findViewById(R.id.goods_frame).getVisibility());

		// Clearing empties both the stored history and the adapter already on screen.
		a.findViewById(R.id.goodscenter_clear).performClick();
		assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
		assertEquals(0, history());
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void theScannedCodeIsSearched() throws Exception {
		// A scanned code is searched as it is and, unlike typed text, adds nothing to history.
		scan(R.id.frame_saoma, "6901003");
		TestSupport.waitUntil(() -> goods.getAdapter().getCount() == 1);
		assertEquals("橙汁", row(goods, 0, R.id.c_homelist_prodName));
		assertEquals(0, history());
	}

	@Test
	public void theCategoryTreeComesFromTheStoredRowsAndAChildOpensItsGoods() throws Exception {
		final ExpandableListView tree = (ExpandableListView) a.findViewById(R.id.goodscate_exlv);
		// iv_right opens the category frame, whose tree is loaded asynchronously.
		a.findViewById(R.id.iv_right).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.cate_frame).getVisibility());
		TestSupport.waitUntil(() -> tree.getExpandableListAdapter() != null);
		// Fresh data gives 2 groups, the first with 2 children.
		assertEquals(2, tree.getExpandableListAdapter().getGroupCount());
		assertEquals(2, tree.getExpandableListAdapter().getChildrenCount(0));

		// a category added on the server replaces the stored rows on the next opening
		ShopServer.update("INSERT INTO categories VALUES (13, '茶饮料', '1')");
		// Two taps close and reopen the frame; the reopening reloads, so group 0 grows to 3
		// children and row 13 is now in the local store.
		a.findViewById(R.id.iv_right).performClick();
		a.findViewById(R.id.iv_right).performClick();
		TestSupport.waitUntil(() -> tree.getExpandableListAdapter().getChildrenCount(0) == 3);
		assertEquals(1, new S_GoodsCateDao(a).Query("13").size());

		tree.expandGroup(0);
		// Item clicks use flat positions over visible rows, so group 0 must be expanded first;
		// position 2 is its second child, whose name and id travel as extras.
		tree.performItemClick(null, 2, 0); // group 饮料, then its children 碳酸饮料, 果汁
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(C_GoodsCateInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("果汁", next.getStringExtra("goodsCate"));
		assertEquals("12", next.getStringExtra("goodsCateId"));
	}

	@Test
	public void theSearchScreenFiltersItsHistoryAndSearchesAScan() throws Exception {
		// Switches to SearchActivity; its box shares the id, so search works unchanged on the new
		// list.
		open(SearchActivity.class, R.id.list_goodsList);
		search("可乐", 1);
		search("汁", 3);
		assertEquals(View.VISIBLE, goods.getVisibility());
		// Typing a prefix without searching shows the history frame filtered to matching entries:
		// of 可乐 and 汁, only 可乐 passes.
		box.setText("可");
		assertEquals(View.VISIBLE, a.findViewById(R.id.fl_bg).getVisibility());
		ListView history = (ListView) a.findViewById(R.id.c_search_listview);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("可乐", ((TextView) history.getAdapter().getView(0, null, history)).getText().toString());
		// On this screen the scanner is opened from iv_right.
		scan(R.id.iv_right, "6902004");
		TestSupport.waitUntil(() -> goods.getAdapter().getCount() == 1);
		assertEquals("奶糖", row(goods, 0, R.id.c_homelist_prodName));
		// Retyping the prefix brings the filtered history back after the scan's search.
		box.setText("可");
		history.performItemClick(null, 0, 0); // a picked entry is searched
		TestSupport.waitUntil(() -> "可口可乐".equals(row(goods, 0, R.id.c_homelist_prodName)));
	}

	@Test
	public void theTreeScreenShowsTheCategoriesAndAChildOpensItsGoods() throws Exception {
		// Assigned directly, not through open, so goods and box still point at the goods centre's
		// views.
		a = Robolectric.buildActivity(C_GoodsCateActivity.class).setup().get();
		final ExpandableListView tree = (ExpandableListView) a.findViewById(R.id.goodscate_list);
		TestSupport.waitUntil(() -> tree.getExpandableListAdapter() != null);
		assertEquals("零食", ((TextView) tree.getExpandableListAdapter().getGroupView(1, false, null, tree)).getText().toString());
		tree.expandGroup(1);
		// With group 1 expanded, flat positions are group 0, group 1, then its children, so
		// position 3 is the second child.
		tree.performItemClick(null, 3, 0); // 饮料, 零食, then its children 饼干, 糖果
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(C_GoodsCateInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("糖果", next.getStringExtra("goodsCate"));
		assertEquals("22", next.getStringExtra("goodsCateId"));
	}
}
