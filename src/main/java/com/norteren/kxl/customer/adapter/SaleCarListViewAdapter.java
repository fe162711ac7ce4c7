/*
 * Feeds a list of Premiums into a list view, with each row showing a name and a count. Rows are
 * recycled through a ViewHolder kept in the row's tag. Tapping a row's clickable area opens
 * C_GoodsDetailActivity with that item's product id.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.homefg.C_GoodsDetailActivity;
import com.norteren.kxl.customer.modle.Premiums;

import java.util.List;

public class SaleCarListViewAdapter  extends BaseAdapter{

private Context context;
	
	private List<Premiums> premiumList;
	
	private LayoutInflater inflater;
	

	/**
	 * getCount, getItem and getView all read the caller's list directly, so it must not be null.
	 * The inflater is built once from the context and reused for every row.
	 */
	public SaleCarListViewAdapter(Context context,List<Premiums> premiumList) {
		this.context = context;
		this.premiumList=premiumList;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return premiumList.size();
	}

	@Override
	public Object getItem(int position) {
		return premiumList.get(position);
	}



	@Override
	public long getItemId(int position) {
		// The id is simply the row position; nothing is taken from the Premiums item.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		// A null convertView means no recycled row is available, so a fresh row is inflated and
		// its three child views are cached in a holder. Otherwise the holder cached in the tag is
		// reused, which avoids repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_salecarlist, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.lv_salecar_cuxiaoname);
			holder.tv_count = (TextView) convertView.findViewById(R.id.lv_salecar_cuxiaocount);
			holder.salecar_relative_click=(RelativeLayout) convertView.findViewById(R.id.salecar_relative_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.salecar_relative_click.setTag(position);
		holder.salecar_relative_click.setOnClickListener(child_click);
		
		holder.tv_name.setText(premiumList.get(position).getName());
		holder.tv_count.setText(premiumList.get(position).getNum());
		
		// A new listener is created on every bind so that it captures this call's position. A
		// recycled row therefore opens the item it currently shows, not the one it showed before.
		holder.salecar_relative_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(context,C_GoodsDetailActivity.class);
				// Reads premiumList when the row is tapped, not when it was bound, so the list should
				// not change while rows are on screen.
				i.putExtra("productId", premiumList.get(position).getProdId());
				context.startActivity(i);
			}
		});
		

		return convertView;
	}
	
	/**
	 * Holds the row's looked-up views so a recycled row can be rebound without searching its
	 * layout again.
	 */
	public class ViewHolder {
		/*** 产品名称 */
		public TextView tv_name;
		/*** 满减数量 */
		public TextView tv_count;
		public RelativeLayout salecar_relative_click;
	}
	
	/**
	 * The caller supplies this listener through setChildclick. getView attaches whatever value it
	 * holds at bind time, and it stays null until the setter is called.
	 */
	private View.OnClickListener child_click;
	public void setChildclick(View.OnClickListener child_click)
	{
		this.child_click = child_click;
	}
}
