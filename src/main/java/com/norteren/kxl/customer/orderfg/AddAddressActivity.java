/*
 * Form for entering or editing a delivery address (company, recipient, phone, area, street),
 * stored through C_addressDao. initData prefills the fields from the record whose id arrives in
 * the "proid" extra. On save, the recipient, phone and address fields must be non-empty; the
 * "intenttype" extra then picks an update ("2") or an insert (any other value, or none). Either
 * way AddressActivity is opened and this screen closes.
 */
package com.norteren.kxl.customer.orderfg;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.customer.modle.C_address;
import com.norteren.kxl.customer.modle.C_addressDao;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_save;
	private EditText txt_company, txt_man, txt_phone, txt_area,
			txt_address;

	@Override
	protected void initView() {
		super.initView();
		// setContentView comes before initTitle and the findViewById calls, since they look up
		// views in this layout.
		setContentView(R.layout.c_activity_ed_address);
		initTitle();
		tv_title.setText("编辑地址");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		txt_company = (EditText) findViewById(R.id.txt_company);
		txt_man = (EditText) findViewById(R.id.txt_man);
		txt_phone = (EditText) findViewById(R.id.txt_phone);
		txt_area = (EditText) findViewById(R.id.txt_area);
		txt_address = (EditText) findViewById(R.id.txt_address);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		super.initData();
		String addressId = getIntent().getStringExtra("proid");
		C_addressDao c_addressDao = new C_addressDao(this);
		// The returned record is read without a null check, so a record matching addressId must
		// exist.
		C_address address = c_addressDao.objQueryByID(addressId);
		txt_company.setText(address.getLock_company());
		txt_man.setText(address.getLock_man());
		txt_phone.setText(address.getLock_phone());
		txt_area.setText(address.getLock_area());
		txt_address.setText(address.getLock_address());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.btn_save:
			String intentstatus = getIntent().getStringExtra("intenttype");
			String company = txt_company.getText().toString();
			String man = txt_man.getText().toString();
			String phone = txt_phone.getText().toString();
			String area = txt_area.getText().toString();
			String address = txt_address.getText().toString();
			C_addressDao dao = new C_addressDao(this);
			C_address caddress = new C_address();
			// Checks run in the order recipient, phone, address; the first empty one shows its
			// toast and break leaves the switch without saving. Company and area may be empty.
			if (man.equals("")) {
				showShortToast("收货人不能为空");
				break;
			} else if (phone.equals("")) {
				showShortToast("联系电话不能为空");
				break;
			} else if (address.equals("")) {
				showShortToast("地址不能为空");
				break;
			}else {
				// No "intenttype" extra means a new record is inserted.
				if (intentstatus==null) {
					// Every record is stored under the literal uid "uid", the same key
					// AddressActivity lists by and updateByUid targets.
					caddress.setUid("uid");
					caddress.setLock_company(company);
					caddress.setLock_man(man);
					caddress.setLock_phone(phone);
					caddress.setLock_area(area);
					caddress.setLock_address(address);
					dao.Insert(caddress);
					// A new AddressActivity is started before finish, so the list reloads and Back
					// does not return to this form.
					Intent in = new Intent(AddAddressActivity.this,
							AddressActivity.class);
					startActivity(in);
					showShortToast("数据提交完成！");
					finish();
				}else if (intentstatus.equals("2")) {
					// The update is keyed by uid, not by record id, so it writes to the rows
					// stored under "uid".
					dao.updateByUid(company, man, phone, area, address,"uid");
					showShortToast("数据更新成功！");
					Intent in = new Intent(AddAddressActivity.this,
							AddressActivity.class);
					startActivity(in);
					finish();
				}
				else {
					// Any other value, such as the "3" sent by AddressActivity, also inserts.
					caddress.setUid("uid");
					caddress.setLock_company(company);
					caddress.setLock_man(man);
					caddress.setLock_phone(phone);
					caddress.setLock_area(area);
					caddress.setLock_address(address);
					dao.Insert(caddress);
					Intent in = new Intent(AddAddressActivity.this,
							AddressActivity.class);
					startActivity(in);
					showShortToast("数据提交完成！");
					finish();
				}
				
			}
		}

	}
}
