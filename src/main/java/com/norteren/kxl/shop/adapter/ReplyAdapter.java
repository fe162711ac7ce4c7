/*
 * Binds reply records to item_reply rows showing each reply's name, time and text, followed by the
 * seller's answer. The answer line is prefixed with the name held by the application singleton, so
 * every row shows the same replier name.
 */
package com.norteren.kxl.shop.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.shop.modle.C_ReplyModel;

import java.util.List;

/**
 * 描述：卖家回复
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ReplyAdapter extends BaseAdapter {
	private List<C_ReplyModel> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The caller's list is held directly, and its size is read on each getCount.
	 */
	public ReplyAdapter(Context context,List<C_ReplyModel> list) {
		this.context=context;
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
		// Ids are positions only and do not follow a record when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			
			convertView=inflater.inflate(R.layout.item_reply, null);
			holder.item_reply_name=(TextView) convertView.findViewById(R.id.item_reply_name);
			holder.item_reply_time=(TextView) convertView.findViewById(R.id.item_reply_time);
			holder.item_reply_info=(TextView) convertView.findViewById(R.id.item_reply_info);
			holder.item_answer=(TextView) convertView.findViewById(R.id.item_answer);
			
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.item_reply_name.setText(list.get(position).getReply_name());
		holder.item_reply_time.setText(list.get(position).getReply_time());
		holder.item_reply_info.setText(list.get(position).getReply_info());
		// With an application name "X" and answer "ok" this reads X 回复：ok; the name is fetched
		// again on every bind.
		holder.item_answer.setText(MyApplication.getInstance().getName()+" 回复："+list.get(position).getReply_myAnswer());
		
		return convertView;
	}

	public class ViewHolder{
		public TextView item_reply_name;
		public TextView item_reply_time;
		public TextView item_reply_info;
		public TextView item_answer;
		
		public RelativeLayout item_reply_relative;
	}
}
