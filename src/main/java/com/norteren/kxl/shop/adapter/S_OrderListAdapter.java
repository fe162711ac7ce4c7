/*
 * Feeds a list view with order rows, each showing an order's code, time, total price and a status
 * label mapped from its status code. getView builds a row only when no recycled view is passed in,
 * and keeps the row's text views in a ViewHolder set as the view's tag, so later calls just read
 * them back and rewrite the texts.
 */
package com.norteren.kxl.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.shop.modle.C_OrderList;

import java.util.List;

public class S_OrderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The list is held by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	private List<C_OrderList> orderList;
	
	public S_OrderListAdapter(List<C_OrderList> orderList,
			LayoutInflater inflater) {
		super();
		this.inflater = inflater;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids do not stay with an order when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to reuse: inflate item_orderlist and cache its
		// text views in the tag. Otherwise the holder stored earlier is read back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_orderlist, null);
			viewHolder.c_order_listnum = (TextView) convertView
					.findViewById(R.id.order_code_num);
			viewHolder.c_order_time = (TextView) convertView
					.findViewById(R.id.order_time);
			viewHolder.c_order_amount = (TextView) convertView
					.findViewById(R.id.order_amount);
			viewHolder.c_order_status = (TextView) convertView
					.findViewById(R.id.order_status_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every text is rewritten on each call, because a reused row still holds the values of the
		// order it showed before.
		viewHolder.c_order_listnum.setText(orderList.get(position)
				.getOrder_Code());
		viewHolder.c_order_time.setText("订单时间：" + orderList.get(position).getOrder_time());
		viewHolder.c_order_amount.setText("订单金额：¥"
				+ orderList.get(position).getOrder_TotalPrice());
		// Only "1" to "4" have a label; any other value shows none. A null status throws here.
		String status = orderList.get(position).getOrder_status();
		if(status.equals("1")){
			viewHolder.c_order_status.setText("已收货");
		}else if(status.equals("2")){
			viewHolder.c_order_status.setText("未收货");
		}else if(status.equals("3")){
			viewHolder.c_order_status.setText("已付款");
		}else if(status.equals("4")){
			viewHolder.c_order_status.setText("未付款");
		}else{
			viewHolder.c_order_status.setText("");
		}
		return convertView;
	}

	public class ViewHolder {
		/** 公司名称 */
		TextView c_order_companyname;
		/** 订单编号 */
		TextView c_order_listnum;
		/** 时间 */
		TextView c_order_time;
		/** 金额 */
		TextView c_order_amount;
		/** 状态 */
		TextView c_order_status;

	}

}
