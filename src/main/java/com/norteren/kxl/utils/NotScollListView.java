package com.norteren.kxl.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the height of all its rows, so it shows every row inside a
 * scrolling parent (a ScrollView or a row of another list) instead of scrolling itself.
 */
public class NotScollListView extends ListView {

	public NotScollListView(Context context) {
		super(context);
	}

	public NotScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The parent's height limit is replaced; the width spec passes through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a MeasureSpec can hold, so the list asks for the height of every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
