package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.customer.modle.C_Notice;

import java.util.List;

/**
 * Notice rows: the title, and the time under it.
 */
public class NoticeMainAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<C_Notice> list;

	public NoticeMainAdapter(Context context, List<C_Notice> list) {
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
		TextView tv_title = (TextView) convertView.findViewById(android.R.id.text1);
		TextView tv_time = (TextView) convertView.findViewById(android.R.id.text2);
		tv_title.setText(list.get(position).getTitle());
		tv_time.setText(list.get(position).getTime());
		return convertView;
	}

}
