/*
 * Shows a ranked list of goods with picture, name and sales count, using the same
 * item_customerorder row layout as the product ranking. The top three positions get a numbered
 * corner badge, and the rest get none. Pictures load asynchronously from Goodphoto paths and land
 * only on the row that still expects them. Text fields are read from the GoodsList entry at each
 * position.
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

public class C_TuiHuoAdapter extends BaseAdapter {
	private Context context ;
	private LayoutInflater inflater;
	private List<GoodsList> proList;
	
	public C_TuiHuoAdapter(Context context , List<GoodsList> proList)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Kept by reference; getCount and getView read it on each call.
		this.proList = proList;
	}

	@Override
	public int getCount() {
		return proList.size();
	}

	@Override
	public Object getItem(int position) {
		return proList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;  
		if(convertView==null)
		{
			convertView = inflater.inflate(R.layout.item_customerorder, null);
			holder= new ViewHolder();
			holder.img_code=(ImageView)convertView.findViewById(R.id.img_code);
			holder.img_ranking=(ImageView)convertView.findViewById(R.id.img_ranking);
			holder.txt_ranking=(TextView)convertView.findViewById(R.id.txt_ranking);
			holder.tv_name = (TextView)convertView.findViewById(R.id.names);
			// In this adapter the moneys view holds the sales count rather than a price.
			holder.tv_count = (TextView)convertView.findViewById(R.id.moneys);	
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		if(proList.size()!=0)
		{
			// Positions 0, 1 and 2 map to coner1, coner2 and coner3, with rank text "1", "2" and
			// "3".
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
				// Clearing is needed because a recycled view may still show the badge and number
				// from a top-three row.
				holder.img_ranking.setBackgroundResource(0);
				holder.txt_ranking.setText("");
			}
		}
		// The anonymous callback needs a final reference. A reused row shows no picture until its
		// own arrives, and takes only that one.
		final ViewHolder viewHolder = holder; 
		String url = "http://mall.example"+proList.get(position).getGoodphoto();
		holder.img_code.setImageBitmap(null);
		holder.img_code.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url, new AsyncImageLoader.ImageCallback() {
 			@Override
			public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
				// Only the bitmap whose address matches the tag set at this bind is applied; late
				// results for a previous position are dropped.
				if (imageUrl.equals(viewHolder.img_code.getTag()))
					viewHolder.img_code.setImageBitmap(bitmap);
			}
		});
		holder.tv_name.setText(proList.get(position).getName());
		// The number and unit are joined by one space after the label; for example, 30 and "箱"
		// give "销量：30 箱".
		holder.tv_count.setText("销量："+proList.get(position).getNum()+" "+proList.get(position).getProdUnit());
		return convertView;
	}
	
	
	public  class ViewHolder{
		public ImageView img_code,img_ranking;
		public TextView  txt_ranking;
		public TextView  tv_name,tv_count;
	}
}
