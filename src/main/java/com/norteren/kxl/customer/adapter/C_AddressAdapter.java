/*
 * Shows saved delivery addresses in a list and lets each row be deleted or opened for editing.
 * getView fills in name, phone, and area plus address from addressList. It then picks the selected
 * or unselected marker from a separate C_addressDao query at the same position. The delete button
 * asks for confirmation in a CustomDialog; on confirm, it removes the entry from the store and
 * from addressList, then redraws. The edit button starts AddAddressActivity with the stored id and
 * the intenttype value. The list passed in is kept by reference, so removals here also change the
 * caller's list.
 */
package com.norteren.kxl.customer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.modle.C_address;
import com.norteren.kxl.customer.modle.C_addressDao;
import com.norteren.kxl.customer.orderfg.AddAddressActivity;
import com.norteren.kxl.utils.CustomDialog;

import java.util.List;

public class C_AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<C_address> addressList;
	private Context context;
	/**
	 * Passed unchanged as the intenttype extra with every edit request.
	 */
	private String intenttype="2";//2:编辑
	/**
	 * Keeps the given list by reference. getCount and every row binding read it directly, so it
	 * must not be null.
	 */
	public C_AddressAdapter(List<C_address> list,Context context){
		inflater=LayoutInflater.from(context);
		addressList=list;
		this.context=context;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			// Inflating with a null parent means the row root's layout parameters from the XML are
			// not applied.
			convertView=inflater.inflate(R.layout.item_address, null);
			holder.lock_man=(TextView)convertView.findViewById(R.id.lock_man);
			holder.lock_phone=(TextView) convertView.findViewById(R.id.lock_phone);
			holder.lock_address=(TextView) convertView.findViewById(R.id.lock_address);
			holder.check_layout=(LinearLayout) convertView.findViewById(R.id.check_layout);
			holder.check_img=(ImageView) convertView.findViewById(R.id.check_img);
			holder.edit=(LinearLayout) convertView.findViewById(R.id.edit);
			holder.clear=(LinearLayout) convertView.findViewById(R.id.clear);
			holder.check_layout.setTag(position);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// These bindings run on every call, new or reused row, so a recycled view always shows the
		// current position's data.
		holder.lock_man.setText(addressList.get(position).getLock_man());
		holder.lock_phone.setText(addressList.get(position).getLock_phone());
		// Area and address are joined with no separator; for example, "Eastside" and "12 Main St"
		// show as "Eastside12 Main St".
		holder.lock_address.setText(addressList.get(position).getLock_area()+addressList.get(position).getLock_address());
		// A new listener is attached on each bind, so it captures this call's position rather than
		// the one the view was first built for.
		holder.clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialog alertDialog=new CustomDialog.Builder(context)
				.setTitle("注意")
				.setMessage("是否删除本条数据")
				.setPositiveButton("确认",new DialogInterface.OnClickListener() {
			
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// position is the value captured at bind time, so it indexes whatever
							// entry sits there when the button is pressed.
							C_address address =addressList.get(position);
							
							C_addressDao dao=new C_addressDao(context);
							// The stored row is deleted by id first, then the same entry is
							// dropped from the in-memory list, so both stay in step.
							dao.DeleteByID(address.getId());
							// remove(int) shifts later entries down by one; notifyDataSetChanged
							// then rebinds the rows so their captured positions match the list
							// again.
							addressList.remove(position);
							// 刷新UI
							notifyDataSetChanged();
							dialog.cancel();
						}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		// Taps outside the dialog do not dismiss it, so only the two buttons close it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show(); 
			}
		});
		holder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,AddAddressActivity.class);
				 C_addressDao dao = new C_addressDao(context);
				// The address to edit is read from a fresh QueryList("uid") at this position, not
				// from addressList. Both lists must hold the same addresses in the same order.
				List<C_address> storedList = dao.QueryList("uid");
				C_address address = storedList.get(position);
				// The id goes out as a string extra named proid.
				intent.putExtra("proid", String.valueOf(address.getId()));
				intent.putExtra("intenttype", intenttype);
				context.startActivity(intent);
			}
		});
	
		// QueryByUid("uid") is indexed by position, so it needs at least getCount() entries or
		// get throws.
		C_addressDao dao = new C_addressDao(context);
		List<C_address>list_address=dao.QueryByUid("uid");
		 C_address entity=list_address.get(position);
		// getIsChecked must not be null. "1" shows the selected marker, and any other value shows
		// the unselected one.
		if(entity.getIsChecked().equals("1"))
		{
			holder.check_img.setBackgroundResource(R.drawable.product_detail_xqyuan);
		}
		else
		{
			holder.check_img.setBackgroundResource(R.drawable.product_detail_xqmy);
		}
		
		return convertView;
	}

	public class ViewHolder{
		public TextView lock_man;
		public TextView lock_phone;
		public TextView lock_address;
		public LinearLayout check_layout;
		public ImageView  check_img;
		public LinearLayout edit;
		public LinearLayout clear;
	}
}
