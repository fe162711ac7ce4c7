package com.norteren.kxl.shop.adapter;

import android.content.Context;

import com.norteren.kxl.shop.modle.ReconciliationModel;
import com.norteren.kxl.utils.TextRowAdapter;

import java.util.List;

/**
 * Stock reconciliation rows: the product name, and its total stock, current stock and total
 * sales under it.
 */
public class ReconAdapter extends TextRowAdapter<ReconciliationModel> {

	public ReconAdapter(Context context, List<ReconciliationModel> list) {
		super(context, list, true);
	}

	@Override
	protected String line1(ReconciliationModel item, int position) {
		// The first line is the product name only.
		return item.getProdName();
	}

	@Override
	protected String line2(ReconciliationModel item, int position) {
		// For example: "总库存：100  当前库存：40  总销量：60". The values are separated by two spaces and
		// shown as the server sent them.
		return "总库存：" + item.getProdTotalStore() + "  当前库存：" + item.getProdNowStore()
				+ "  总销量：" + item.getProdTotalSale();
	}
}
