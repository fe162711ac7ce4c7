/*
 * Renders C_Products as item_hotsale rows showing a badge, name, model, sales figure and price,
 * one row per product. Each row's child views are looked up once at inflation and kept in a
 * ViewHolder stored as the view's tag, so recycled rows skip the lookups. Text and badge are set
 * on every call. The picture is requested from AsyncImageLoader and applied only if the image
 * view's tag still holds the requested URL when the callback fires.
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

public class HotSaleAdapter extends BaseAdapter {
	private List<C_Products> productList;
	private Context context;
	/**
	 * Built once from the context in the constructor and reused for every row that needs
	 * inflating.
	 */
	private LayoutInflater inflater;

	public HotSaleAdapter(Context context, List<C_Products> list) {
		this.context = context;
		this.productList = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hotsale, null);

			holder.img_prod = (ImageView) convertView
					.findViewById(R.id.remai_prodimage);
			holder.img_re = (ImageView) convertView
					.findViewById(R.id.remai_img);

			holder.tv_name = (TextView) convertView
					.findViewById(R.id.remai_prodName);
			holder.tv_guige = (TextView) convertView
					.findViewById(R.id.remai_guige);
			holder.tv_xiaoliang = (TextView) convertView
					.findViewById(R.id.remai_xiaoliang);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.remai_price);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge is set on every call, for new and recycled rows alike, so each row shows the
		// same remai drawable.
		holder.img_re.setBackgroundResource(R.drawable.remai);
		holder.tv_name.setText(productList.get(position).getProductsName());
		holder.tv_guige.setText(productList.get(position).getProdModle());
		// Sales text joins LJNumber and the product unit with no separator; for example, 30 and 件
		// give 销量：30件.
		holder.tv_xiaoliang.setText("销量："
				+ productList.get(position).getLJNumber()
						+ productList.get(position).getProdUnit());
		// Unlike the other product rows, the price has a space after the yen sign; 9.5 shows as ¥
		// 9.5.
		holder.tv_price.setText("¥ "
				+ (productList.get(position).getMarketprice()));

		// 获取图片
		String url = "http://shop.example" + productList.get(position).getPictures();
		// A reused row shows no picture until its own arrives, and takes only that one.
		holder.img_prod.setImageBitmap(null);
		// The tag records the URL this row expects; a recycled row gets a new tag here, so a
		// callback for its earlier product fails the check below.
		holder.img_prod.setTag(url);
		AsyncImageLoader
				.getIntance()
				.loadDrawableComplete(
						url,
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void bitmapLoaded(String path, Bitmap bm) {

								// The comparison uses equals rather than identity, so the path
								// only has to match the URL's text.
								if (path.equals(holder.img_prod.getTag()))
									holder.img_prod.setImageBitmap(bm);

							}
						});
		return convertView;
	}

	public class ViewHolder {
		public ImageView img_prod;// 商品图片
		public ImageView img_re;// 热卖
		public TextView tv_name;// 商品名称
		public TextView tv_guige;// 商品规格
		public TextView tv_xiaoliang;// 销量
		public TextView tv_price;// 商品价格
	}

}
