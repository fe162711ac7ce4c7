/*
 * Binds a ranked product list into item_customerorder rows, showing rank, picture, name and price.
 * The first three positions get their own corner badge and a 1-based rank number, and later rows
 * clear both. Each row's picture is fetched through the shared AsyncImageLoader and applied only
 * if the row still wants that address. The list is held by reference, so changes made by the
 * caller show only after the rows are bound again.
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
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.utils.AsyncImageLoader;

import java.util.List;

/***
 * 商品排行榜
 */
public class C_PaihangAdapter  extends BaseAdapter{
	private Context context ;
	private LayoutInflater inflater;
	private List<C_Products> proList;
	
	public C_PaihangAdapter(Context context , List<C_Products> proList)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		// getCount and getView read this list on every call.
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
		// Row ids are just positions, so they change whenever entries are inserted or removed
		// ahead of a row.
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
			holder.tv_price = (TextView)convertView.findViewById(R.id.moneys);	
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		if(proList.size()!=0)
		{
			// Ranks are 1-based: position 0 shows coner1 with "1", and position 2 shows coner3
			// with "3".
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
				// A reused view may still carry a top-three badge, so positions from 3 on reset
				// the background to none and blank the rank text.
				holder.img_ranking.setBackgroundResource(0);
				holder.txt_ranking.setText("");
			}
		}
		final ViewHolder viewHolder = holder; 
		// Pictures is a path appended to the host. A reused row shows no picture until its own
		// arrives, and takes only that one.
		String url = "http://mall.example"+proList.get(position).getPictures();
		holder.img_code.setImageBitmap(null);
		holder.img_code.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url, new AsyncImageLoader.ImageCallback() {
 			@Override
			public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
				// Compares against the tag set just before loading; a row rebound in the meantime
				// holds a different tag and ignores this bitmap.
				if (imageUrl.equals(viewHolder.img_code.getTag()))
					viewHolder.img_code.setImageBitmap(bitmap);
			}
		});
		holder.tv_name.setText(proList.get(position).getProductsName());
		// Cost is appended after "¥ " with no formatting of its own.
		holder.tv_price.setText("¥ "+proList.get(position).getCost());
		return convertView;
	}
	
	
	public  class ViewHolder{
		public ImageView img_code,img_ranking;
		public TextView  txt_ranking;
		public TextView  tv_name,tv_price;
	}
}
