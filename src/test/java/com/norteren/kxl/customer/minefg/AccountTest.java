/*
 * Checks that the account, bank and company screens show the signed-in user's server data, and
 * that logout clears the saved login and closes the customer screens. Each data test waits on one
 * field, then reads the rest straight away. setUp resets the server and signs in as "test".
 */
package com.norteren.kxl.customer.minefg;

import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
	}

	@Test
	public void myAccountShowsTheUserAndCompany() throws Exception {
		MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		// Only the name is waited for; the other fields are read right after, relying on them
		// filling in the same load.
		TestSupport.waitUntil(() -> text(a, R.id.salesman_name).equals("张三"));
		assertEquals("店长", text(a, R.id.salesman_position));
		assertEquals("13800000001", text(a, R.id.salesman_phone));
		assertEquals("zs_wx", text(a, R.id.salesman_weichat));
		assertEquals("江南便利超市", text(a, R.id.company_name));
		assertEquals("江苏省南京市中山路1号", text(a, R.id.company_address));
		assertEquals("025-80000002", text(a, R.id.company_fax));
	}

	@Test
	public void logoutClearsTheSavedLoginAndClosesTheScreens() {
		// MainActivity is opened first so the test can show that logout finishes it too.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("payMoney", "homeFg")).setup().get();
		MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		a.findViewById(R.id.btn_cancell).performClick();
		// The whole "kuaixiaolian" preference file must be empty, not only the login keys.
		assertTrue(MyApplication.getInstance().getSharedPreferences("kuaixiaolian", Context.MODE_PRIVATE)
				.getAll().isEmpty());
		assertTrue(main.isFinishing());
		assertTrue(a.isFinishing());
		// After logout the login screen is the next one started.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bankInfoShowsTheAccount() throws Exception {
		BankAccountActivity a = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
		// The account number is the wait condition; name and holder are read right after.
		TestSupport.waitUntil(() -> text(a, R.id.bank_account).equals("6222000000000001"));
		assertEquals("中国工商银行", text(a, R.id.bank_name));
		assertEquals("江南便利超市", text(a, R.id.account_name));
	}

	@Test
	public void companyInfoShowsTheCompanyAndContact() throws Exception {
		CompanyInfoActivity a = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
		// The company name is the wait condition; the other six fields are read right after.
		TestSupport.waitUntil(() -> text(a, R.id.company_name).equals("江南便利超市"));
		assertEquals("零售", text(a, R.id.business_type));
		assertEquals("shop@mail.example", text(a, R.id.company_email));
		assertEquals("025-80000001", text(a, R.id.company_tel));
		assertEquals("李四", text(a, R.id.companyout_name));
		assertEquals("采购经理", text(a, R.id.companyout_position));
		assertEquals("20002", text(a, R.id.companyout_qq));
	}
}
