/*
 * Tests the "mine" tab of the customer main screen against a freshly reset server, with user
 * "test" signed in. setUp builds MainActivity with the payMoney extra "homeFg" and then clicks the
 * mine tab, so every test starts on that tab. Tests read labels through text, and they check where
 * each row leads through the intent that click returns.
 */
package com.norteren.kxl.customer.minefg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("test", "123456");
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("payMoney", "homeFg"))
				.setup().get();
		// Selecting the tab by a click is what builds the views that every test looks up.
		main.findViewById(R.id.c_tab_fg_mine).performClick();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric's getNextStartedActivity takes the intent off the queue, so each call sees only
	 * the activity its own click started, or null if none was started.
	 */
	private Intent click(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void mineShowsTheCompanyAndEachRowOpensItsScreen() {
		assertEquals("江南便利超市", text(R.id.mine_companyName));
		assertEquals("1.0", text(R.id.app_version));
		int[] rows = { R.id.mine_account, R.id.change_account, R.id.bank_info, R.id.company_info,
				R.id.notice_mine, R.id.feedback, R.id.feedback_manager, R.id.about_us };
		Class<?>[] screens = { MyAccountActivity.class, LoginActivity.class, BankAccountActivity.class,
				CompanyInfoActivity.class, NoticeActivity.class, FeedBackActivity.class,
				FeedBackMgrActivity.class, AboutActivity.class };
		// rows[i] is paired with screens[i] by index, so the two arrays must stay the same length
		// and in the same order.
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i].getName(), click(rows[i]).getComponent().getClassName());
		// The hotline row starts ACTION_CALL with "tel:" followed by the number shown in
		// set_hotline.
		Intent call = click(R.id.hotline);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + text(R.id.set_hotline), call.getDataString());
	}

	@Test
	public void secondUpdateCheckSaysItIsTheLatest() throws Exception {
		main.findViewById(R.id.update).performClick();
		// Idling the main looper lets the first check finish, and its toast must not be the
		// latest-version message; only the second check is expected to show it.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.update).performClick();
		TestSupport.waitForToast("已经是最新版本！");
	}

	@Test
	public void aboutShowsTheAppAndVersion() {
		// The about screen is built from the very intent the about_us row started, so the extras
		// that row sets reach AboutActivity.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, click(R.id.about_us)).setup().get();
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}
}
