package com.norteren.kxl.shop.adapter;

import android.content.Context;

import com.norteren.kxl.shop.modle.BarsModel;
import com.norteren.kxl.utils.TextRowAdapter;

import java.util.List;

/**
 * Today's sales ranking: rank and product name, and the sales count with its unit under it.
 */
public class Statis_todayAdapter extends TextRowAdapter<BarsModel> {

	public Statis_todayAdapter(Context context, List<BarsModel> list) {
		super(context, list, true);
	}

	@Override
	protected String line1(BarsModel item, int position) {
		// Position is 0-based and the rank is 1-based, so position 0 gives "1. name". The rank
		// follows the list order, not the sales count.
		return (position + 1) + ". " + item.getBar_prodName();
	}

	@Override
	protected String line2(BarsModel item, int position) {
		// The unit follows the count directly: "12" and "箱" give "销量：12箱".
		return "销量：" + item.getBar_saleCount() + item.getBar_prodUnit();
	}
}
