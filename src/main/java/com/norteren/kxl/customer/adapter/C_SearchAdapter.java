package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.customer.modle.C_SearchGoods;

import java.util.List;

/**
 * Search history rows, one saved search text each.
 */
public class C_SearchAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<C_SearchGoods> list;

	public C_SearchAdapter(Context context, List<C_SearchGoods> list) {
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
		TextView tv_text = (TextView) convertView.findViewById(android.R.id.text1);
		tv_text.setText(list.get(position).getSeaarch_txt());
		return convertView;
	}

}
