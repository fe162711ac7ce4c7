/*
 * Binds return-audit records to item_shenhe rows. Each row shows the buyer, apply time and total
 * price, a nested non-scrolling list of goods, and cancel and confirm buttons. For every row, the
 * goods are parsed from the record's getProdId string into C_GoodsListSale items and shown through
 * a new CommentGoodsAdapter. The caller supplies the two button listeners through btnCancle and
 * comitOrder, and they are attached to every row. Each button carries its row position as tag, so
 * one listener can tell rows apart.
 */
package com.norteren.kxl.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.shop.modle.C_AuditReturn;
import com.norteren.kxl.shop.modle.C_GoodsListSale;
import com.norteren.kxl.utils.NotScollListView;

import java.util.List;

public class AuditReturnAdapter extends BaseAdapter {
	private View.OnClickListener cancelListener;
	private View.OnClickListener confirmListener;

	private LayoutInflater inflater;
	private List<C_AuditReturn> list;
	private Context context;

	public AuditReturnAdapter(Context context, List<C_AuditReturn> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	/**
	 * Register before the list is shown; rows drawn earlier are bound with whatever listener was
	 * set then, null included.
	 */
	public void btnCancle(View.OnClickListener lisenter) {
		this.cancelListener = lisenter;
	}
	public void comitOrder(View.OnClickListener confirmlistener) {
		this.confirmListener = confirmlistener;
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
		// Ids are plain positions, so they do not follow an item when the list changes.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_shenhe, null);
			
			holder.buy_man=(TextView) convertView.findViewById(R.id.buy_man);
			holder.goods_time=(TextView) convertView.findViewById(R.id.goods_time);
			
			holder.lv_goods=(NotScollListView) convertView.findViewById(R.id.lv_goods);
			holder.goods_total_peice=(TextView) convertView.findViewById(R.id.goods_total_peice);
			
			
			
			holder.btn_cancle=(TextView) convertView.findViewById(R.id.btn_cancle);
			holder.btn_confirm=(TextView) convertView.findViewById(R.id.btn_confirm);
			
			
			convertView.setTag(holder);
			

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		

		//提交订单的商品详情
		String goodsStr = list.get(position).getProdId();
		// This parse and a new nested adapter run on every getView call, including when a recycled
		// row is rebound.
		List<C_GoodsListSale> listgoods = C_GoodsListSale.getList(goodsStr);
        if(!listgoods.equals("")){
        	
        	CommentGoodsAdapter adapt=new CommentGoodsAdapter(context, listgoods);
			holder.lv_goods.setAdapter(adapt);
        }
        
        holder.buy_man.setText(list.get(position).getBuyMan());
        holder.goods_time.setText(list.get(position).getApply_time());
        holder.goods_total_peice.setText(list.get(position).getProdPrice());
		
		
		
		// The position tag lets the shared listener find which record was clicked.
		holder.btn_cancle.setTag(position);
		holder.btn_cancle.setOnClickListener(cancelListener);
		
		holder.btn_confirm.setTag(position);
		holder.btn_confirm.setOnClickListener(confirmListener);

		return convertView;
	}

	public class ViewHolder {
		//订单
		public TextView goods_total_peice;
		public TextView goods_time;
		public TextView apply_time;
		public TextView shop_goods_unit;
		public TextView shop_goods_name;
		public TextView buy_man;

		public NotScollListView lv_goods;
		
		//按钮
		public TextView btn_cancle;
		public TextView btn_confirm;

	}

}
