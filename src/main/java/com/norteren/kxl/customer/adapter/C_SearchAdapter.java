/*
 * Shows each saved search as a single-text row: it passes false to TextRowAdapter and supplies
 * only line1, the entry's seaarch_txt.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;

import com.norteren.kxl.customer.modle.C_SearchGoods;
import com.norteren.kxl.utils.TextRowAdapter;

import java.util.List;

/**
 * Search history rows, one saved search text each.
 */
public class C_SearchAdapter extends TextRowAdapter<C_SearchGoods> {

	public C_SearchAdapter(Context context, List<C_SearchGoods> list) {
		super(context, list, false);
	}

	@Override
	protected String line1(C_SearchGoods item, int position) {
		return item.getSeaarch_txt();
	}
}
