/*
 * Fills c_item_homelist rows from a list of C_Products, with the name, stock count and unit,
 * price, and a picture loaded in the background. Rows are inflated through a LayoutInflater
 * obtained from the stored context and reuse a ViewHolder kept as the view's tag. AsyncImageLoader
 * delivers each picture through a callback. The callback applies the picture only when the image
 * view's tag still equals the URL it loaded, so reused rows keep their own picture.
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

public class PromotionalGoodsAdapter extends BaseAdapter {

	/**
	 * Only the context is kept; an inflater is obtained from it each time a new row must be built.
	 */
	private Context context;
	private List<C_Products> list;

	public PromotionalGoodsAdapter(Context context, List<C_Products> list) {
		this.context = context;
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
		// Ids are list positions, not product ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			// LayoutInflater.from(context) runs only when no recycled row is supplied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.c_item_homelist, null);

			holder.img_prodImage = (ImageView) convertView
					.findViewById(R.id.c_homelist_prodimage);
			holder.img_saleCar = (ImageView) convertView
					.findViewById(R.id.c_homelist_salecar);
			holder.img_cuxiao = (ImageView) convertView
					.findViewById(R.id.c_homelist_cuxiao);

			holder.tv_prodName = (TextView) convertView
					.findViewById(R.id.c_homelist_prodName);
			holder.tv_prodSpec = (TextView) convertView
					.findViewById(R.id.c_homelist_spec);
			holder.tv_prodPrice = (TextView) convertView
					.findViewById(R.id.c_homelist_price);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 获取图片
		String url = "http://shop.example" + list.get(position).getPictures();
		// A reused row shows no picture until its own arrives, and takes only that one.
		holder.img_prodImage.setImageBitmap(null);
		// The URL set as the tag is what the callback checks; if the row is reused for another
		// product first, the tag changes and the late picture is dropped.
		holder.img_prodImage.setTag(url);
		AsyncImageLoader.getIntance()
				.loadDrawableComplete(url,
						new AsyncImageLoader.ImageCallback() {

							@Override
							public void bitmapLoaded(String path, Bitmap bm) {
								if (path.equals(holder.img_prodImage.getTag()))
									holder.img_prodImage.setImageBitmap(bm);
							}
						});

		holder.tv_prodName.setText(list.get(position).getProductsName());
		// Stock joins LJNumber and the product unit with no separator; for example, 12 and 瓶 give
		// 库存：12瓶.
		holder.tv_prodSpec.setText("库存：" + list.get(position).getLJNumber()
				+ list.get(position).getProdUnit());
		// Price is the yen sign followed by getMarketprice as returned.
		holder.tv_prodPrice.setText("¥" + list.get(position).getMarketprice());

		return convertView;
	}

	public class ViewHolder {
		public ImageView img_prodImage;// 商品图片
		public ImageView img_cuxiao;// 促销
		public ImageView img_saleCar;// 购物车
		public TextView tv_prodName;// 商品名称
		public TextView tv_prodSpec;// 商品规格
		public TextView tv_prodPrice;// 商品价格
	}

}
