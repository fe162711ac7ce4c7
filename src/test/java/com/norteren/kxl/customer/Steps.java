package com.norteren.kxl.customer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import shopserver.ShopServer;

/** Steps of the customer cart and order tests: AsyncTasks run when asked, tabs, rows, dialogs. */
public class Steps {

	/** AsyncTasks wait in the returned executor until settle runs them. */
	public static PausedExecutorService asyncTasks() {
		PausedExecutorService tasks = new PausedExecutorService();
		// From here on AsyncTask.execute only queues into this executor. Call it before the
		// activity is built, or its tasks run at once and settle has nothing to wait for.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		return tasks;
	}

	/** Runs the queued AsyncTasks and the main looper's work (delays up to 2 s) until all is done. */
	public static void settle(PausedExecutorService tasks) {
		// A task's result arrives on the main looper and may queue another task, so run tasks and
		// the looper in turns until nothing is left in the queue.
		do {
			tasks.runAll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		} while (tasks.hasQueuedTasks());
	}

	/** The customer MainActivity as ChoseActivity starts it, "homeFg" or "orderFg". */
	public static ActivityController<MainActivity> openMain(String payMoney) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("payMoney", payMoney)).setup();
	}

	/** The view of the fragment with this id in c_activity_main. */
	public static View tab(MainActivity main, int fragmentId) {
		return main.getSupportFragmentManager().findFragmentById(fragmentId).getView();
	}

	/** The server's rows for this query as JSON text without quotes, e.g. [{n:2}]. */
	public static String db(String sql) throws Exception {
		return ShopServer.rows(sql).toString().replace("\"", "");
	}

	/** The content of the latest popup window. */
	public static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the button with this text in the latest dialog. */
	public static void clickDialog(String label) {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
	}

	/**
	 * Depth-first, and returns the first Button whose text matches. Returns null if none matches,
	 * so clickDialog with a wrong label ends in a NullPointerException.
	 */
	private static View find(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString()))
			return v;
		// Views that are not a ViewGroup end the loop at once, so a leaf that is not a matching
		// Button gives null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), label);
			if (f != null)
				return f;
		}
		return null;
	}
}
