package com.norteren.kxl.customer.adapter;

import android.content.Context;

import com.norteren.kxl.customer.modle.C_GoodsUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Unit grid of the goods detail screen: one cell per unit, the selected one highlighted
 * (setSeclection).
 */
public class GoodsUnitAdapter extends GoodsColorsAdapter {

	public GoodsUnitAdapter(Context context, List<C_GoodsUnit> list) {
		super(context, labels(list));
	}

	private static List<String> labels(List<C_GoodsUnit> list) {
		// The labels are copied once at construction; list must not be null and later changes to
		// it do not show.
		List<String> labels = new ArrayList<String>();
		for (C_GoodsUnit unit : list) {
			labels.add(unit.getProductUnit());
		}
		return labels;
	}

}
