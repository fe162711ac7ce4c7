package com.norteren.kxl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.AsyncImageLoader;
import com.norteren.kxl.utils.CommUtils;
import com.norteren.kxl.utils.CommonTool;

import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Shared steps of the tests: the server stand-in, signing in, waiting for replies. */
public class TestSupport {

	/** Starts the server stand-in (once per JVM) with fresh sample data. */
	public static void freshServer() throws Exception {
		// Starts only once per JVM; later calls leave the running server alone.
		ShopServer.start();
		ShopServer.reset();
	}

	/** Idles the main looper until the condition holds, for at most 15 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs what the reply threads posted to the main thread; the sleep gives those threads
			// time.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		// An AssertionError makes the test fail rather than end in an error.
		throw new AssertionError("timed out waiting");
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(final String text) throws Exception {
		// Only the latest toast is compared; an earlier match is missed if another toast follows
		// it.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Signs in as LoginActivity does: Login.ashx opens the session, and the answer's user details
	 * go into the "kuaixiaolian" preferences that the other screens read.
	 */
	public static void signIn(String name, String pwd) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", name);
		map.put("userPwd", pwd);
		// userType "2" is the value sent for this sign-in.
		map.put("userType", "2");
		// Missing keys in the answer are stored as "", so screens see an empty value rather than
		// null.
		JSONObject o = CommonTool.parseFromJson(CommUtils.doPost("https://shop.example/B2Bashx/Login.ashx", map));
		MyApplication.getInstance().getSharedPreferences("kuaixiaolian", Context.MODE_PRIVATE).edit()
				.putString("name", name)
				.putString("userId", CommonTool.getJsonString(o, "userId"))
				.putString("userType", CommonTool.getJsonString(o, "userType"))
				.putString("userArea", CommonTool.getJsonString(o, "userArea"))
				.putString("company", CommonTool.getJsonString(o, "company")).commit();
	}

	/** A row of a list, as its adapter builds it. */
	public static View row(ListView list, int i) {
		// A fresh view each call, not the one the list shows.
		return list.getAdapter().getView(i, null, list);
	}

	/** The text of the TextView with this id inside a view. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the TextView with this id on a screen. */
	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Binds item b, then binds its row view again to item a (whose picture is still loading) and
	 * back to b: the row shows no picture of a while a's loads, nor when a's arrives late.
	 * Items a and b must have different pictures.
	 */
	public static void assertReusedRowShowsOnlyItsOwnPicture(Adapter adapter, ViewGroup parent, int a, int b,
			int imageId) throws Exception {
		// With the cache empty, both pictures come from the server, so a's can arrive late.
		Field cache = AsyncImageLoader.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(AsyncImageLoader.getIntance())).clear();
		View row = adapter.getView(b, null, parent);
		final ImageView img = (ImageView) row.findViewById(imageId);
		waitUntil(() -> bitmap(img) != null);
		Bitmap own = bitmap(img);
		// Rebinds the same row view, as a list does when it recycles rows.
		adapter.getView(a, row, parent);
		// The row must drop b's picture at once and not show a's until it loads.
		Assert.assertNull(bitmap(img));
		adapter.getView(b, row, parent);
		// A fixed wait instead of waitUntil, because the check is that nothing changes.
		long end = System.currentTimeMillis() + 1000; // a's picture arrives meanwhile
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The same bitmap object, so a late arrival of a's picture did not replace it.
		Assert.assertSame(own, bitmap(img));
	}

	private static Bitmap bitmap(ImageView img) {
		return img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img.getDrawable()).getBitmap() : null;
	}
}
