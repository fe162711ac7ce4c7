/*
 * Shows the current user's shopping cart and lets the user select rows, change quantities, delete
 * rows and go to checkout. An AsyncTask fetches the cart list and rewrites the local C_SaleCarDao
 * table with it. initDatas then reads the rows back from that table into cartList and binds them
 * to a SaleCarAdapter. Taps from the header, the bottom bar, the adapter's rows and the quantity
 * popup all go to the single onClick. It edits cartList, copies each change into the DAO and
 * recomputes the shown total. Deleting posts the chosen ids to the server and then reloads the
 * whole cart.
 */
package com.norteren.kxl.customer.shopcarfg;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.adapter.SaleCarAdapter;
import com.norteren.kxl.customer.homefg.C_GoodsDetailActivity;
import com.norteren.kxl.customer.modle.C_SaleCar;
import com.norteren.kxl.customer.modle.C_SaleCarDao;
import com.norteren.kxl.customer.orderfg.OrderDetailActivity;
import com.norteren.kxl.utils.CommUtils;
import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车有憎删改查
 */
@SuppressLint("ResourceAsColor")
public class ShopCarFragement extends Fragment implements View.OnClickListener {

	private View view;
	private TextView tv_tit;
	private ImageView iv_left;
	private TextView tv_right;
	private MainActivity activity;
	private LayoutInflater inflater;
	private ListView lv_saleCar;
	/**
	 * True while the header button reads the edit label and the default bottom bar is visible; the
	 * tv_right case in onClick flips it together with the two bars.
	 */
	private boolean touchstatus = true;
	private LinearLayout default_status;
	private LinearLayout edit_status;
	private LinearLayout layout_all;
	private TextView tv_jiesuan;
	private TextView tv_delete;
	private TextView txt_money;
	/**
	 * True means the next select-all tap will select every row; false means every row counts as
	 * selected and the next tap clears them all. The check, delete and onResume paths also change
	 * it, and it must stay in step with the img_all icon.
	 */
	private boolean all_status = true;
	private ImageView img_all;
	private C_SaleCarDao saleDao; // 购物车数据库
	private SaleCarAdapter MyAdapter; // 购物车适配器
	private Handler MyHandler;
	private PopupWindow ppw; // 数量编辑弹窗
	private EditText ed_ppw; // 数量输入框
	private Button btn_positive;
	private Button btn_negative;
	private View popView;
	private RelativeLayout layout;

	/**
	 * Rows the adapter is built from. onClick changes these objects in place and then calls
	 * notifyDataSetChanged, so the field must not be replaced while the adapter is in use.
	 */
	private List<C_SaleCar> cartList = new ArrayList<C_SaleCar>();
	/**
	 * Row index whose quantity the popup edits; set before showWindow and read again when the
	 * popup's confirm button is tapped.
	 */
	private int countPosition; // 弹出编辑框的位置

	private ImageView img_wushuju;
	private RelativeLayout c_fg_xiamian;// 下面布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.c_fg_shopcar, null);
		this.inflater = inflater;
		activity = (MainActivity) getActivity();
		// Gives the host activity a fresh progress dialog each time the view is created.
		activity.progressDialog = new ProgressDialog(activity);
		initView();
		initEvents();

