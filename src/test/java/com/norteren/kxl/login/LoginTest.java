/*
 * Exercises the login screen against a reset server, with no user signed in beforehand. The login
 * helper builds the screen, types the name and password and presses the button. Success is judged
 * by the activity finishing, checked with waitUntil because the server reply comes back
 * asynchronously. The tests cover restoring saved credentials, the chooser that follows a good
 * login, the user fields kept in MyApplication, replacement by a second login, and the toasts for
 * refused input.
 */
package com.norteren.kxl.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.app.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/**
	 * Returns the activity right after the click, so callers wait for any asynchronous outcome
	 * themselves.
	 */
	private LoginActivity login(String name, String pwd) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_userName)).setText(name);
		((EditText) a.findViewById(R.id.login_userPwd)).setText(pwd);
		a.findViewById(R.id.login_btn).performClick();
		return a;
	}

	@Test
	public void startFillsTheSavedLoginAndALoginKeepsNoPassword() throws Exception {
		// Seeds the kuaixiaolian preferences with both name and password before the screen starts,
		// so it has something to fill in.
		SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("kuaixiaolian", Context.MODE_PRIVATE);
		// as an older version saved them
		prefs.edit().putString("name", "test").putString("password", "123456").commit();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.norteren.kxl");
		// Resolves the app's launcher activity from the package manager and starts the login
		// screen with that component, as a launch from the home screen would.
		Intent launcher = new Intent().setComponent(MyApplication.getInstance().getPackageManager()
				.queryIntentActivities(main, 0).get(0).getComponentInfo().getComponentName());
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
		assertEquals("test", ((EditText) a.findViewById(R.id.login_userName)).getText().toString());
		assertEquals("123456", ((EditText) a.findViewById(R.id.login_userPwd)).getText().toString());
		a.findViewById(R.id.login_btn).performClick();
		TestSupport.waitUntil(() -> a.isFinishing());
		// After a successful login the name stays saved but the password key is gone.
		assertEquals("test", prefs.getString("name", null));
		assertNull(prefs.getString("password", null));
	}

	@Test
	public void rightPasswordOpensTheChooserAndStoresTheUser() throws Exception {
		LoginActivity a = login("test", "123456");
		TestSupport.waitUntil(() -> a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChoseActivity.class.getName(), next.getComponent().getClassName());
		MyApplication app = MyApplication.getInstance();
		// The signed-in user's id, area and company are held on the application object for later
		// screens.
		assertEquals("1001", app.getUserId_2());
		assertEquals("华东", app.getUser_area());
		assertEquals("江南便利超市", app.getCompany());
		ChoseActivity chose = Robolectric.buildActivity(ChoseActivity.class, next).setup().get();
		assertEquals("test", ((TextView) chose.findViewById(R.id.tv_title)).getText().toString());
		// the session the login opened goes with the chooser's http call
		TestSupport.waitUntil(() -> TestSupport.text(chose, R.id.orderNum).length() > 0);
	}

	@Test
	public void aSecondLoginReplacesTheUserTheAppHolds() throws Exception {
		LoginActivity first = login("test", "123456");
		TestSupport.waitUntil(() -> first.isFinishing());
		assertEquals("1001", MyApplication.getInstance().getUserId_2());
		// demo logs in after test with no sign-out in between; every field read afterwards belongs
		// to demo.
		LoginActivity second = login("demo", "654321");
		TestSupport.waitUntil(() -> second.isFinishing());
		MyApplication app = MyApplication.getInstance();
		assertEquals("1002", app.getUserId_2());
		assertEquals("demo", app.getName());
		assertEquals("南方百货", app.getCompany());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		// The two empty-field toasts are checked right after the click with no wait, so they are
		// shown before any reply. The wrong password needs a server reply, hence waitForToast, and
		// the screen stays open.
		login("", "123456");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		login("test", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		LoginActivity a = login("test", "bad");
		TestSupport.waitForToast("用户名或密码错误");
		assertEquals(false, a.isFinishing());
	}
}
