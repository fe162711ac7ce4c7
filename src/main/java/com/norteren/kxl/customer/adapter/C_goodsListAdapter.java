/*
 * Shows products with picture, name, amount and spec, market price, a check marker, and a button
 * area that can be hidden. Each row's state comes from string flags on its C_Products entry:
 * IsShow decides whether rl_btn appears, and IsChecked decides which marker image is used.
 * Pictures load asynchronously through AsyncImageLoader and are applied only to the row that still
 * asks for them. The adapter holds the caller's list and sets no click handlers.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.utils.AsyncImageLoader;

import java.util.List;

public class C_goodsListAdapter extends BaseAdapter {
	private List<C_Products> list;
	private LayoutInflater inflater;
	
	public C_goodsListAdapter(Context context,List<C_Products> list)
	{
		// Held by reference, so the caller's changes show once the list view is rebound.
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// Ids equal positions and shift when entries are added or removed ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.c_item_goodlist, null);
			holder.img_prodImage = (ImageView)convertView.findViewById(R.id.c_homelist_prodimage);
			holder.img_check = (ImageView)convertView.findViewById(R.id.img_checked);
			holder.img_cuxiao = (ImageView)convertView.findViewById(R.id.c_homelist_cuxiao);
			holder.tv_prodName = (TextView)convertView.findViewById(R.id.c_homelist_prodName);
			holder.tv_prodSpec = (TextView)convertView.findViewById(R.id.c_homelist_spec);
			holder.tv_prodPrice = (TextView)convertView.findViewById(R.id.c_homelist_price);
			holder.rl_btn = (RelativeLayout)convertView.findViewById(R.id.rl_btn);
			convertView.setTag(holder);
		}else
		{
			holder =(ViewHolder)convertView.getTag();
		}
		
		holder.tv_prodName.setText(list.get(position).getProductsName());
		// Number and unit run together with no space before the spec label; for example, 12, "箱"
		// and "500g" give "数量:12箱规格:500g".
		holder.tv_prodSpec.setText("数量:"+list.get(position).getZDNumber()+list.get(position).getProdUnit()+"规格:"+list.get(position).getProdModle());
		// The price shown is Marketprice, prefixed with "¥ ".
		holder.tv_prodPrice.setText("¥ "+list.get(position).getMarketprice());
		final ViewHolder boundHolder = holder;
		// Pictures is a path on the shop's host, as in the other product lists. A reused row shows
		// no picture until its own arrives, and takes only that one.
		String url = "http://shop.example"+list.get(position).getPictures();
		holder.img_prodImage.setImageBitmap(null);
		holder.img_prodImage.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url,new AsyncImageLoader.ImageCallback() {
			
			@Override
			public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
				// The tag check keeps a late bitmap for an earlier position off a row that has
				// since been rebound.
				if (imageUrl.equals(boundHolder.img_prodImage.getTag()))
					boundHolder.img_prodImage.setImageBitmap(bitmap);
			}
		});
		// IsShow must not be null. Any value other than "true" hides rl_btn with GONE, so it takes
		// no space in the row.
		if(list.get(position).getIsShow().equals("true"))
		{
			holder.rl_btn.setVisibility(View.VISIBLE);
		}else
		{
			holder.rl_btn.setVisibility(View.GONE);
		}
		// IsChecked must not be null. "false" selects homelist_uncheck and "true" selects
		// check_true.
		if(list.get(position).getIsChecked().equals("false"))
		{
			holder.img_check.setBackgroundResource(R.drawable.homelist_uncheck);
		}else if(list.get(position).getIsChecked().equals("true"))
		{
			holder.img_check.setBackgroundResource(R.drawable.check_true);
		}
		
		return convertView;
	}

	public class ViewHolder{
		public ImageView img_prodImage,img_check,img_cuxiao;
		public TextView tv_prodName;
		public TextView tv_prodSpec;
		public TextView tv_prodPrice;
		private RelativeLayout rl_btn;
	}
}
