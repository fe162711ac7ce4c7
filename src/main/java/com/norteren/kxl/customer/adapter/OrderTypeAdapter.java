package com.norteren.kxl.customer.adapter;

import android.content.Context;

import com.norteren.kxl.customer.modle.C_OrderType;
import com.norteren.kxl.utils.TextRowAdapter;

import java.util.List;

/**
 * Order type choices (C_OrderType.getList), one label a row; getItem returns the C_OrderType.
 */
public class OrderTypeAdapter extends TextRowAdapter<C_OrderType> {

	public OrderTypeAdapter(Context context, List<C_OrderType> list) {
		// False because only the order type label is shown; the row's item stays the C_OrderType.
		super(context, list, false);
	}

	@Override
	protected String line1(C_OrderType item, int position) {
		return item.getOrderType();
	}
}
