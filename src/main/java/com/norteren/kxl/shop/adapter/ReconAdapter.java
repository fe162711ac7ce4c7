package com.norteren.kxl.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.shop.modle.ReconciliationModel;

import java.util.List;

/**
 * Stock reconciliation rows: the product name, and its total stock, current stock and total
 * sales under it.
 */
public class ReconAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ReconciliationModel> list;

	public ReconAdapter(Context context, List<ReconciliationModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(android.R.id.text1);
		TextView tv_store = (TextView) convertView.findViewById(android.R.id.text2);
		ReconciliationModel recon = list.get(position);
		tv_name.setText(recon.getProdName());
		tv_store.setText("总库存：" + recon.getProdTotalStore() + "  当前库存："
				+ recon.getProdNowStore() + "  总销量：" + recon.getProdTotalSale());
		return convertView;
	}

}
