/*
 * Lists delivery confirmation requests, with each row showing the buyer, the request time, the
 * total price and a nested list of goods built from the row's product string. Cancel and confirm
 * clicks are not handled here. The host sets one listener for each through btnCancle and
 * btnConfirm. Every row's buttons carry their position as a tag, so the listener can tell which
 * request was tapped.
 */
package com.norteren.kxl.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.shop.modle.C_GoodsListSale;
import com.norteren.kxl.shop.modle.C_SendConfirm;
import com.norteren.kxl.utils.NotScollListView;

import java.util.List;

/**
 * 发货确认
 */
public class SendConfirmAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<C_SendConfirm> list;
	
	
	public SendConfirmAdapter(Context context,List<C_SendConfirm> sclist){
		// The context is kept to build the nested goods adapter for each row.
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = sclist;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_shenhe, null);
			holder.buy_man = (TextView) convertView.findViewById(R.id.buy_man);
			holder.goods_time = (TextView) convertView.findViewById(R.id.goods_time);
			holder.lv_goods = (NotScollListView) convertView.findViewById(R.id.lv_goods);
			holder.goods_total_peice = (TextView) convertView.findViewById(R.id.goods_total_peice);
			holder.btn_cancle = (TextView) convertView.findViewById(R.id.btn_cancle);
			holder.btn_confirm = (TextView) convertView.findViewById(R.id.btn_confirm);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		String goodsStr = list.get(position).getProdId();
		// The row's getProdId string is turned into goods items by getOrderGoodsList, and each
		// bind gives the nested list a fresh CommentGoodsAdapter.
		List<C_GoodsListSale> goodsList = C_GoodsListSale.getOrderGoodsList(goodsStr);
		if(!goodsList.equals("")){
			CommentGoodsAdapter adapter = new CommentGoodsAdapter(context, goodsList);
			holder.lv_goods.setAdapter(adapter);
		}
		
		// 加载数据在控件上
		holder.buy_man.setText("购买人：" + list.get(position).getBuyMan());		
		holder.goods_time.setText(list.get(position).getApply_time());		
		holder.goods_total_peice.setText("商品总价：" + list.get(position).getProdPrice() + "元");
		// 状态为已发货时，不显示确认发货按钮		
		if(list.get(position).getStatus().equals("已发货")){
			holder.btn_confirm.setVisibility(View.GONE);
		}
		else{
			// Set back to visible here because a recycled row may carry a hidden button. A null
			// status throws on the check above.
			holder.btn_confirm.setVisibility(View.VISIBLE);
		}
		// 绑定事件
		holder.btn_cancle.setTag(position);        
		// The listener fields are read at bind time, so btnCancle and btnConfirm must be called
		// before rows are drawn. A row bound earlier keeps a null listener until it is bound
		// again.
		holder.btn_cancle.setOnClickListener(CancleclickListener);
		holder.btn_confirm.setTag(position);
		holder.btn_confirm.setOnClickListener(ConfirmclickListener);
		return convertView;
	}

	// 事件来自adapter外部activity
	public void btnCancle(View.OnClickListener clickListener){
		this.CancleclickListener = clickListener;
	}
	private View.OnClickListener CancleclickListener;
	
	/**
	 * Stores the confirm listener that getView attaches to every confirm button; the position tag
	 * on the clicked view identifies the row.
	 */
	public void btnConfirm(View.OnClickListener clickListener){
		this.ConfirmclickListener = clickListener;
	}
	private View.OnClickListener ConfirmclickListener;
	
	public class ViewHolder {
		/** 商品名称*/
		 TextView shop_goods_name;
		 /** 单位*/
		 TextView shop_goods_unit;
		 /** 购买人 */
		 TextView buy_man;
		 /** 商品时间*/
		 TextView goods_time;
		 /**商品列表*/
		 NotScollListView lv_goods;
		 /**商品总价 */
		 TextView goods_total_peice;
		 /**申请时间 */
		 TextView apply_time;
		 /**确认按钮 */
		 TextView btn_confirm;
		 /**取消按钮 */
		 TextView btn_cancle;
		 
	 }
}
