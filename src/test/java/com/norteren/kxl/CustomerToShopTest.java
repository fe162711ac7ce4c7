/*
 * Robolectric tests that drive real screens of both sides of the app and check that an action on
 * one side shows up on the other. Each test clicks views on one screen and waits for the toast
 * that reports the action. It then builds the other side's screen and reads the rows of its list
 * adapter, or queries the database through Steps.db.
 */
package com.norteren.kxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.norteren.kxl.customer.Steps;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.customer.modle.C_address;
import com.norteren.kxl.customer.modle.C_addressDao;
import com.norteren.kxl.customer.homefg.C_GoodsCenter;
import com.norteren.kxl.customer.orderfg.BackGoodsListActivity;
import com.norteren.kxl.customer.orderfg.BackOrderActivity;
import com.norteren.kxl.customer.orderfg.OrderDetailActivity;
import com.norteren.kxl.shop.activity.AuditReturnAvtivity;
import com.norteren.kxl.shop.activity.GoodsMgrAvtivity;
import com.norteren.kxl.shop.activity.OrderListAvtivity;
import com.norteren.kxl.shop.activity.SendConfirmAvtivity;
import com.norteren.kxl.shop.modle.C_AuditReturn;
import com.norteren.kxl.shop.modle.C_OrderList;
import com.norteren.kxl.shop.modle.C_SendConfirm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the customer side does reaches the shop side, and the other way round. */
@RunWith(RobolectricTestRunner.class)
public class CustomerToShopTest {

	/**
	 * Runs before every test, so each test starts from the same sample data with an open session.
	 * The order codes, row counts and product ids asserted below depend on that data.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	/**
	 * The adapter is null until the screen has its data, so this waits for it (at most 15 s).
	 * Callers then read rows and items through the adapter rather than through the ListView's
	 * children.
	 */
	private static ListView list(android.app.Activity a, int id) throws Exception {
		ListView lv = (ListView) a.findViewById(id);
		TestSupport.waitUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	@Test
	public void anOrderPlacedByTheCustomerReachesTheShopsListsToShip() throws Exception {
		C_address addr = new C_address();
		addr.setUid("uid");
		addr.setLock_man("张三");
		addr.setLock_phone("13800000001");
		addr.setLock_area("南京市");
		addr.setLock_address("中山路1号");
		addr.setIsChecked("1");
		// The address is stored, with isChecked set to "1", before the order screen is built,
		// because setup() runs the screen's creation at once.
		new C_addressDao(RuntimeEnvironment.getApplication()).Insert(addr);
		OrderDetailActivity buy = Robolectric.buildActivity(OrderDetailActivity.class, new Intent()
				.putExtra("order", "buy").putExtra("buyGoods", "0").putExtra("money", "11.0").putExtra("count", "2")
				.putExtra("goodsColors", "").putExtra("goodsunits", "盒").putExtra("goodsmodle", "1L")
				.putExtra("productsId", "3")).setup().get();
		buy.findViewById(R.id.orderdetail_submit).performClick();
		TestSupport.waitForToast("订单提交成功");

		// The test expects the new order under code SO20260007 and looks for it among the shop's
		// order rows.
		ListView orders = list(Robolectric.buildActivity(OrderListAvtivity.class).setup().get(), R.id.lv_orderlist);
		boolean listed = false;
		for (int i = 0; i < orders.getAdapter().getCount(); i++)
			listed |= ((C_OrderList) orders.getAdapter().getItem(i)).getOrder_Code().equals("SO20260007");
		assertTrue(listed);
		ListView toShip = list(Robolectric.buildActivity(SendConfirmAvtivity.class).setup().get(), R.id.lv_sendconfirm);
		listed = false;
		// The to-ship rows carry the order code in their ProdModel field, so that is the field
		// that is matched.
		for (int i = 0; i < toShip.getAdapter().getCount(); i++)
			listed |= ((C_SendConfirm) toShip.getAdapter().getItem(i)).getProdModel().equals("SO20260007");
		assertTrue(listed);
	}

	@Test
	public void aReturnAskedByTheCustomerReachesTheShopsAuditOnceAndEachDecisionIsKept() throws Exception {
		BackGoodsListActivity goods = Robolectric.buildActivity(BackGoodsListActivity.class,
				new Intent().putExtra("order_lsn", "SO20260002")).setup().get();
		ListView rows = list(goods, R.id.backgoods_listview);
		// Clicking the first row's check area selects that goods line. The confirm button then
		// starts BackOrderActivity, and the test builds that screen itself from the intent taken
		// from the shadow.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.check_layout).performClick();
		goods.findViewById(R.id.backgood_queren).performClick();
		BackOrderActivity order = Robolectric.buildActivity(BackOrderActivity.class,
				shadowOf(goods).getNextStartedActivity()).setup().get();
		// The same toast appears once when BackOrderActivity opens and again after commit.
		// Resetting in between stops the second wait from passing on the first toast.
		TestSupport.waitForToast("申请中...");
		ShadowToast.reset();
		order.findViewById(R.id.btn_commit).performClick();
		TestSupport.waitForToast("申请中...");

		AuditReturnAvtivity shop = Robolectric.buildActivity(AuditReturnAvtivity.class).setup().get();
		ListView audit = list(shop, R.id.lv_shenhe);
		// Two requests wait for audit: the one just asked for and one from the sample data. Their
		// order is not fixed, so the asked request's row is found by its product text, and the
		// other row is 1 - asked.
		assertEquals(2, audit.getAdapter().getCount());
		int asked = ((C_AuditReturn) audit.getAdapter().getItem(0)).getProdId().contains("苏打饼干") ? 0 : 1;
		TestSupport.row(audit, asked).findViewById(R.id.btn_confirm).performClick();
		// Each decision is only sent after the confirmation dialog is clicked.
		Steps.clickDialog("确认");
		TestSupport.waitForToast("已同意订单SO20260002的退货申请");
		TestSupport.row(audit, 1 - asked).findViewById(R.id.btn_cancle).performClick();
		Steps.clickDialog("确认");
		TestSupport.waitForToast("已拒绝订单SO20260001的退货申请");
		// The agreed request is stored with audit 1 and the refused one with audit 2. Agreeing
		// also gives order SO20260002 status 2.
		assertEquals("[{code:SO20260001,audit:2},{code:SO20260002,audit:1}]",
				Steps.db("SELECT code, audit FROM return_req ORDER BY code"));
		assertEquals("[{status:2}]", Steps.db("SELECT status FROM orders WHERE code = 'SO20260002'"));
	}

	@Test
	public void goodsTakenOffTheShelfLeaveTheCustomersGoodsList() throws Exception {
		GoodsMgrAvtivity mgr = Robolectric.buildActivity(GoodsMgrAvtivity.class, new Intent().putExtra("type", "0"))
				.setup().get();
		ListView shop = list(mgr, R.id.lv_goodsmgr);
		// Clicking the show toggle on the first goods row takes that product off the shelf. The
		// test expects this row to be product 1.
		shop.getAdapter().getView(0, null, shop).findViewById(R.id.item_goodsmgr_show).performClick();
		TestSupport.waitForToast("下架成功");

		ListView goods = list(Robolectric.buildActivity(C_GoodsCenter.class).setup().get(), R.id.lv_goodscenter);
		// Ten goods remain in the customer's list, and none of them has product id 1.
		assertEquals(10, goods.getAdapter().getCount());
		for (int i = 0; i < 10; i++)
			assertTrue(!((C_Products) goods.getAdapter().getItem(i)).getProductId().equals("1"));
	}
}
