/*
 * Fills c_item_homelist rows from a list of C_Products, where the middle line shows the sold count
 * rather than stock. A row is inflated through LayoutInflater.from(context) only when no recycled
 * view is passed in. Its child views are cached in a ViewHolder kept as the view's tag. The
 * picture is fetched by AsyncImageLoader and shown only while the image view's tag still holds the
 * URL that was requested, so a reused row never shows another product's picture.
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

/**
 * 
 * 近期销量列表适配器
 * 
 */
public class RecentMailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference; after changing it the caller must call notifyDataSetChanged for the rows
	 * to match.
	 */
	private List<C_Products> list;

	public RecentMailAdapter(Context context, List<C_Products> list) {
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
		// Ids equal positions, so they follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			// The inflater is looked up from the context only for newly built rows.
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
		// The tag is the URL this row now expects; for example, a row moved from position 3 to 9
		// gets 9's URL, and the callback for 3 no longer matches.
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
		// LJNumber is shown as the sold amount, joined to the product unit with no separator; for
		// example, 40 and 件 give 已售：40件.
		holder.tv_prodSpec.setText("已售：" + list.get(position).getLJNumber()
				+ list.get(position).getProdUnit());
		// Price is the yen sign and getMarketprice with no space.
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
