/*
 * Shows the goods of one order, lets the user tick rows and sends the ticked ones back to the
 * server. initData requests the order's goods, and processSuccessResult fills the list and mirrors
 * each row into a local product table through C_ProductDao. Taps, select-all and long-press
 * removal change both the in-memory list and the table. Submit reads the chosen rows from the
 * table, not the screen. The shared method field tells processSuccessResult which request a
 * response belongs to: "upload" for submission, anything else for the goods list.
 */
package com.norteren.kxl.customer.orderfg;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.C_goodsListAdapter;
import com.norteren.kxl.customer.modle.C_ProductDao;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.customer.modle.C_SaleCar;
import com.norteren.kxl.customer.modle.C_SaleCarDao;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout goodslist_checked_all;
	private ListView lv_goods;
	private C_goodsListAdapter adapter;
	private ImageView quanxuan_img;
	private List<C_Products> list;
	private Button receipt_submit;
	/**
	 * Select-all state: "1" means the next tap checks every row and "0" means it unchecks every
	 * row. Unchecking a single row also resets it to "1".
	 */
	private String checkcase = "1";

	/**
	 * Holds the last product assigned by the insert or select-all loops. The item-click handler
	 * tests it for null, so before any rows have been inserted a tap only shows the error toast.
	 */
	private C_Products c_products;
	private C_ProductDao c_ProductDao;
	private C_SaleCarDao c_SaleCarDao;
	private C_SaleCar c_salecare;
	private Handler MyHandler;
	private C_goodsListAdapter.ViewHolder holder;
	private boolean alltype = false;
	/**
	 * Product id of the last long-pressed row, read later by that row's confirm button.
	 */
	private String prodId;
	/**
	 * Order serial from the intent, sent as order_lsn when loading and as sn when submitting.
	 */
	private String order_lsn;
	private String isPay;
	private FrameLayout fl_bg;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.c_activity_goodlist);
		MyApplication.getInstance().addActivity(this);
		initTitle();

		tv_title.setText("商品清单");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		goodslist_checked_all = (LinearLayout) findViewById(R.id.goodslist_checked_all);
		goodslist_checked_all.setOnClickListener(this);
		quanxuan_img = (ImageView) findViewById(R.id.quanxuan_img);
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		receipt_submit = (Button) findViewById(R.id.receipt_submit);
		receipt_submit.setOnClickListener(this);
		fl_bg = (FrameLayout) findViewById(R.id.fl_bg1);

	}


	@Override
	protected void initData() {
		super.initData();
		order_lsn = getIntent().getStringExtra("order_lsn");
		isPay = getIntent().getStringExtra("isPay");
		// isPay is dereferenced directly, so the starting intent must supply it. "1" hides fl_bg,
		// "2" shows it, and any other value leaves the layout's own visibility.
		if(isPay.equals("1")){
			fl_bg.setVisibility(View.GONE);
		}else if (isPay.equals("2")) {
			fl_bg.setVisibility(View.VISIBLE);
		}
		// 请求订单商品列表
		Map<String, String> para = new HashMap<String, String>();
		para.put("order_lsn", order_lsn);
		// Any value other than "upload" makes processSuccessResult treat the response as the goods
		// list.
		method = "order_lsn";
		getServer("http://orders.example/B2Bashx/shop_orderInfo.ashx", para, "get");

		lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The icon is set on the tapped row's holder for immediate feedback.
				// notifyDataSetChanged then redraws all rows from the list's isChecked strings.
				holder = (C_goodsListAdapter.ViewHolder) view.getTag();
				C_Products c_products = (C_Products) adapter.getItem(position);
				c_ProductDao = new C_ProductDao(GoodsListActivity.this);
				// Check state is kept as the strings "true" and "false". Each toggle updates the
				// list entry and the table row with the same product id, so submission sees what
				// the screen shows.
				if (c_products.getIsChecked().equals("false")) {
					if (GoodsListActivity.this.c_products == null) {
						showShortToast("错误信息:产品信息为空");
					} else {
						holder.img_check.setBackgroundResource(R.drawable.check_true);
						list.get(position).setIsChecked("true");
						c_ProductDao.updateChooseByProductId(c_products.getProductId(), "true");
						adapter.notifyDataSetChanged();
					}

				} else {
					if (GoodsListActivity.this.c_products == null) {
						showShortToast("错误信息:产品信息为空");
					} else {
						holder.img_check.setBackgroundResource(R.drawable.homelist_uncheck);
						list.get(position).setIsChecked("false");
						// Unchecking any one row clears the select-all icon so the next select-all
						// tap checks everything again.
						quanxuan_img.setBackgroundResource(R.drawable.check_false);
						checkcase = "1";
						c_ProductDao.updateChooseByProductId(c_products.getProductId(), "false");
						adapter.notifyDataSetChanged();
					}
				}

			}
		});

		lv_goods.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

				final C_Products c_product = (C_Products) adapter.getItem(position);
				prodId = c_product.getProductId();

				final CustomDialog alertDialog = new CustomDialog.Builder(GoodsListActivity.this).setTitle("注意")
						.setMessage("是否删除本条数据").setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 移除资源
								list.remove(position);
								c_SaleCarDao = new C_SaleCarDao(GoodsListActivity.this);
								c_SaleCarDao.updateStatus("false", prodId);
								adapter.notifyDataSetChanged();
								dialog.cancel();

							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create();

				// The dialog can only be closed through its two buttons.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
				return true;
			}
		});

	}

	@Override
	protected void processSuccessResult(String result) {
		super.processSuccessResult(result);
		if (method.equals("upload")) {
			JSONObject json = CommonTool.parseFromJson(result);
			String upload_result = CommonTool.getJsonString(json, "isSuccess");
			String msg = CommonTool.getJsonString(json, "Msg");
			// On success, each row returned by the same QueryBytype call that submission used gets
			// isShow "false", and the activity closes. On failure only the server's Msg is shown.
			if (upload_result.equals("true")) {
				showShortToast(msg);
				C_ProductDao productDao = new C_ProductDao(GoodsListActivity.this);
				List<C_Products> chosen;
				chosen = productDao.QueryBytype("ture");
				for (int i = 0; i < chosen.size(); i++) {
					String prodId = chosen.get(i).getProductId();
					productDao.updateIsShow(prodId, "false");
				}
				adapter.notifyDataSetChanged();
				finish();
			} else {
				showShortToast(msg);
			}

		}else {
			JSONObject json = CommonTool.parseFromJson(result);
			String isSuccess = CommonTool.getJsonString(json, "isSuccess");

			// A response whose isSuccess is not "true" changes nothing.
			if (isSuccess.equals("true")) {
				String listStr = CommonTool.getJsonString(json, "listStr");
				list = C_Products.getList(listStr);
				c_ProductDao = new C_ProductDao(GoodsListActivity.this);
				// Delete runs before the unchecked-row check and the inserts, so that check sees
				// the table as Delete leaves it.
				c_ProductDao.Delete();
				if (!list.isEmpty()) {
					// Rows are inserted and the adapter is created only when no unchecked rows
					// remain after the delete; otherwise the adapter stays null, no rows show and
					// select-all does nothing.
					if (c_ProductDao.QueryBytype("false") == null || c_ProductDao.QueryBytype("false").size() == 0) {
						for (int i = 0; i < list.size(); i++) {
							c_products = list.get(i);
							c_ProductDao.Insert(c_products);
						}
						// The only place the adapter is created. Item clicks and select-all depend
						// on it existing.
						adapter = new C_goodsListAdapter(GoodsListActivity.this, list);
						lv_goods.setAdapter(adapter);
					} else {
						fl_bg.setVisibility(View.GONE);
					}


				} else {
					// With an empty list no adapter is created, so select-all stays inert.
					showShortToast("暂时没有数据");
				}

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.goodslist_checked_all:
			// Nothing to select until the order's goods are listed.
			if (adapter == null) {
				break;
			}

			C_ProductDao productDao = new C_ProductDao(GoodsListActivity.this);

			// Example with three rows: the first tap checks all three, writes three table updates
			// and sets "0". The second tap unchecks all three and sets "1" again.
			if (checkcase.equals("1")) {
				quanxuan_img.setBackgroundResource(R.drawable.check_true);
				for (int i = 0; i < list.size(); i++) {
					c_products = list.get(i);
					list.get(i).setIsChecked("true");
					productDao.updateChooseByProductId(c_products.getProductId(), "true");
				}
				adapter.notifyDataSetChanged();
				checkcase = "0";

			} else if (checkcase.equals("0")) {
				quanxuan_img.setBackgroundResource(R.drawable.check_false);
				for (int i = 0; i < list.size(); i++) {
					c_products = list.get(i);
					list.get(i).setIsChecked("false");
					productDao.updateChooseByProductId(c_products.getProductId(), "false");
				}
				adapter.notifyDataSetChanged();
				checkcase = "1";

			}
			break;
		case R.id.receipt_submit:
			List<C_Products> chosen;
			// Chosen rows come from the local table and are turned into listStr by getProdStr.
			chosen = new C_ProductDao(GoodsListActivity.this).QueryBytype("ture");
			String listStr = C_Products.getProdStr(chosen);
			// Submission needs both selected rows in the table and a non-empty list on screen; the
			// list on screen is null until the order's goods have come.
			if (chosen.isEmpty() || list == null || list.size()==0) {
				showShortToast("您还未选择任何商品");
			}else{
				Map<String, String> para = new HashMap<String, String>();
				// Setting method to "upload" routes the server's reply to the upload branch of
				// processSuccessResult.
				para.put("sn", order_lsn);
				para.put("listStr", listStr);
				method = "upload";
				getServer("http://orders.example/B2Bashx/OdereceivedList.ashx", para, "upload");
			}
			break;
			default:
				break;
		}
	}

}
