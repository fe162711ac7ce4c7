package com.norteren.kxl.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * The app's pull-down-to-refresh and pull-up-to-load container (not the support library's).
 * A downward drag of more than TRIGGER px while the content is at its top refreshes; an upward
 * one while it is at its bottom loads more. A thin bar in the set colours shows at the top while
 * refreshing and at the bottom while loading, until setRefreshing(false) / setLoading(false).
 */
public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener { void onRefresh(); }

	public interface OnLoadListener { void onLoad(); }

	/** BOTH allows refresh and load; DISABLED ignores drags. */
	public enum Mode { BOTH, DISABLED }

	/**
	 * In raw pixels, unlike barHeight, which scales with density.
	 */
	private static final int TRIGGER = 100;

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private Mode mode = Mode.BOTH;
	private boolean loadNoFull, refreshing, loading;
	/**
	 * One grey segment until setColor gives four.
	 */
	private int[] colors = { Color.GRAY };
	private final Paint paint = new Paint();
	/**
	 * touchSlop decides when a drag is taken from the child; TRIGGER, when it starts anything.
	 */
	private final int touchSlop, barHeight;
	private float downY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 4 dp, e.g. 8 px at density 2.0.
		barHeight = (int) (4 * getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }

	public void setOnLoadListener(OnLoadListener listener) { loadListener = listener; }

	public void setMode(Mode mode) { this.mode = mode; }

	/** true lets a pull-up load even when the content does not fill the view. */
	public void setLoadNoFull(boolean loadNoFull) { this.loadNoFull = loadNoFull; }

	/** Colour resource ids for the indicator bar. */
	@SuppressWarnings("deprecation")
	public void setColor(int color1, int color2, int color3, int color4) {
		// The arguments are resource ids, turned into colours now; the bar shows four equal
		// segments.
		colors = new int[] { getResources().getColor(color1), getResources().getColor(color2),
				getResources().getColor(color3), getResources().getColor(color4) };
		invalidate();
	}

	public void setRefreshing(boolean refreshing) { this.refreshing = refreshing; invalidate(); }

	public void setLoading(boolean loading) { this.loading = loading; invalidate(); }

	/** The first list or scroll view inside (depth first), else v itself. */
	private static View scrolling(View v) {
		// The search does not enter list or scroll views, and a plain view is returned as itself.
		if (v instanceof ViewGroup && !(v instanceof AbsListView || v instanceof ScrollView)) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = scrolling(group.getChildAt(i));
				// Without this check a child group with no list inside would end the search early.
				if (found instanceof AbsListView || found instanceof ScrollView) {
					return found;
				}
			}
		}
		return v;
	}

	/** Whether the content can scroll further in direction (-1 up, 1 down). */
	private boolean canScroll(int direction) {
		// Only the first child counts; with none, neither direction can scroll, so a refresh is
		// allowed.
		View target = getChildCount() > 0 ? scrolling(getChildAt(0)) : null;
		return target != null && target.canScrollVertically(direction);
	}

	private boolean canRefresh() {
		// Neither starts while the other runs, so only one is ever in progress.
		return mode == Mode.BOTH && !refreshing && !loading && refreshListener != null && !canScroll(-1);
	}

	/** At the bottom, and the content fills the view (it can scroll up) unless loadNoFull. */
	private boolean canLoad() {
		// Content that fits the view cannot scroll up either, so it blocks loading unless
		// loadNoFull.
		return mode == Mode.BOTH && !refreshing && !loading && loadListener != null
				&& !canScroll(1) && (loadNoFull || canScroll(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Never intercepts the down, so taps still reach the children.
			return false;
		case MotionEvent.ACTION_MOVE:
			// Take the drag from the child once it pulls past an edge the child cannot scroll.
			float dy = ev.getY() - downY;
			// From here the child gets ACTION_CANCEL and this view receives the rest of the drag.
			return (dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoad());
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a drag that starts on empty space, where no child takes the touch.
			downY = ev.getY();
			break;
		// Decided only on release; a cancelled gesture starts nothing.
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			// A drag past touchSlop but not past TRIGGER, e.g. 60 px, is taken from the child yet
			// starts nothing.
			if (dy > TRIGGER && canRefresh()) {
				// Set before the listener runs, so a listener that finishes at once and calls
				// setRefreshing(false) is not overridden.
				setRefreshing(true);
				refreshListener.onRefresh();
			} else if (dy < -TRIGGER && canLoad()) {
				setLoading(true);
				loadListener.onLoad();
			}
			break;
		}
		// Taking every event keeps the gesture here until ACTION_UP.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the bar stays on top of them.
		super.dispatchDraw(canvas);
		if (refreshing || loading) {
			// Refreshing wins if both are set; the bar is then drawn at the top.
			int top = refreshing ? 0 : getHeight() - barHeight;
			// E.g. 1080 px wide with four colours gives segments of 270 px.
			float width = getWidth() / (float) colors.length;
			for (int i = 0; i < colors.length; i++) {
				paint.setColor(colors[i]);
				canvas.drawRect(i * width, top, (i + 1) * width, top + barHeight, paint);
			}
		}
	}
}
