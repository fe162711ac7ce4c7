/*
 * Stand-in for com.umeng.update.UmengUpdateAgent of the Umeng update SDK (no registry here serves
 * it): the update check. The stand-in service never has an update, so update and forceUpdate
 * answer status 1 (no update) with a null response through the registered listener, on the main
 * thread. Only the members the app calls.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** Status the stand-in always answers: no update available. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	/** Accepted for the API; with no update there is never a dialog to pop up. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	/** Accepted for the API; with no update there is never a download to hold back. */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Checks for an update; the answer goes to the listener. */
	public static void update(Context context) {
		answer();
	}

	/** Checks for an update even if one was checked recently; the answer goes to the listener. */
	public static void forceUpdate(Context context) {
		answer();
	}

	/** Shows the update offered by response; the stand-in never offers one, so nothing shows. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	private static void answer() {
		final UmengUpdateListener current = listener;
		if (current == null) {
			return;
		}
		// Unlike the SDK, no server is asked; the fixed answer still arrives later, posted.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				current.onUpdateReturned(STATUS_NO_UPDATE, null);
			}
		});
	}
}
