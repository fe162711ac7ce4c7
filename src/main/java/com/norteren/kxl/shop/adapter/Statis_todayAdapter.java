package com.norteren.kxl.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.shop.modle.BarsModel;

import java.util.List;

/**
 * Today's sales ranking: rank and product name, and the sales count with its unit under it.
 */
public class Statis_todayAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BarsModel> list;

	public Statis_todayAdapter(Context context, List<BarsModel> list) {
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
		TextView tv_count = (TextView) convertView.findViewById(android.R.id.text2);
		// Ranks are one-based, e.g. "1. 矿泉水" and "销量：12箱".
		tv_name.setText((position + 1) + ". " + list.get(position).getBar_prodName());
		tv_count.setText("销量：" + list.get(position).getBar_saleCount()
				+ list.get(position).getBar_prodUnit());
		return convertView;
	}

}
