package com.norteren.kxl;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.CommUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every screen: onCreate runs initView then initData; getServer runs a request off the UI
 * thread and hands the body to processSuccessResult on the UI thread.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Shared by every screen and built on demand, so a slow request never queues other screens'
	 * requests behind it.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so posted replies run on the UI thread whichever thread posts
	 * them.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** Tells processSuccessResult which reply it is handling; set before getServer. */
	public String method = "";
	public ProgressDialog progressDialog;

	protected ImageView iv_left;
	protected TextView tv_title;
	protected TextView tv_right;
	protected ImageView iv_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses call setContentView and look up views in initView, and initData fills those
		// views, so this order must stay.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected void initView() {
	}

	protected void initData() {
	}

	/** Binds the title bar of the current layout. */
	protected void initTitle() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_right = (ImageView) findViewById(R.id.iv_right);
	}

	/**
	 * type "get" sends the params as a query, "upload" as a form POST; params may be null, and
	 * when there are params the screen's method is sent among them as "method". The
	 * body reaches processSuccessResult on the UI thread, with method as it was for this request,
	 * so a reply that comes after a newer request is still read in its own format.
	 */
	protected void getServer(final String url, final Map<String, String> params, final String type) {
		// Captured now because a newer request may change method before this reply comes back.
		final String tag = method;
		if (params != null) {
			// The caller's map is changed in place, so it must accept put.
			params.put("method", tag);
		}
		// No dialog is shown for a screen that is already closing.
		if (progressDialog != null && !isFinishing()) {
			progressDialog.show();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					// Only "upload" posts a form; any other type, null included, sends a query.
					body = CommUtils.request(url, params, "upload".equals(type));
				} catch (Exception e) {
					// Every failure reaches the UI thread as a null body, which is shown as a
					// network error.
					body = null;
				}
				final String res = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Dismissed before the finishing check, so the dialog never stays up for a
						// closed screen.
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (isFinishing()) {
							return;
						}
						if (res == null) {
							showShortToast("网络连接失败，请稍后重试");
						} else {
							// Restored so processSuccessResult reads this reply with its own
							// request's method.
							method = tag;
							processSuccessResult(res);
						}
					}
				});
			}
		});
	}

	protected void processSuccessResult(String res) {
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** Hides the soft keyboard of the focused view. */
	public void hideInput() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void hideKeyboard() {
		hideInput();
	}
}
