/*
 * Stand-in for com.umeng.update.UmengUpdateListener of the Umeng update SDK (no registry here
 * serves it): receives the result of an update check. Status 0 = update available, 1 = none,
 * 2 = not on Wi-Fi, 3 = time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
