/*
 * Lists goods chosen for return. Each row has a choose marker, plus and minus buttons, and a
 * tappable count. The adapter handles no clicks itself: the screen supplies four listeners through
 * the setters, and every row shares them. Each clickable view carries its row position as a tag so
 * a listener can find the entry in goodsList. Rows show name, stock count with unit and spec,
 * price and the current count, and load the product picture asynchronously. Values are read only
 * when a row is bound, so a changed entry shows after the list is rebound.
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
import com.norteren.kxl.customer.modle.C_BackGoods;
import com.norteren.kxl.utils.AsyncImageLoader;

import java.util.List;

/**
 * 
 * @ClassName: C_backGoodsListAdapter
 * @Description: 退货
 */
public class C_backGoodsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<C_BackGoods> goodsList;
	private Context context;
	/**
	 * Shared by every row and null until the matching setter runs.
	 */
	private View.OnClickListener addNum,subNum,checkStatus;
	boolean check=true;
	private View.OnClickListener txt_click;
	public C_backGoodsListAdapter(Context context,List<C_BackGoods> goodsList){
		this.context=context;
		inflater =LayoutInflater.from(context);
		this.goodsList=goodsList;
	}
	//数量增加事件
		public void setAddNum(View.OnClickListener addNum){
			this.addNum=addNum;
		}
		//数量减少事件
		public void setSubNum(View.OnClickListener subNum){
			this.subNum=subNum;
		}
		//选择事件
		public void setCheck(View.OnClickListener checkStatus){
			this.checkStatus=checkStatus;
		}
		
		//数量文本点击事件
		public void setTextClick(View.OnClickListener txt_click){
			this.txt_click=txt_click;
		}
	@Override
	public int getCount() {

		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.inem_backgoods, null);
			holder.img_check=(ImageView) convertView.findViewById(R.id.salecar_check);
			holder.img_cuxiao=(ImageView) convertView.findViewById(R.id.salecar_cuxiao);
			holder.img_prod=(ImageView) convertView.findViewById(R.id.salecar_image);
			holder.tv_prodInfo=(TextView) convertView.findViewById(R.id.salecar_prodinfo);
			holder.salecar_prodName=(TextView) convertView.findViewById(R.id.salecar_prodName);
			holder.tv_prodPrice=(TextView) convertView.findViewById(R.id.salecar_price);
			holder.tv_count=(TextView) convertView.findViewById(R.id.back_count);
			holder.img_add=(ImageView) convertView.findViewById(R.id.back_add);
			holder.img_cut=(ImageView) convertView.findViewById(R.id.back_sub);
			holder.check_layout=(RelativeLayout) convertView.findViewById(R.id.check_layout);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// getIsChoose must not be null. Only the exact string "false" shows the empty marker; any
		// other value shows the chosen one.
		if(goodsList.get(position).getIsChoose().equals("false")){
			holder.img_check.setBackgroundResource(R.drawable.product_detail_xqmy);
		}else{
			holder.img_check.setBackgroundResource(R.drawable.product_detail_xqyuan);
		}
		// Tags are reset on every bind because a recycled view may still carry another row's
		// position, and the shared listeners rely on getTag to know which entry was tapped.
		holder.img_add.setTag(position);
		holder.img_cut.setTag(position);
		holder.check_layout.setTag(position);
		holder.tv_count.setTag(position);
		// The same listener instances are set on every row, so re-setting them on each bind costs
		// nothing extra.
		holder.img_add.setOnClickListener(addNum);
		holder.img_cut.setOnClickListener(subNum);
		holder.check_layout.setOnClickListener(checkStatus);
		holder.tv_count.setOnClickListener(txt_click);
			
		holder.tv_prodInfo.setVisibility(View.VISIBLE);
		holder.salecar_prodName.setText(goodsList.get(position).getBackGoods_prodName());
		// StaticCount, unit and spec form one line; for example, 20, "件" and "500g" give
		// "数量：20件/规格：500g".
		holder.tv_prodInfo.setText("数量："+goodsList.get(position).getStaticCount()+goodsList.get(position).getBackGoods_prodUnit()+"/规格："+goodsList.get(position).getBackGoods_prodModle());
		holder.tv_prodPrice.setText("¥ "+goodsList.get(position).getBackGoods_prodPrice());
		// If ProdCount is an int, passing it straight to setText would be read as a string
		// resource id; valueOf turns it into text.
		holder.tv_count.setText(String.valueOf(goodsList.get(position).getProdCount()));
		final ViewHolder boundHolder = holder;
		// The picture path is appended to the host prefix. A reused row shows no picture until its
		// own arrives, and takes only that one.
		String url = "http://mall.example"+(goodsList.get(position).getBackGoods_picture());
		holder.img_prod.setImageBitmap(null);
		holder.img_prod.setTag(url);
		AsyncImageLoader.getIntance().loadDrawableComplete(url, new AsyncImageLoader.ImageCallback() {
			
			@Override
			public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
				// Matches against the tag set at this bind, so a row reused for another entry
				// keeps its own picture.
				if (imageUrl.equals(boundHolder.img_prod.getTag()))
					boundHolder.img_prod.setImageBitmap(bitmap);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public ImageView img_check,img_cuxiao,img_prod;
		public TextView tv_prodInfo;
		public TextView salecar_prodName;
		public TextView tv_prodPrice;
		public TextView tv_count;
		public RelativeLayout check_layout;
		public ImageView img_add,img_cut;
	}

}
