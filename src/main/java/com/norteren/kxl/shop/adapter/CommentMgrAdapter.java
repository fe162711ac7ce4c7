/*
 * Binds comment-management records to item_commmgr rows, one per record, each showing the product
 * name, a spec-and-price line and a comment count; rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.norteren.kxl.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.shop.modle.CommmentMgrModel;

import java.util.List;

/**
 * 描述：评论管理模块
 */
public class CommentMgrAdapter extends BaseAdapter {

	private List<CommmentMgrModel> list;
	private LayoutInflater inflater;
	private Context context;
	public CommentMgrAdapter(Context context,List<CommmentMgrModel> list) {
		this.context=context;
		// The caller's list is kept as is, so the adapter shows its current contents on each
		// redraw.
		this.list=list;
		inflater=LayoutInflater.from(context);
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
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_commmgr, null);
			
			holder.item_commmgr_prodName=(TextView) convertView.findViewById(R.id.item_commmgr_prodName);
			holder.item_commmgr_prodguige=(TextView) convertView.findViewById(R.id.item_commmgr_prodguige);
			holder.item_commmgr_commcount=(TextView) convertView.findViewById(R.id.item_commmgr_commcount);
			
			// The holder is stored in the tag so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.item_commmgr_prodName.setText(list.get(position).getProdName());
		// Joins spec and price: spec "500g" with price "12" reads 规格:500g/¥12.
		holder.item_commmgr_prodguige.setText("规格:"+list.get(position).getProdGuige()+"/¥"+list.get(position).getProdPrice());
		// A count of 5 reads 评论数量：5条.
		holder.item_commmgr_commcount.setText("评论数量："+list.get(position).getCommCount()+"条");
		
		return convertView;
	}

	public class ViewHolder{
		public TextView item_commmgr_prodName;
		public TextView item_commmgr_prodguige;
		public TextView item_commmgr_commcount;
	}
}
