/*
 * Lists the addresses saved under uid "uid" and lets the user mark one as selected. The "新 增"
 * header button opens AddAddressActivity in insert mode. When nothing is stored, initData sends
 * the user straight to that form and closes itself. Selection lives in the database as a status of
 * "1" or "0" per record, and a tap resets earlier "1" records before setting the tapped one.
 */
package com.norteren.kxl.customer.orderfg;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.customer.adapter.C_AddressAdapter;
import com.norteren.kxl.customer.modle.C_address;
import com.norteren.kxl.customer.modle.C_addressDao;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener{
	private ListView lv_address;
	/**
	 * Sent as "intenttype"; AddAddressActivity treats every value except "2" as an insert.
	 */
	private String intenttype = "3";
	private LayoutInflater inflater;
	private C_AddressAdapter.ViewHolder holder;
	private C_AddressAdapter adapter;
	private List<C_address> list;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.c_activity_address);
		inflater = LayoutInflater.from(this);
		initTitle();
		tv_title.setText("地址列表");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("新 增");
		tv_right.setBackgroundResource(R.drawable.kaidan_bg);
		tv_right.setPadding(10, 10, 10, 10);
		tv_right.setOnClickListener(this);
		lv_address = (ListView) findViewById(R.id.lv_address);
	}

	@Override
	protected void initData() {
		super.initData();
		C_addressDao dao = new C_addressDao(this);
		list = dao.QueryList("uid");
		// With no records the adapter and click listener are never set up; the user is moved to
		// the add form and this screen finishes.
		if (list.isEmpty()) {
			showShortToast("请填写收货地址");
			Intent in = new Intent(AddressActivity.this,
					AddAddressActivity.class);
			startActivity(in);
			finish();
		} else {
			adapter = new C_AddressAdapter(list, this);
			lv_address.setAdapter(adapter);
			lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tag is the ViewHolder that C_AddressAdapter attached to the tapped row.
					holder = ((C_AddressAdapter.ViewHolder) view.getTag());
					C_addressDao c_addressDao = new C_addressDao(
							AddressActivity.this);
					// Clear the currently selected address before selecting the clicked one
					List<C_address> list_address = c_addressDao
							.QueryByStatus("1");
					for (int i = 0; i < list_address.size(); i++) {
						C_address c_address = list_address.get(i);
						// Each record still marked "1" is set back to "0", and the tapped row's
						// icon is set to the unselected image.
						if (c_address.getIsChecked().equals("1")) {
							c_addressDao
									.updateStatus("0", c_address.getId() + "");
							holder.check_img
									.setBackgroundResource(R.drawable.product_detail_xqmy);
						}
					}
					c_addressDao.updateStatus("1",
							list.get(position).getId() + "");
					// The icon follows the isChecked value of the tapped entry in list, as loaded
					// in initData.
					if (list.get(position).getIsChecked().equals("1")) {
						holder.check_img
								.setBackgroundResource(R.drawable.product_detail_xqyuan);
					} else {
						holder.check_img
								.setBackgroundResource(R.drawable.product_detail_xqmy);
					}
					// Redraws the visible rows from the adapter's data.
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_right:
			Intent in = new Intent(AddressActivity.this,
					AddAddressActivity.class);
			in.putExtra("intenttype", intenttype);
			startActivity(in);
			// Finishing here means the user returns through the AddressActivity that
			// AddAddressActivity starts after saving, which reloads the list.
			finish();
			break;
		default:
			break;
		}

	}
}
