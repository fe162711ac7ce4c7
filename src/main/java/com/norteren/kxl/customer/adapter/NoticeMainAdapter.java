/*
 * Lists bulletin notices through TextRowAdapter, passing true and giving two texts per row: line1
 * is the title, line2 the time; content is not shown.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;

import com.norteren.kxl.customer.modle.C_Notice;
import com.norteren.kxl.utils.TextRowAdapter;

import java.util.List;

/**
 * Notice rows: the title, and the time under it.
 */
public class NoticeMainAdapter extends TextRowAdapter<C_Notice> {

	public NoticeMainAdapter(Context context, List<C_Notice> list) {
		super(context, list, true);
	}

	@Override
	protected String line1(C_Notice item, int position) {
		return item.getTitle();
	}

	@Override
	protected String line2(C_Notice item, int position) {
		return item.getTime();
	}
}
