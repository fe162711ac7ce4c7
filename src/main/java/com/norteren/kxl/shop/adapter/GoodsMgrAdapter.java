/*
 * Binds goods-management records to item_goodsmgr rows showing stock, name, spec, model, price and
 * an on-shelf or off-shelf status. The status text view doubles as a button. It carries its row
 * position as tag and gets the click listener the caller registered through setButton, so one
 * listener serves every row and reads the tag to find the record.
 */
package com.norteren.kxl.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.shop.modle.GoodsMgrModel;

import java.util.List;

/**
 * 描述：商品管理列表，显示上架/下架状态
 */
@SuppressLint("ResourceAsColor")
public class GoodsMgrAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodsMgrModel> list;
	private Context context;

	private View.OnClickListener btn_click;

	/**
	 * Call before the list is drawn; rows bound earlier keep the listener that was set then, which
	 * may be null.
	 */
	public void setButton(View.OnClickListener btn_click) {
		this.btn_click = btn_click;

	}

	public GoodsMgrAdapter(Context context, List<GoodsMgrModel> list) {
		this.context = context;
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
		// Ids are positions, so they do not stay with a record if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_goodsmgr, null);
			
			holder.goodsType=(TextView) convertView.findViewById(R.id.goodsType);
			holder.item_goodsmgr_kucun = (TextView) convertView
					.findViewById(R.id.item_goodsmgr_kucun);
			holder.item_goodsmgr_prodName = (TextView) convertView
					.findViewById(R.id.item_goodsmgr_prodName);
			holder.item_goodsmgr_guige = (TextView) convertView
					.findViewById(R.id.item_goodsmgr_guige);
			holder.item_goodsmgr_yanse = (TextView) convertView
					.findViewById(R.id.item_goodsmgr_yanse);
			holder.item_goodsmgr_price = (TextView) convertView
					.findViewById(R.id.item_goodsmgr_price);
			holder.item_goodsmgr_img = (ImageView) convertView
					.findViewById(R.id.item_goodsmgr_img);
			holder.item_goodsmgr_show = (TextView) convertView
					.findViewById(R.id.item_goodsmgr_show);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
      
		// Status "1" means on shelf and "0" off shelf; any other value sets neither text, so a
		// recycled row keeps the status of the row it last showed.
		String type=list.get(position).getProdStates();
		//1--为上架
		//0--为下架
		if(type.equals("1")){
			holder.goodsType.setText("上架产品");
			holder.item_goodsmgr_show.setText("已 上 架");
		}
		else if(type.equals("0")){
			holder.goodsType.setText("下架产品");
			holder.item_goodsmgr_show.setText("已 下 架");
		}
		// The tag is set on every bind, so after recycling it always names the row now shown.
		holder.item_goodsmgr_show.setTag(position);
		// A stock of 20 reads 库存:20.
		holder.item_goodsmgr_kucun.setText("库存:"
				+ list.get(position).getProdStore());
		holder.item_goodsmgr_prodName.setText(list.get(position).getProdName());
		holder.item_goodsmgr_guige.setText(list.get(position).getProdGuige());
		holder.item_goodsmgr_yanse.setText(list.get(position).getProdXinghao());
		// Price, spec and model strings are shown exactly as the record gives them, with no label
		// or formatting.
		holder.item_goodsmgr_price.setText(list.get(position).getProdPrice());

		//此处给上架下架控制
		holder.item_goodsmgr_show.setOnClickListener(this.btn_click);
		
		return convertView;
	}

	public class ViewHolder {
		
		public TextView goodsType;
		public TextView item_goodsmgr_kucun;
		public TextView item_goodsmgr_prodName;
		public TextView item_goodsmgr_guige;
		public TextView item_goodsmgr_yanse;
		public TextView item_goodsmgr_price;
		public ImageView item_goodsmgr_img;
		public TextView item_goodsmgr_show;

	}
}
