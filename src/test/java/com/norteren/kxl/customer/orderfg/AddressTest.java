/*
 * Tests the local address book kept through C_addressDao: listing addresses, adding them with
 * AddAddressActivity, picking the default, editing and deleting. No server is reset here, and the
 * assertions read the dao directly. fill types a receiver, a phone and an address with the area
 * fixed at 南京市, then presses save. checked returns the receiver of the address that
 * QueryByStatus2("1") finds.
 */
package com.norteren.kxl.customer.orderfg;

import static com.norteren.kxl.TestSupport.row;
import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.Steps;
import com.norteren.kxl.customer.modle.C_address;
import com.norteren.kxl.customer.modle.C_addressDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * The dao is built on the Robolectric application, and the assertions rely on it reading the
	 * same store that the screens write to.
	 */
	private final C_addressDao dao = new C_addressDao(RuntimeEnvironment.getApplication());

	private AddAddressActivity form(Intent in) {
		return Robolectric.buildActivity(AddAddressActivity.class, in).setup().get();
	}

	private void fill(AddAddressActivity a, String man, String phone, String address) {
		((EditText) a.findViewById(R.id.txt_man)).setText(man);
		((EditText) a.findViewById(R.id.txt_phone)).setText(phone);
		((EditText) a.findViewById(R.id.txt_area)).setText("南京市");
		((EditText) a.findViewById(R.id.txt_address)).setText(address);
		a.findViewById(R.id.btn_save).performClick();
	}

	private String checked() {
		return dao.QueryByStatus2("1").getLock_man();
	}

	@Test
	public void addedAddressesAreListedAndATapMakesOneTheDefault() {
		// With no stored address, AddressActivity shows a toast, finishes, and starts
		// AddAddressActivity.
		AddressActivity empty = Robolectric.buildActivity(AddressActivity.class).setup().get();
		assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
		Intent add = shadowOf(empty).getNextStartedActivity();
		assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());

		AddAddressActivity a = form(add);
		fill(a, "张三", "13800000001", "中山路1号");
		assertEquals("数据提交完成！", ShadowToast.getTextOfLatestToast());
		// A save from the form starts AddressActivity. That listing's tv_right button opens a
		// second form for 李四.
		AddressActivity listing = Robolectric.buildActivity(AddressActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		listing.findViewById(R.id.tv_right).performClick();
		fill(form(shadowOf(listing).getNextStartedActivity()), "李四", "13900000002", "湖南路2号");

		// A fresh listing, built without an intent, shows both saved rows, with 李四, the second one
		// added, at row 1.
		AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("南京市湖南路2号", text(row(lv, 1), R.id.lock_address));
		// Tapping row 1 and then row 0 moves the status "1" flag. The final count of 1 shows that
		// the earlier default is cleared rather than joined by a second one.
		lv.performItemClick(row(lv, 1), 1, 1);
		assertEquals("李四", checked());
		lv.performItemClick(row(lv, 0), 0, 0);
		assertEquals("张三", checked());
		assertEquals(1, dao.QueryByStatus("1").size());
	}

	@Test
	public void nameThenPhoneThenAddressAreRequired() {
		// Each fill leaves exactly one field blank and expects that field's message; nothing is
		// saved, so QueryList("uid") stays empty.
		AddAddressActivity a = form(new Intent().putExtra("intenttype", "3"));
		fill(a, "", "13800000001", "中山路1号");
		assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
		fill(a, "张三", "", "中山路1号");
		assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
		fill(a, "张三", "13800000001", "");
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, dao.QueryList("uid").size());
	}

	@Test
	public void anAddressIsEditedAndDeleted() {
		// The row is inserted straight through the dao under uid "uid", the same uid that
		// QueryList reads back later.
		C_address c = new C_address();
		c.setUid("uid");
		c.setLock_man("张三");
		c.setLock_phone("13800000001");
		c.setLock_address("中山路1号");
		dao.Insert(c);
		AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		row(lv, 0).findViewById(R.id.edit).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		// The edit button starts the form with intenttype "2", and the form comes prefilled from
		// the row, as the stored phone number shows.
		assertEquals("2", edit.getStringExtra("intenttype"));
		AddAddressActivity a = form(edit);
		assertEquals("13800000001", text(a, R.id.txt_phone));
		fill(a, "张三", "13800009999", "中山路1号");
		assertEquals("数据更新成功！", ShadowToast.getTextOfLatestToast());
		List<C_address> rows = dao.QueryList("uid");
		assertEquals("13800009999", rows.get(0).getLock_phone());

		// The listing from before the edit is reused. Clearing asks for confirmation, and
		// Steps.clickDialog("确认") presses that button, after which the adapter and the dao both
		// drop to zero.
		row(lv, 0).findViewById(R.id.clear).performClick();
		Steps.clickDialog("确认");
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, dao.QueryList("uid").size());
	}
}
