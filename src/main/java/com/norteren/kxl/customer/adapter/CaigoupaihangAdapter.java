/*
 * Shows a purchase ranking of goods in item_customerorder rows, with rank badge, picture, name and
 * sales count. Positions 0 to 2 get coner1 to coner3 and a rank number from 1 to 3, and later rows
 * clear both because views are reused. Each row's picture is requested from AsyncImageLoader by
 * its Goodphoto path and applied only if the row's tag still matches. Entries are read from the
 * list by position on every bind.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.modle.GoodsList;
import com.norteren.kxl.utils.AsyncImageLoader;

import java.util.List;

public class CaigoupaihangAdapter extends BaseAdapter {
	private Context context ;
	private LayoutInflater inflater;
	private List<GoodsList> list;
	
	public CaigoupaihangAdapter(Context context , List<GoodsList> list)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Kept by reference; getCount and getView read it directly on each call.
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
		ViewHolder holder = null;  
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.item_customerorder, null);
			holder= new ViewHolder();
			// goodimg is found under img_code, the same picture view the other ranking adapters
			// use.
			holder.goodimg = (ImageView)convertView.findViewById(R.id.img_code);
			holder.txt_ranking=(TextView)convertView.findViewById(R.id.txt_ranking);
			holder.img_ranking=(ImageView)convertView.findViewById(R.id.img_ranking);
			holder.tv_name = (TextView)convertView.findViewById(R.id.names);
			holder.tv_count = (TextView)convertView.findViewById(R.id.moneys);	
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		if(list.size()!=0)
		{
			// For example, position 1 shows coner2 with text "2".
			if(position==0)
			{
				holder.img_ranking.setBackgroundResource(R.drawable.coner1);
				holder.txt_ranking.setText(String.valueOf(position+1));
			}
			else if(position==1)
			{
				holder.img_ranking.setBackgroundResource(R.drawable.coner2);
				holder.txt_ranking.setText(String.valueOf(position+1));
			}else if(position==2)
			{
				holder.img_ranking.setBackgroundResource(R.drawable.coner3);
				holder.txt_ranking.setText(String.valueOf(position+1));
			}else
			{
				// A resource id of 0 removes any background left by an earlier top-three binding
				// of this view.
				holder.img_ranking.setBackgroundResource(0);
				holder.txt_ranking.setText("");
			}
		}
		// The final copy lets the callback reach the holder. A reused row shows no picture until
		// its own arrives, and takes only that one.
		final ViewHolder boundHolder = holder;
		String url = "http://mall.example"+ list.get(position).getGoodphoto();
		holder.goodimg.setImageBitmap(null);
		holder.goodimg.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
						// A rebound row carries a newer tag, so a bitmap for its old position is
						// ignored here.
						if (imageUrl.equals(boundHolder.goodimg.getTag()))
							boundHolder.goodimg.setImageBitmap(bitmap);
					}
				});
		holder.tv_name.setText(list.get(position).getName());
		// The sales line is label, number, one space, then unit.
		holder.tv_count.setText("销量："+list.get(position).getNum()+" "+list.get(position).getProdUnit());
		return convertView;
	}
	
	
	public  class ViewHolder{
		public ImageView goodimg,img_ranking;
		public TextView  txt_ranking;
		public TextView  tv_name,tv_count;
	}
}
