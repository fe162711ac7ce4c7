/*
 * Binds a sales ranking list in which each row shows a product's photo, name, price and sold
 * quantity with its unit, and the first three rows also get a corner badge and their rank number.
 * Rows are recycled through a ViewHolder tag. The photo is fetched through the shared
 * AsyncImageLoader, with its full address stored as the image view's tag. The callback compares
 * against that tag so that a picture meant for a row that has since been reused is dropped.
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

public class SaleRankAdapter extends BaseAdapter {

	private List<C_GoodsListSale> list;
	private LayoutInflater inflater;

	public SaleRankAdapter(List<C_GoodsListSale> list, LayoutInflater inflater) {
		this.inflater = inflater;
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
		// Inflate item_salerank only when there is no recycled row, and keep the six looked-up
		// views in the holder stored as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_salerank, null);

			holder.info_ranking = (ImageView) convertView
					.findViewById(R.id.info_ranking);
			holder.info_img = (ImageView) convertView
					.findViewById(R.id.info_img);
			holder.txt_ranking = (TextView) convertView
					.findViewById(R.id.txt_ranking);
			holder.month_info = (TextView) convertView
					.findViewById(R.id.item_monthinfo);
			holder.month_price = (TextView) convertView
					.findViewById(R.id.item_monthprice);
			holder.month_count = (TextView) convertView
					.findViewById(R.id.item_monthcount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list.size() != 0) {
			// Positions 0, 1 and 2 get badges coner1 to coner3 and show position + 1, so position
			// 2 shows "3". Every later row clears both, so a recycled top row does not keep its
			// badge.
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
				holder.info_ranking.setBackgroundResource(0);
				holder.txt_ranking.setText("");
			}
		}
		// A final copy of the holder, so that the anonymous callback below can reach it.
		final ViewHolder imageHolder = holder;
		// The photo address is a fixed host joined with the product's photo path.
		String url = "http://shop.example" + list.get(position).getProductPhoto();
		// A reused row shows no picture until its own arrives, and takes only that one.
		holder.info_img.setImageBitmap(null);
		holder.info_img.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void bitmapLoaded(String picUrl, Bitmap bitmap) {
						// The callback may run after this row has been recycled for another
						// position: only the photo of its latest product is shown.
						if (picUrl.equals(imageHolder.info_img.getTag()))
							imageHolder.info_img.setImageBitmap(bitmap);
					}
				});
		// The price is prefixed with the currency sign, and the count is the sold number and the
		// unit joined with no space between them.
		holder.month_info.setText(list.get(position).getProductName());
		holder.month_price.setText("¥ " + list.get(position).getProductPrice());
		holder.month_count.setText("销量："
				+ list.get(position).getProductNum()
				+ list.get(position).getProductUnit());

		return convertView;
	}

	public class ViewHolder {
		/** 排行 */
		public ImageView info_ranking;
		/** 图片 */
		public ImageView info_img;
		/** 名次 */
		public TextView txt_ranking;
		/** 商品名称 */
		public TextView month_info;
		/** 当前价格 */
		public TextView month_price;
		/** 销售数量 */
		public TextView month_count;
	}

}
