/*
 * Builds shopping cart rows from C_SaleCar items using item_salecar: a check mark, picture, name,
 * spec, price, count, stock, and optional gift and promotion sections. Clicks are not handled
 * here; the owner passes five OnClickListeners through the setters, and getView attaches them to
 * each row's views and stores the row position as each view's tag. Gifts are parsed from a string
 * into Premiums and shown in a nested NotScollListView through a SaleCarListViewAdapter. A
 * promotion string is parsed into a Cuxiao and turned into one line of text according to its type.
 * Pictures load through AsyncImageLoader, which checks the image view's URL tag before applying a
 * result.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.modle.C_SaleCar;
import com.norteren.kxl.customer.modle.Cuxiao;
import com.norteren.kxl.customer.modle.Premiums;
import com.norteren.kxl.utils.AsyncImageLoader;
import com.norteren.kxl.utils.NotScollListView;

import java.util.List;

public class SaleCarAdapter extends BaseAdapter {
	private List<C_SaleCar> cartList;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Shared across rows and replaced by each getView call that has gifts, so after any redraw it
	 * holds only the last such row's data.
	 */
	private List<Premiums> zengpinList;
	/**
	 * Also replaced for each row that has gifts; every such row's nested list gets its own new
	 * instance.
	 */
	private SaleCarListViewAdapter adapter;

	private OnClickListener addNum;
	private OnClickListener subNum;
	private OnClickListener checkStatus;
	private OnClickListener txt_click;
	/**
	 * Listeners are attached in getView, so setting one after rows are drawn affects only rows
	 * drawn or redrawn later.
	 */
	private OnClickListener layout_goods;
	
	public void setAddNum(OnClickListener addNum) {
		this.addNum = addNum;
	}

	public void setSubNum(OnClickListener subNum) {
		this.subNum = subNum;
	}

	public void setCheck(OnClickListener checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setTextClick(OnClickListener txt_click) {
		this.txt_click = txt_click;
	}
	
	public void setLayoutClick(OnClickListener layout_goods) {
		this.layout_goods = layout_goods;
	}

	public SaleCarAdapter(List<C_SaleCar> list, Context context) {
		this.cartList = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null cart list gives zero rows, so getView is not called until a list is present.
		int ret = 0;
		if (cartList != null) {
			ret = cartList.size();
		}
		return ret;
	}

	@Override
	public Object getItem(int position) {
		return cartList.get(position);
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
			convertView = inflater.inflate(R.layout.item_salecar, null);

			holder.img_check = (ImageView) convertView
					.findViewById(R.id.salecar_check);
			holder.img_cuxiao = (ImageView) convertView
					.findViewById(R.id.salecar_cuxiao);
			holder.img_prod = (ImageView) convertView
					.findViewById(R.id.salecar_image);
			holder.tv_prodInfo = (TextView) convertView
					.findViewById(R.id.salecar_prodinfo);
			holder.tv_prodPrice = (TextView) convertView
					.findViewById(R.id.salecar_price);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.c_salecar_tv1);
			holder.tv_prodName = (TextView) convertView
					.findViewById(R.id.salecar_prodName);

			holder.salecar_stock = (TextView) convertView
					.findViewById(R.id.salecar_stock);

			holder.img_add = (ImageView) convertView
					.findViewById(R.id.c_salecar_add1);
			holder.img_cut = (ImageView) convertView
					.findViewById(R.id.c_salecar_cut1);
			holder.check_layout = (RelativeLayout) convertView
					.findViewById(R.id.check_layout);
			holder.layout_goods =(LinearLayout) convertView
					.findViewById(R.id.salecar_goods);
			holder.lv_zengpin = (LinearLayout) convertView
					.findViewById(R.id.lv_zengpin);
			
			holder.lv_cuxiao=(LinearLayout) convertView.findViewById(R.id.lv_cuxiao);
			holder.txt_cuxiao=(TextView) convertView.findViewById(R.id.txt_cuxiao);
			holder.lv_noScroll = (NotScollListView) convertView
					.findViewById(R.id.lv_salecar);


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the exact string "false" shows product_detail_xqmy; any other value shows
		// product_detail_xqyuan.
		if (cartList.get(position).getIsChoose().equals("false")) {
			holder.img_check.setBackgroundResource(R.drawable.product_detail_xqmy);
		}
		else
		{
			holder.img_check.setBackgroundResource(R.drawable.product_detail_xqyuan);
		}
		
		// Positions are rewritten on every call because a recycled view would otherwise still
		// carry the position of the row it showed before, and the shared listeners read the
		// current position from the tag.
		holder.img_add.setTag(position);
		holder.img_cut.setTag(position);
		holder.check_layout.setTag(position);
		holder.tv_count.setTag(position);
		holder.layout_goods.setTag(position);
		// ListView点击事件
		holder.img_add.setOnClickListener(addNum);
		holder.img_cut.setOnClickListener(subNum);
		holder.check_layout.setOnClickListener(checkStatus);
		holder.tv_count.setOnClickListener(txt_click);
		holder.layout_goods.setOnClickListener(layout_goods);

		String modle = cartList.get(position).getSaleCar_prodModle();
		String unit = cartList.get(position).getSaleCar_prodUnit();
		holder.tv_prodInfo.setText("规格:" + modle);
		// 判断是否有赠品
		String zengpinStr = cartList.get(position).getZengpin();
		// A null or empty gift string both mean no gifts and hide the gift section.
		if (zengpinStr == null || zengpinStr.equals("")) {
			holder.lv_zengpin.setVisibility(View.GONE);
		} else {
			holder.lv_zengpin.setVisibility(View.VISIBLE);
			// The gift string is parsed anew and a fresh adapter is set on this row's nested list,
			// replacing any adapter a recycled view held.
			zengpinList=Premiums.getList(zengpinStr);
			adapter = new SaleCarListViewAdapter(context, zengpinList);
			holder.lv_noScroll.setAdapter(adapter);
		}
		
		String cuxiaoStr=cartList.get(position).getCuxiao();
		if (cuxiaoStr==null || cuxiaoStr.equals("")) {
			holder.lv_cuxiao.setVisibility(View.GONE);
		} else {
			// The text depends on the type string; for example, 单品打折 with rate 0.8, limit 5 and
			// unit 件 gives 单品打折,折扣率为0.8,限购数量5件.
			Cuxiao mCuxiao=Cuxiao.getValue(cuxiaoStr);
			
				holder.lv_cuxiao.setVisibility(View.VISIBLE);
				
				if (mCuxiao.getB2Btype().equals("单品打折"))
				{
					holder.txt_cuxiao.setText(mCuxiao.getB2Btype()+",折扣率为"+mCuxiao.getB2BDiscontPrecent()+",限购数量"+mCuxiao.getB2BLimitNum()+unit);
				}
				else if (mCuxiao.getB2Btype().equals("单品满数量优惠"))
				{
					// For the quantity-discount type, the threshold and the cash off are shown in
					// yuan; a threshold of 100 and a cash value of 10 give 单品满数量优惠,满100元,优惠10元.
					holder.txt_cuxiao.setText(mCuxiao.getB2Btype()+",满"+mCuxiao.getB2BMeetMoney()+"元,优惠"+mCuxiao.getB2BCash()+"元");
				}
				
				// This if stands apart from the chain above, but it matches a different type
				// string, so at most one branch sets the text.
				if (mCuxiao.getB2Btype().equals("单品满数量赠送"))
				{
					holder.txt_cuxiao.setText(mCuxiao.getB2Btype()+",满"+mCuxiao.getB2BMeetNum()+unit+","+mCuxiao.getB2BPresentedNum()+unit);
				}
		}
		
		// 获取图片
		String url = "http://shop.example" + cartList.get(position).getSaleCar_prodPicture();
		// A reused row shows no picture until its own arrives, and takes only that one.
		holder.img_prod.setImageBitmap(null);
		// The tag holds the URL this row now expects, so a callback for a product the row showed
		// before fails the equals check below.
		holder.img_prod.setTag(url);
		AsyncImageLoader
				.getIntance()
				.loadDrawableComplete(
						url,
						new AsyncImageLoader.ImageCallback() {

							@Override
							public void bitmapLoaded(String path, Bitmap bm) {
								if (path.equals(holder.img_prod.getTag()))
									holder.img_prod.setImageBitmap(bm);
							}
						});

		holder.tv_prodName.setText(cartList.get(position).getSaleCar_prodName());
		holder.tv_prodPrice.setText("¥ "
				+ cartList.get(position).getSaleCar_prodPrice());
		// The count view is tagged with the position and wired to txt_click, so the count text
		// also works as a tap target.
		holder.tv_count.setText(String.valueOf(cartList.get(position)
				.getProdCount()));

		// 设置库存数
		holder.salecar_stock.setText("库存："
				+ cartList.get(position).getSaleCar_prodTotal() + " "
				+ cartList.get(position).getSaleCar_prodUnit());

		return convertView;
	}

	public class ViewHolder {

		public ImageView img_prod;// 商品图片
		public ImageView img_cuxiao;// 促销
		public TextView tv_prodName;// 商品名称
		public TextView tv_prodInfo;// 商品规格
		public TextView tv_prodPrice;// 商品价格
		public TextView tv_count;// 商品数量
		public TextView salecar_stock;// 库存
		/**
		 * Its background switches between the two check drawables according to isChoose.
		 */
		public ImageView img_check;

		public ImageView img_add;
		public ImageView img_cut;
		/**
		 * The click area for the check mark; it carries the position tag and the checkStatus
		 * listener.
		 */
		public RelativeLayout check_layout;
		public LinearLayout lv_zengpin;
		/**
		 * The nested list that shows the parsed gifts; it is filled only when the gift string is
		 * not empty.
		 */
		public NotScollListView lv_noScroll;
		public TextView txt_cuxiao;
		public LinearLayout layout_goods,lv_cuxiao;
	}

}
