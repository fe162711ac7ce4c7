/*
 * Binds product records to c_item_goodlist rows that show the name, quantity and spec, price, a
 * picture and a checked marker. Pictures load asynchronously through the shared AsyncImageLoader.
 * Each image view's tag holds the URL it is waiting for, and the callback draws a bitmap only if
 * that tag still matches, so a recycled row never shows another row's picture. The checked marker
 * follows each record's getIsChecked string.
 */
package com.norteren.kxl.shop.adapter;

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

/**
 * 描述：商品列表显示
 */
public class GoodsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<C_Products> list;
	
	public GoodsListAdapter(Context context,List<C_Products> list) {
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
			convertView=inflater.inflate(R.layout.c_item_goodlist, null);
			holder.img_prodImage=(ImageView) convertView.findViewById(R.id.c_homelist_prodimage);
			holder.img_check=(ImageView) convertView.findViewById(R.id.img_checked);
			holder.img_cuxiao=(ImageView) convertView.findViewById(R.id.c_homelist_cuxiao);
			
			holder.tv_prodName=(TextView) convertView.findViewById(R.id.c_homelist_prodName);
			holder.tv_prodSpec=(TextView) convertView.findViewById(R.id.c_homelist_spec);
			holder.tv_prodPrice=(TextView) convertView.findViewById(R.id.c_homelist_price);
			
			holder.rl_btn=(RelativeLayout) convertView.findViewById(R.id.rl_btn);
			
			convertView.setTag(holder);
			
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_prodName.setText(list.get(position).getProductsName());
		// Quantity "3" and spec "L" read 数量:3件/规格:L.
		holder.tv_prodSpec.setText("数量:" + list.get(position).getRegional()
				+ "件/" + "规格:" + list.get(position).getProdModle());
		// An empty price string shows ¥ 0.0 rather than a bare currency sign.
		if (list.get(position).getMarketprice().equals("")) {
			holder.tv_prodPrice.setText("¥ 0.0");
		} else {
			holder.tv_prodPrice.setText("¥ "
					+ list.get(position).getMarketprice());
		}
		
		// 此处使用异步任务===图片的缓存方式
		final ViewHolder imageHolder = holder;
		// getPictures is a path appended directly to the service base with no separator added; the
		// holder above is copied into a final local so the anonymous callback can capture it.
		String url = "http://order.example/supermarketashx/"
				+ list.get(position).getPictures();
		// A reused row shows no picture until its own arrives, and takes only that one.
		holder.img_prodImage.setImageBitmap(null);
		holder.img_prodImage.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
						// The tag is overwritten whenever getView rebinds this view, so a bitmap
						// arriving for an earlier row fails this check and is dropped.
						if (imageUrl.equals(imageHolder.img_prodImage.getTag()))
							imageHolder.img_prodImage.setImageBitmap(bitmap);
					}
				});
		
		if(list.get(position).getIsShow().equals("true")){
			holder.rl_btn.setVisibility(View.GONE);
		}
		else{
			holder.rl_btn.setVisibility(View.GONE);
		}
		
		// Only "false" and "true" change the marker; any other value leaves the background a
		// recycled row already had.
		if(list.get(position).getIsChecked().equals("false")){
			holder.img_check.setBackgroundResource(R.drawable.homelist_uncheck);
		}
		else if(list.get(position).getIsChecked().equals("true")){
			holder.img_check.setBackgroundResource(R.drawable.check_true);
		}
		
		return convertView;
	}

	public class ViewHolder {
		public ImageView img_prodImage;
		public ImageView img_check;
		public ImageView img_cuxiao;
		public TextView tv_prodName;
		public TextView tv_prodSpec;
		public TextView tv_prodPrice;
		private RelativeLayout rl_btn;

	}
	
}
