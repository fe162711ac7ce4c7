/*
 * Binds sales-ranking records to item_salerank rows showing each product's name, price, amount and
 * picture. The top three rows also get a medal and a rank number. The inflater comes from the
 * caller rather than from a context. Pictures load through the shared AsyncImageLoader, and the
 * image view's tag holds the awaited URL so a late bitmap lands only on the row that asked for it.
 */
package com.norteren.kxl.shop.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.shop.modle.C_GoodsListSale;
import com.norteren.kxl.utils.AsyncImageLoader;

import java.util.List;

/**
 * 描述：金额排名商品
 */
public class GoodsSaleMoneyAdapter extends BaseAdapter {
	
	private List<C_GoodsListSale> list;
	private LayoutInflater inflater;
	public GoodsSaleMoneyAdapter(List<C_GoodsListSale> list,LayoutInflater inflater){
		this.inflater=inflater;
		this.list=list;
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
			
			convertView=inflater.inflate(R.layout.item_salerank, null);
			
			holder.info_ranking=(ImageView) convertView.findViewById(R.id.info_ranking);
			holder.info_img=(ImageView) convertView.findViewById(R.id.info_img);
			holder.txt_ranking=(TextView) convertView.findViewById(R.id.txt_ranking);
			holder.month_info=(TextView) convertView.findViewById(R.id.item_monthinfo);
			holder.month_price=(TextView) convertView.findViewById(R.id.item_monthprice);
			holder.month_count=(TextView) convertView.findViewById(R.id.item_monthcount);
			
			
			convertView.setTag(holder);
			
		}
		else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		
		if (list.size() != 0) {
			// Positions 0, 1 and 2 get coner1, coner2 and coner3 and show ranks 1, 2 and 3;
			// position 1, for example, shows coner2 and "2".
			if (position == 0) {
				holder.info_ranking.setBackgroundResource(R.drawable.coner1);
				holder.txt_ranking.setText(String.valueOf(position + 1));
			} else if (position == 1) {
				holder.info_ranking.setBackgroundResource(R.drawable.coner2);
				holder.txt_ranking.setText(String.valueOf(position + 1));
			} else if (position == 2) {
				holder.info_ranking.setBackgroundResource(R.drawable.coner3);
				holder.txt_ranking.setText(String.valueOf(position + 1));
			} else {
				// Later rows clear both the badge and the number, which a recycled top-three row
				// would otherwise still show.
				holder.info_ranking.setBackgroundResource(0);
				holder.txt_ranking.setText("");
			}

		}
		//此处使用异步任务===图片的缓存方式
		final ViewHolder imageHolder = holder;
		// The photo path is appended straight to the host, so it must carry its own leading slash;
		// the holder above is a final copy so the anonymous callback can reach it.
		String url = "http://order.example"+list.get(position).getProductPhoto();
		// A reused row shows no picture until its own arrives, and takes only that one.
		holder.info_img.setImageBitmap(null);
		holder.info_img.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
						// The tag changes whenever getView rebinds this view, so a bitmap meant
						// for an earlier row is ignored.
						if (imageUrl.equals(imageHolder.info_img.getTag()))
							imageHolder.info_img.setImageBitmap(bitmap);
					}
				});
		
		
		holder.month_info.setText(list.get(position).getProductName());
		holder.month_price.setText("¥ "+list.get(position).getProductPrice());
		// The amount figure comes from getProductUnit; 120 reads 金额：120 元.
		holder.month_count.setText("金额："+list.get(position).getProductUnit()+" 元");
		
		return convertView;
	}

	public class ViewHolder{
		public ImageView info_img;
		public ImageView info_ranking;
		public TextView txt_ranking;
		public TextView month_info;
		public TextView month_price;
		public TextView month_count;
	}
}
