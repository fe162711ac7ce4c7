package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.R;

import java.util.List;

/**
 * Grid of option labels (colours) of the goods detail screen with at most one selected; the
 * selected cell is highlighted. GoodsModleAdapter and GoodsUnitAdapter are the same grid over
 * their models' labels.
 */
public class GoodsColorsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> labels;
	/** Selected position; -1 until the user picks one. */
	private int selection = -1;

	public GoodsColorsAdapter(Context context, List<String> labels) {
		this.inflater = LayoutInflater.from(context);
		this.labels = labels;
	}

	/**
	 * Marks one cell as selected; call notifyDataSetChanged to redraw.
	 */
	public void setSeclection(int position) {
		this.selection = position;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goodstype, parent, false);
		}
		TextView tv_type = (TextView) convertView.findViewById(R.id.item_goodstype_txt);
		tv_type.setText(labels.get(position));
		// Both states are set on every bind, since a recycled cell would otherwise keep another
		// cell's highlight.
		boolean selected = position == selection;
		tv_type.setSelected(selected);
		// The selected cell is orange with white text; the others are light grey with dark grey
		// text.
		tv_type.setBackgroundColor(selected ? Color.rgb(255, 102, 0) : Color.rgb(238, 238, 238));
		tv_type.setTextColor(selected ? Color.WHITE : Color.rgb(51, 51, 51));
		return convertView;
	}

}
