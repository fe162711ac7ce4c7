package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.customer.modle.C_OrderType;

import java.util.List;

/**
 * Order type choices (C_OrderType.getList), one label a row; getItem returns the C_OrderType.
 */
public class OrderTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<C_OrderType> list;

	public OrderTypeAdapter(Context context, List<C_OrderType> list) {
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
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView tv_type = (TextView) convertView.findViewById(android.R.id.text1);
		tv_type.setText(list.get(position).getOrderType());
		return convertView;
	}

}
