package com.norteren.kxl.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the framework's text layouts over a list: one line, or two (the second under the first).
 * getItem returns the list's element.
 */
public abstract class TextRowAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's list is used directly; after changing it, call notifyDataSetChanged.
	 */
	private List<T> list;
	private boolean twoLines;

	public TextRowAdapter(Context context, List<T> list, boolean twoLines) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.twoLines = twoLines;
	}

	/** The text of the row's first line. */
	protected abstract String line1(T item, int position);

	/** The text of the second line, shown in two-line rows. */
	protected String line2(T item, int position) {
		return "";
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One layout per adapter, so a recycled row always has the layout twoLines wants.
		if (convertView == null) {
			convertView = inflater.inflate(twoLines ? android.R.layout.simple_list_item_2
					: android.R.layout.simple_list_item_1, parent, false);
		}
		T item = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(line1(item, position));
		// The one-line layout has no text2, so it is only looked up here.
		if (twoLines) {
			((TextView) convertView.findViewById(android.R.id.text2)).setText(line2(item, position));
		}
		return convertView;
	}
}
