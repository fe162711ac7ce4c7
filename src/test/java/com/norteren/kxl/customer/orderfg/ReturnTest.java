/*
 * Tests returning goods from order SO20260002. BackGoodsListActivity chooses lines and counts and
 * sums the refund, and BackOrderActivity shows that refund with the customer's details and files
 * the request on commit. setUp resets the server, signs in, opens the goods screen and waits for
 * its adapter. returns reads return requests joined with their lines, leaving out the request with
 * id 1, so only requests filed during the test appear.
 */
package com.norteren.kxl.customer.orderfg;

import static com.norteren.kxl.TestSupport.row;
import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReturnTest {

	private BackGoodsListActivity goods;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BackGoodsListActivity.class)
				.putExtra("order_lsn", "SO20260002");
		goods = Robolectric.buildActivity(BackGoodsListActivity.class, in).setup().get();
		list = (ListView) goods.findViewById(R.id.backgoods_listview);
		TestSupport.waitUntil(() -> list.getAdapter() != null);
	}

	private void tap(int row, int id) {
		row(list, row).findViewById(id).performClick();
	}

	private String returns() throws Exception {
		return Steps.db("SELECT r.code, r.uid, r.back_money, r.customer_name, r.phone, r.audit, l.goods_id, l.num, l.price"
				+ " FROM return_req r JOIN return_line l ON l.return_id = r.id WHERE r.id > 1 ORDER BY r.id");
	}

	@Test
	public void returnRecordsTheChosenGoodsOnTheServer() throws Exception {
		assertEquals(3, list.getAdapter().getCount());
		// Row 0 was ordered at 2 units of 400g.
		assertEquals("数量：2包/规格：400g", text(row(list, 0), R.id.salecar_prodinfo));
		TestSupport.assertReusedRowShowsOnlyItsOwnPicture(list.getAdapter(), list, 1, 0, R.id.salecar_image);
		// Checking row 0 at its full count of 2 gives 13.6, that is 6.8 each; one back_sub takes
		// the count to 1 and the total to 6.8.
		tap(0, R.id.check_layout);
		assertEquals("13.6", text(goods, R.id.backgood_totalmoney));
		tap(0, R.id.back_sub);
		assertEquals("6.8", text(goods, R.id.backgood_totalmoney));
		goods.findViewById(R.id.backgood_queren).performClick();
		Intent next = shadowOf(goods).getNextStartedActivity();
		// The total is passed on as the string "6.8" in the money extra.
		assertEquals("6.8", next.getStringExtra("money"));

		BackOrderActivity order = Robolectric.buildActivity(BackOrderActivity.class, next).setup().get();
		assertEquals("¥ 6.8", text(order, R.id.back_money));
		TestSupport.waitForToast("申请中...");
		// The customer's details arrive later, so the test waits for the bank number before
		// checking the other labels.
		TestSupport.waitUntil(() -> text(order, R.id.bank_num).equals("6222000000000001"));
		assertEquals("张三", text(order, R.id.customer_name));
		assertEquals("13800000001", text(order, R.id.phoneNum));
		assertEquals("中国工商银行", text(order, R.id.bank_name));
		assertEquals("SO20260002", text(order, R.id.back_LSN));
		assertEquals("[]", returns()); // opening the screen files nothing

		// Commit files one request for goods 5: 1 unit at 6.80, audit 0, with the customer's name
		// and phone. It is written in the background, so the test polls returns until it appears.
		order.findViewById(R.id.btn_commit).performClick();
		String line = "{code:SO20260002,uid:1001,back_money:6.80,customer_name:张三,phone:13800000001,audit:0,"
				+ "goods_id:5,num:1,price:6.80}";
		TestSupport.waitUntil(() -> returns().equals("[" + line + "]"));
	}

	@Test
	public void countsStayWithinTheOrderAndAChoiceIsNeeded() throws Exception {
		// Confirming with nothing chosen shows a toast. back_add past the ordered 2 is refused,
		// and the count stays at 2.
		goods.findViewById(R.id.backgood_queren).performClick();
		assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());
		tap(0, R.id.back_add);
		assertEquals("数量已超过您的订货量，请检查", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(row(list, 0), R.id.back_count));

		// Tapping the count opens a popup. Both an empty value and 3, which is above the ordered
		// 2, are rejected, and 1 is accepted.
		tap(0, R.id.back_count);
		View pop = Steps.popup();
		for (String bad : new String[] { "", "3" }) {
			((EditText) pop.findViewById(R.id.pop_prodcount)).setText(bad);
			pop.findViewById(R.id.pop_positive).performClick();
			assertEquals("您输入的数量不对，请重新输入！", ShadowToast.getTextOfLatestToast());
		}
		((EditText) pop.findViewById(R.id.pop_prodcount)).setText("1");
		pop.findViewById(R.id.pop_positive).performClick();
		assertEquals("1", text(row(list, 0), R.id.back_count));

		// Select-all gives 20.2, which includes row 0 at its new count of 1 (6.8), so the other
		// two rows add 13.4. A second press clears the choice back to 0.0.
		goods.findViewById(R.id.backgood_all).performClick();
		assertEquals("20.2", text(goods, R.id.backgood_totalmoney));
		goods.findViewById(R.id.backgood_all).performClick();
		assertEquals("0.0", text(goods, R.id.backgood_totalmoney));
		// Row 2 alone, reduced by one unit, comes to 2.45.
		tap(2, R.id.check_layout);
		tap(2, R.id.back_sub);
		assertEquals("2.45", text(goods, R.id.backgood_totalmoney));

		BackGoodsListActivity none = Robolectric.buildActivity(BackGoodsListActivity.class,
				new Intent().putExtra("order_lsn", "SO0")).setup().get();
		none.findViewById(R.id.backgood_all).performClick(); // no goods came: select-all does nothing
		assertEquals("0.0", text(none, R.id.backgood_totalmoney));
	}
}