		return view;
	}

	private void initView() {
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		iv_left.setVisibility(View.GONE);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("编 辑");
		tv_right.setBackgroundResource(R.drawable.kaidan_bg);
		tv_right.setPadding(5, 5, 5, 5);
		tv_right.setOnClickListener(this);
		tv_tit = (TextView) view.findViewById(R.id.tv_title);
		tv_tit.setText("购物车");
		default_status = (LinearLayout) view.findViewById(R.id.default_status);
		edit_status = (LinearLayout) view.findViewById(R.id.edit_status);
		layout_all = (LinearLayout) view.findViewById(R.id.c_salecar_all);
		tv_jiesuan = (TextView) view.findViewById(R.id.c_salecar_jiesuan);
		tv_delete = (TextView) view.findViewById(R.id.c_salecar_delete);
		txt_money = (TextView) view.findViewById(R.id.txt_money);
		img_all = (ImageView) view.findViewById(R.id.c_salecar_quanxuan);
		lv_saleCar = (ListView) view.findViewById(R.id.salecar_listview);

		// 弹出声明
		popView = LayoutInflater.from(activity).inflate(R.layout.popupwindow,
				null);
		layout = (RelativeLayout) view.findViewById(R.id.c_fg_xiamian);

		// 购物车为空时的显示
		c_fg_xiamian = (RelativeLayout) view.findViewById(R.id.c_fg_xiamian);
		img_wushuju = (ImageView) view.findViewById(R.id.shopcar_default);

		layout_all.setOnClickListener(this);
		tv_jiesuan.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		img_all.setOnClickListener(this);
	}

	/** 初始化数据 */
	private void initEvents() {
		// A new task object is made on every call because an AsyncTask instance can only be
		// executed once.
		shopCarAsyncTask asyTask = new shopCarAsyncTask();
		asyTask.execute(0);
	}

	/** 展示数据 */
	private void initDatas(List<C_SaleCar> lstObj) {
		// Reads the cart for the current user id back from the local table that shopCarAsyncTask
		// has just refilled.
		saleDao = new C_SaleCarDao(activity);
		cartList = saleDao.QueryList(MyApplication.getInstance().getUserId_2());
		MyAdapter = new SaleCarAdapter(cartList, activity);
		lv_saleCar.setAdapter(MyAdapter);
		// This fragment is passed to the adapter as the click listener for its row controls, so
		// those taps arrive in onClick with the row index as the view tag.
		MyAdapter.setAddNum(this);
		MyAdapter.setSubNum(this);
		MyAdapter.setCheck(this);
		MyAdapter.setTextClick(this);
		MyAdapter.setLayoutClick(this);
		lv_saleCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping anywhere else on a row opens the goods detail screen for that row's
				// product id.
				C_SaleCar salecar = (C_SaleCar) MyAdapter.getItem(position);
				Intent in = new Intent(activity, C_GoodsDetailActivity.class);
				in.putExtra("productId", salecar.getSaleCar_prodID());
				startActivity(in);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is emptied and the adapter refreshed before the reload, so rows from the last
		// visit are not shown while the task runs.
		cartList.clear();
		if (MyAdapter != null) {
			MyAdapter.notifyDataSetChanged();
		}
		img_all.setBackgroundResource(R.drawable.product_detail_xqmy);
		initEvents();
		MyHandler = new Handler();
		// After 1.2 seconds, by which time the reload has usually rebuilt the list with no row
		// selected, the total is reset to 0.00 and the select-all state to unselected.
		MyHandler.postDelayed(new Runnable() {
			public void run() {
				txt_money.setText("0.00");
				all_status = true;
			}
		}, 1200);

	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// A DAO is opened on every click so that the update calls below always have one, even
		// before the first load has finished.
		saleDao = new C_SaleCarDao(activity);
		switch (v.getId()) {

		case R.id.c_salecar_all:// 全选
			if (all_status) {
				double totalMoney = 0.0;
				double res = 0.0;
				img_all.setBackgroundResource(R.drawable.product_detail_xqyuan);

				// Each row is marked chosen in memory and in the table, and its line total is
				// recomputed from price times count. For example, rows of "2.50" x 3 and "1.20" x
				// 2 give 7.5 + 2.4 = 9.9, and round(990.0)/100.0 shows "9.9".
				for (int i = 0; i < cartList.size(); i++) {
					cartList.get(i).setIsChoose("true");
					saleDao.updateChoose(cartList.get(i).getId(), "true");
					MyAdapter.notifyDataSetChanged();
					double money = Double.parseDouble(cartList.get(i)
							.getSaleCar_prodPrice()); // 单个金额
					double total = money * cartList.get(i).getProdCount();// 总金额
					cartList.get(i).setTotalMoney(total);
					totalMoney += cartList.get(i).getTotalMoney();// 总价
					res = Math.round(totalMoney * 100) / 100.0;
				}
				txt_money.setText(String.valueOf(res));
				all_status = false;
			} else {
				img_all.setBackgroundResource(R.drawable.product_detail_xqmy);
				for (int i = 0; i < cartList.size(); i++) {
					cartList.get(i).setIsChoose("false");
					saleDao.updateChoose(cartList.get(i).getId(), "false");
					MyAdapter.notifyDataSetChanged();
				}
				txt_money.setText("0.00");
				all_status = true;
			}
			break;

		case R.id.check_layout: // 选中
			if (tag != null && tag instanceof Integer) {
				int position = (Integer) tag;
				double singlePrice = Double.parseDouble(cartList.get(position)
						.getSaleCar_prodPrice()); // 单个金额
				double count = cartList.get(position).getProdCount(); // 数量

				// The chosen flag is stored as the strings "true" and "false", so it is compared
				// with equals rather than as a boolean.
				if (cartList.get(position).getIsChoose().equals("false")) {

					cartList.get(position).setIsChoose("true");
					saleDao.updateChoose(cartList.get(position).getId(), "true");

					// The count of chosen rows comes from the database, not from cartList. When it
					// equals the list size, the select-all icon and state switch to all selected.
					int trueCount = (int) saleDao.getTrueCount();
					if (trueCount == cartList.size()) {
						all_status = false; // 全选
						img_all.setBackgroundResource(
								R.drawable.product_detail_xqyuan);
					}
					MyAdapter.notifyDataSetChanged();

				} else if (cartList.get(position).getIsChoose().equals("true")) {
					cartList.get(position).setIsChoose("false");
					saleDao.updateChoose(cartList.get(position).getId(), "false");
					img_all.setBackgroundResource(
							R.drawable.product_detail_xqmy);
					MyAdapter.notifyDataSetChanged();
					// Clearing any single row means not every row is selected, so the next
					// select-all tap selects all rows again.
					all_status = true;
				}
				// The row's line total is refreshed whether it was just chosen or cleared, so
				// updateTotalMoney sums current values.
				cartList.get(position).setTotalMoney(singlePrice * count);
				MyAdapter.notifyDataSetChanged();
				updateTotalMoney(); // 总金额

			}
			break;

		case R.id.c_salecar_jiesuan:// 结算
			// Checkout is gated on the text of the total label. "0.00" parses to 0 and shows the
			// nothing-selected toast; otherwise that text is passed on as the order amount.
			String totalMoney = txt_money.getText().toString();
			if (Double.parseDouble(totalMoney) == 0) {
				Toast.makeText(activity, "您还没有选中产品，请选择", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent in = new Intent(activity, OrderDetailActivity.class);
				in.putExtra("money", totalMoney);
				in.putExtra("order", "buy");
				in.putExtra("buyGoods", "1");
				startActivity(in);
			}
			break;

		case R.id.c_salecar_delete:// 删除
			// Rows are gathered by their chosen flag so the same objects can be removed from
			// cartList and sent to the server.
			List<C_SaleCar> chosen = new ArrayList<C_SaleCar>();
			for (int i = 0; i < cartList.size(); i++) {
				if (cartList.get(i).getIsChoose().equals("true")) {
					chosen.add(cartList.get(i));
				}
			}
			if (chosen.isEmpty()) {
				Toast.makeText(activity, "没有选中产品", Toast.LENGTH_SHORT).show();
			} else {

				deleteAsyTask asyTask = new deleteAsyTask(chosen);
				asyTask.execute(0);

				// When all_status is false, every row was selected, so the whole list is emptied
				// and the empty-cart image replaces the list and the bottom bar. Otherwise only
				// the chosen rows are removed.
				if (!all_status) {
					cartList.removeAll(cartList);
					// 设置隐藏 布局
					c_fg_xiamian.setVisibility(View.GONE);
					lv_saleCar.setVisibility(View.GONE);
					img_wushuju.setVisibility(View.VISIBLE);

				} else {
					cartList.removeAll(chosen);
				}
				// The list is updated at once without waiting for the server reply; deleteAsyTask
				// reloads the cart when that reply arrives.
				MyAdapter.notifyDataSetChanged();
				updateTotalMoney();
			}

			break;

		// ======================= 添加商品 =======
		case R.id.salecar_goods:// 跳转至详情界面
			if (tag != null && tag instanceof Integer) {
				int position = (Integer) tag;
				C_SaleCar salecar = (C_SaleCar) MyAdapter.getItem(position);
				Intent i = new Intent(activity, C_GoodsDetailActivity.class);
				i.putExtra("productId", salecar.getSaleCar_prodID());
				startActivity(i);
			}
			break;

		case R.id.c_salecar_cut1:// 减
			if (tag != null && tag instanceof Integer) {
				int position = (Integer) tag;
                int num = cartList.get(position).getProdCount();
                // A count of 1 is the floor: for example, at 3 one tap gives 2 and updates the
                // table and totals, while at 1 the count stays 1 and nothing is written.
                if (num > 1) {
                	num -= 1;
                	cartList.get(position).setProdCount(num);
                	saleDao.updateProdCount(cartList.get(position).getId(), num);
                	double singlePrice = Double.parseDouble(cartList.get(position).getSaleCar_prodPrice()); // 单个金额
                	cartList.get(position).setTotalMoney(num* singlePrice);
                	MyAdapter.notifyDataSetChanged();
                	updateTotalMoney();
                } else {
                	cartList.get(position).setProdCount(1);
                }
			}

			break;

		case R.id.c_salecar_tv1:// 点击数量弹窗
			if (tag != null && tag instanceof Integer) {
				countPosition = (Integer) tag;
				showWindow();
			}

			break;

		case R.id.c_salecar_add1:// 加
			if (tag != null && tag instanceof Integer) {
				int position = (Integer) tag;
				int count = cartList.get(position).getProdCount();
				// Stock, step size and the current count are parsed from the row's string fields.
				// A non-numeric value throws NumberFormatException here.
				int stockNum = Integer.parseInt(cartList.get(position)
						.getSaleCar_prodTotal());
				Integer.parseInt(cartList.get(position).getSaleCar_prodSales());
				int buchang = Integer.parseInt(cartList.get(position)
						.getSaleCar_prodBuchang());
				// The count rises by the product's step only if the result fits the stock. For
				// example, count 4, step 2 and stock 5 give 6 > 5, so the toast is shown and 4 is
				// written back unchanged.
				if (count + buchang <= stockNum) {
					count += buchang;
				} else {
					Toast.makeText(activity, "库存不够！", Toast.LENGTH_SHORT).show();
				}
				cartList.get(position).setProdCount(count);
				saleDao.updateProdCount(cartList.get(position).getId(), count);
				double singlePrice = Double.parseDouble(cartList.get(position)
						.getSaleCar_prodPrice()); // 单个金额
				cartList.get(position).setTotalMoney(count * singlePrice);
				MyAdapter.notifyDataSetChanged();
				updateTotalMoney();
			}
			break;

		case R.id.pop_positive: // 确定
			String s = ed_ppw.getText().toString();
			// An empty box is read as 0. Any non-numeric text makes Integer.valueOf throw.
			int count = s.equals("") ? 0 : Integer.valueOf(s);
			int stockNum = Integer.parseInt(cartList.get(countPosition)
					.getSaleCar_prodTotal());
			Integer.parseInt(cartList.get(countPosition).getSaleCar_prodSales());
			// Empty input, zero, or more than the stock keeps the popup open with a toast; for
			// example, 7 against a stock of 5 is rejected.
			if (s.equals("") || count == 0 || count > stockNum) {
				Toast.makeText(activity, "库存不够，请重新输入！", Toast.LENGTH_SHORT)
						.show();
			} else {
				cartList.get(countPosition).setProdCount(count);
				saleDao.updateProdCount(cartList.get(countPosition).getId(),
						count);
				double price = Double.parseDouble(cartList.get(countPosition)
						.getSaleCar_prodPrice());
				double total = count * price;
				cartList.get(countPosition).setTotalMoney(total);
				// The shown total is only recomputed when the edited row is chosen, because
				// unchosen rows do not add to it.
				if (cartList.get(countPosition).getIsChoose().equals("true")) {
					updateTotalMoney();
				}
				MyAdapter.notifyDataSetChanged();
				ppw.dismiss();
				ed_ppw.setText("");
			}
			break;
		case R.id.pop_nagitive: // 取消
			// Cancel closes the popup and clears the box without touching the row.
			ppw.dismiss();
			ed_ppw.setText("");
			break;

		case R.id.tv_right:// 编辑--》完成
			if (touchstatus) {
				default_status.setVisibility(View.GONE);
				edit_status.setVisibility(View.VISIBLE);
				tv_right.setText("完 成");
				touchstatus = false;
			} else {
				default_status.setVisibility(View.VISIBLE);
				edit_status.setVisibility(View.GONE);
				tv_right.setText("编 辑");
				touchstatus = true;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 改变按钮金额
	 */
	public void updateTotalMoney() {
		double money = 0.0;
		List<Double> list = new ArrayList<Double>();
		for (int i = 0; i < cartList.size(); i++) {
			if (cartList.get(i).getIsChoose().equals("true")) {
				list.add(cartList.get(i).getTotalMoney());
			}
		}
		for (int j = 0; j < list.size(); j++) {
			money += list.get(j);
		}
		double res = Math.round(money * 100) / 100.0;
		txt_money.setText(String.valueOf(res));
	}

	/** 弹出popWindow框 */
	private void showWindow() {
		// The popup is built once and reused. Later calls only set it up again and show it.
		if (ppw == null) {
			ppw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		ppw.setFocusable(true);
		ppw.setOutsideTouchable(true);
		ppw.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alpha_dark)));
		// Shown centered on the window, anchored through the title view, moved 300 pixels down.
		ppw.showAtLocation(tv_tit, Gravity.CENTER, 0, 300);
		ed_ppw = (EditText) popView.findViewById(R.id.pop_prodcount);
		btn_positive = (Button) popView.findViewById(R.id.pop_positive);
		btn_negative = (Button) popView.findViewById(R.id.pop_nagitive);
		// The confirm and cancel buttons report to onClick, which reads countPosition to know
		// which row to change.
		ed_ppw.setOnClickListener(this);
		btn_positive.setOnClickListener(this);
		btn_negative.setOnClickListener(this);
		// The box starts with the row's current count and the cursor at its end.
		String count = String.valueOf(cartList.get(countPosition).getProdCount());
		ed_ppw.setText(count);
		ed_ppw.setSelection(count.length());

	}

	// =======================================================================================================
	// ====================异步处理======================================
	// =======================================================================================================

	/**
	 * 加载购物车，初始化数据
	 */
	private class shopCarAsyncTask extends
			AsyncTask<Integer, Void, List<C_SaleCar>> {

		@Override
		protected List<C_SaleCar> doInBackground(Integer... params) {
			return C_SaleCar.getList();
		}

		@Override
		protected void onPostExecute(List<C_SaleCar> lstObj) {
			// A non-empty result makes the list and bottom bar visible. The local table is then
			// cleared and refilled in this order so initDatas reads exactly this result. Clearing
			// comes first so old rows are not kept alongside the new ones.
			if (lstObj != null && lstObj.size() != 0) {
				// 设置不隐藏
				c_fg_xiamian.setVisibility(View.VISIBLE);
				lv_saleCar.setVisibility(View.VISIBLE);
				img_wushuju.setVisibility(View.GONE);

				// ====================================
				saleDao = new C_SaleCarDao(activity);
				saleDao.Delete();
				for (int i = 0; i < lstObj.size(); i++) {
					saleDao.Insert(lstObj.get(i));
				}
				initDatas(lstObj);
			} else {
				// 设置隐藏
				c_fg_xiamian.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * 删除购物产品
	 */
	private class deleteAsyTask extends AsyncTask<Integer, Void, String> {
		List<C_SaleCar> chosen;

		public deleteAsyTask(List<C_SaleCar> chosen) {
			this.chosen = chosen;
		}

		@Override
		protected String doInBackground(Integer... params) {
			// Stays empty if the request or JSON parsing throws, which onPostExecute then treats
			// as a failed delete.
			String isSuccess = "";
			String URL = "http://shop.example/B2Bashx/salecare_goodsDelete.ashx";
			String json = "";
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", MyApplication.getInstance().getUserId_2());
			// The server receives the user id and the chosen rows' ids in one string built by
			// C_SaleCar.getSaleCarIdStr.
			map.put("listStr", C_SaleCar.getSaleCarIdStr(chosen));
			try {
				json = CommUtils.doPost(URL, map);
				// The result is the "isSuccess" field of the JSON reply, read as a string.
				isSuccess = CommonTool.getJsonString(CommonTool.parseFromJson(json), "isSuccess");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(String str) {
			// Only the exact string "true" counts as success. Both outcomes reload the cart so the
			// list matches the server again.
			if (str.equals("true")) {
				Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
				initEvents();
			} else {
				Toast.makeText(activity, "删除失败！", Toast.LENGTH_SHORT).show();
				initEvents();
			}
		}

	}
}
