package com.norteren.kxl.customer.adapter;

import android.content.Context;

import com.norteren.kxl.customer.modle.C_GoodsModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Model (型号) grid of the goods detail screen: one cell per model name, the selected one
 * highlighted (setSeclection).
 */
public class GoodsModleAdapter extends GoodsColorsAdapter {

	public GoodsModleAdapter(Context context, List<C_GoodsModle> list) {
		super(context, labels(list));
	}

	private static List<String> labels(List<C_GoodsModle> list) {
		// The labels are copied once here, so later changes to list do not show until a new
		// adapter is built.
		List<String> labels = new ArrayList<String>();
		// list must not be null.
		for (C_GoodsModle modle : list) {
			labels.add(modle.getProductModle());
		}
		return labels;
	}

}
