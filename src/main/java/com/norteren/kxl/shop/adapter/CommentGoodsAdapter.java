package com.norteren.kxl.shop.adapter;

import android.content.Context;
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
 * Goods rows of one order, nested in the order rows of SendConfirmAdapter and
 * AuditReturnAdapter: photo, name, price, and quantity with unit.
 */
public class CommentGoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<C_GoodsListSale> list;

	public CommentGoodsAdapter(Context context, List<C_GoodsListSale> list) {
		this.inflater = LayoutInflater.from(context);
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
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_commentgoods, null);
			holder.goods_img = (ImageView) convertView.findViewById(R.id.item_commentgoods_img);
			holder.goods_name = (TextView) convertView.findViewById(R.id.item_commentgoods_name);
			holder.goods_price = (TextView) convertView.findViewById(R.id.item_commentgoods_price);
			holder.goods_num = (TextView) convertView.findViewById(R.id.item_commentgoods_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		C_GoodsListSale goods = list.get(position);
		// Cleared first so a reused row never shows the previous goods' photo while loading, or
		// when the new goods have none.
		holder.goods_img.setImageBitmap(null);
		String photo = goods.getProductPhoto();
		// The row view may be reused before the photo arrives: it only takes the photo of its
		// latest goods.
		holder.goods_img.setTag(photo);
		// With a null or empty photo nothing is loaded and the image stays blank.
		if (photo != null && !photo.equals("")) {
			// The photo path is appended to the host, so it starts with "/".
			final String tag = photo;
			AsyncImageLoader.getIntance().loadDrawableComplete("http://shop.example" + photo,
					new AsyncImageLoader.ImageCallback() {

						@Override
						public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
							if (tag.equals(holder.goods_img.getTag())) {
								holder.goods_img.setImageBitmap(bitmap);
							}
						}
					});
		}
		holder.goods_name.setText(goods.getProductName());
		// Shows the server's text as is; a null price shows as "¥null".
		holder.goods_price.setText("¥" + goods.getProductPrice());
		// For example, num "3" and unit "件" give "x3件", with no space.
		holder.goods_num.setText("x" + goods.getProductNum() + goods.getProductUnit());
		return convertView;
	}

	public class ViewHolder {
		/** 商品图片 */
		public ImageView goods_img;
		/** 商品名称 */
		public TextView goods_name;
		/** 商品价格 */
		public TextView goods_price;
		/** 数量和单位 */
		public TextView goods_num;
	}

}
