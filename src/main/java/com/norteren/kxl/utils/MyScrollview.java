package com.norteren.kxl.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that also shows its touches to a gesture detector, so a screen can recognise a
 * fling on the banner inside it while the page still scrolls normally.
 */
public class MyScrollview extends ScrollView {

	/**
	 * Null until setGestureDetector; without one this is a plain ScrollView.
	 */
	private GestureDetector gestureDetector;

	public MyScrollview(Context context) {
		super(context);
	}

	public MyScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	/**
	 * Touches that a child holds (a list row, a button) pass here on their way down, so the
	 * detector sees them too. Touches this view handles itself reach the detector through the
	 * OnTouchListener the screens set (HomeFragement, C_GoodsDetailActivity); only a touch-down
	 * that no child takes reaches the detector twice (onDown runs again for the same point).
	 * Scrolling is left to ScrollView.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			// The detector's answer is ignored: whether to intercept stays ScrollView's decision
			// alone.
			gestureDetector.onTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
