/*
 * Shows a list of C_Order as item_orderlist rows with order number, time, amount and a status
 * label. Row views are reused through a ViewHolder kept as the view's tag, and getView reads every
 * field from orderList at the given position. The status label comes from a fixed mapping of the
 * codes "1" to "4" to texts for received, not received, paid and unpaid.
 */
package com.norteren.kxl.customer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.modle.C_Order;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Kept by reference; getCount returns its current size on each call.
	 */
	private List<C_Order> orderList;

	public OrderListAdapter(List<C_Order> orderList, LayoutInflater inflater) {
		this.inflater = inflater;
		this.orderList = orderList;

	}
	public class ViewHolder {

		TextView c_order_listnum;// 订单编号
		TextView c_order_companyname;// 公司名称
		TextView c_order_time;// 订单时间
		TextView c_order_amount;// 订单金额
		TextView c_order_status;// 订单状态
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
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder ();
			
			// Child lookups happen only when a row is inflated; recycled rows take them from the
			// holder.
			convertView=inflater.inflate(R.layout.item_orderlist, null);
			
			holder.c_order_listnum=(TextView) convertView.findViewById(R.id.order_code_num);
			holder.c_order_time=(TextView) convertView.findViewById(R.id.order_time);
			holder.c_order_amount=(TextView) convertView.findViewById(R.id.order_amount);
			holder.c_order_status=(TextView) convertView.findViewById(R.id.order_status_txt);
			
			
			convertView.setTag(holder);
			
		}else{
			
			holder=(ViewHolder) convertView.getTag();
		}
		holder.c_order_listnum.setText(orderList.get(position).getOrderNumber());
		// Time text is the label followed by getOrderTime as returned, with no formatting.
		holder.c_order_time.setText("订单时间："+orderList.get(position).getOrderTime());
		// Amount text is the label, a yen sign and the cost; for example, a cost of 120.5 gives
		// 订单金额：¥120.5.
		holder.c_order_amount.setText("订单金额：¥"+orderList.get(position).getCost());
		String status=orderList.get(position).getFitness();
		
	    // Status codes are compared as strings: "1" gives 已收货, "2" gives 未收货, "3" gives 已付款 and
	    // "4" gives 未付款.
	    if (status.equals("1"))
	    {
	    	holder.c_order_status.setText("已收货");
	    }
	    else if (status.equals("2"))
	    {
	    	holder.c_order_status.setText("未收货");
	    }
	    else if (status.equals("3"))
	    {
	    	holder.c_order_status.setText("已付款");
	    }
	    else if (status.equals("4"))
	    {
	    	holder.c_order_status.setText("未付款");
	    }
		return convertView;
	}

}
