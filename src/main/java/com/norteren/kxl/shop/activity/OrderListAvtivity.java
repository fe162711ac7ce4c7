/*
 * Shows the shop's orders for one status at a time, ten rows per page, with four status tabs. A
 * tab click, initView and onResume each pick a tab with index and start a searchOrderAsyncTask for
 * a status code; initView and onResume both use status "2". onPostExecute stores the full result
 * in orderList and shows the first page through setDatas. Each pull-up load (onLoad) then shows
 * ten more rows from that stored list without a new query, tracked by startIndex and orderSubList.
 * Tapping a row opens OrderDetailActivity with that order's code.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.S_OrderListAdapter;
import com.norteren.kxl.shop.modle.C_OrderList;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 *
 */
@SuppressLint("ResourceAsColor") public class OrderListAvtivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener{

	private ListView lv_orderList;
	/**
	 * orderList holds the full result of the last query, and orderSubList the leading part of it
	 * now shown; onLoad pages through these two.
	 */
	private List<C_OrderList> orderList,orderList1,orderList2,orderList3, orderList4,orderSubList;
	private LayoutInflater inflater;
	private S_OrderListAdapter mOrderListAdapter;
	private TextView orderlist_txt1, orderlist_txt2, orderlist_txt3, orderlist_txt4;
	/**
	 * Start of the next page; setDatas moves it forward by 10 on each call that shows rows.
	 */
	private int startIndex = 0;
	private SwipeRefreshLayout swipeRefresh;
	private Handler MyHandler;
	private String refreshStatus;
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_shop_orderlist);
		initTitle();
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title.setText("订单列表");

		inflater = LayoutInflater.from(this);
		MyHandler = new Handler();
		
		orderlist_txt1 = (TextView) findViewById(R.id.orderlist_txt1);
		orderlist_txt1.setOnClickListener(this);
		orderlist_txt2 = (TextView) findViewById(R.id.orderlist_txt2);
		orderlist_txt2.setOnClickListener(this);
		orderlist_txt3 = (TextView) findViewById(R.id.orderlist_txt3);
		orderlist_txt3.setOnClickListener(this);
		orderlist_txt4 = (TextView) findViewById(R.id.orderlist_txt4);
		orderlist_txt4.setOnClickListener(this);
		
		lv_orderList = (ListView) findViewById(R.id.lv_orderlist);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.orderlist_contains);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setOnLoadListener(this);
		swipeRefresh.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefresh.setMode(SwipeRefreshLayout.Mode.BOTH);
		swipeRefresh.setLoadNoFull(true);

		index(2);
		searchOrderAsyncTask asyncTask = new searchOrderAsyncTask("2");
		asyncTask.execute(0);
		
	}

	@Override
	protected void initData() {
		super.initData();
		
		lv_orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter item at the tapped position is that order, and its code is passed as
				// the "order_lsn" extra.
				C_OrderList order = (C_OrderList) mOrderListAdapter
						.getItem(position);
				Intent intent = new Intent(OrderListAvtivity.this,OrderDetailActivity.class);
				intent.putExtra("order_lsn", order.getOrder_Code());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.orderlist_txt1:		//订单当前状态为1

			// Each tab builds a new task, because an AsyncTask instance can be executed only once.
			index(1);
			searchOrderAsyncTask async1 = new searchOrderAsyncTask("1");
			async1.execute(0);

			break;
		case R.id.orderlist_txt2:		//订单当前状态为2
			
			index(2);
			searchOrderAsyncTask async2 = new searchOrderAsyncTask("2");
			async2.execute(0);
			
			break;
		case R.id.orderlist_txt3:		//订单当前状态为3
			
			index(3);
			searchOrderAsyncTask async3 = new searchOrderAsyncTask("3");
			async3.execute(0);
			
			break;
		case R.id.orderlist_txt4:		//订单当前状态为5

			// Tab position and status code differ only for this tab: the tab is at index 4 but the
			// query uses "5".
			index(4);
			searchOrderAsyncTask async4 = new searchOrderAsyncTask("5");
			async4.execute(0);
			
			break;
		default:
			break;
		}
	}

	/**分页设置订单列表的适配器
	 * @param lstObj
	 * @param start
	 */
	private void setDatas(List<C_OrderList> lstObj, int start)
	{
		// Example with 25 orders: the call with start 0 shows 10 rows and sets startIndex to 10,
		// and the next shows 20. The call after that finds only 5 unshown rows (25 − 20) and shows
		// all 25, with startIndex 30. A further call has 30 > 25 and only shows the toast.
		if (start > lstObj.size()) {
			
			Toast.makeText(OrderListAvtivity.this, "没有更多数据！", Toast.LENGTH_SHORT).show();
		} else {
				if((lstObj.size()-orderSubList.size()) < 10){
					orderSubList = lstObj;
				}else{
					// subList returns a view of lstObj rather than a copy. The adapter is rebuilt
					// from this prefix on every page.
					orderSubList = lstObj.subList(0, start+10);
				}
				
				mOrderListAdapter = new S_OrderListAdapter(orderSubList,	inflater);
				lv_orderList.setAdapter(mOrderListAdapter);
				startIndex = start + 10;
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Returning to this screen always resets it to the second tab and status "2", whichever
		// tab was open before.
		index(2);
		searchOrderAsyncTask asyncTask = new searchOrderAsyncTask("2");
		asyncTask.execute(0);
	}

	/**
	 * @param index 1-4：选中对应的订单状态标签
	 */
	private void index(int index) {
		// All four tabs are cleared first, so any value other than 1 to 4 leaves no tab selected.
		orderlist_txt1.setSelected(false);
		orderlist_txt2.setSelected(false);
		orderlist_txt3.setSelected(false);
		orderlist_txt4.setSelected(false);

		if (index == 1) {
			orderlist_txt1.setSelected(true);
			orderlist_txt2.setSelected(false);
			orderlist_txt3.setSelected(false);
			orderlist_txt4.setSelected(false);
			
		} else if (index == 2) {
			orderlist_txt1.setSelected(false);
			orderlist_txt2.setSelected(true);
			orderlist_txt3.setSelected(false);
			orderlist_txt4.setSelected(false);
			
		} else if (index == 3) {
			orderlist_txt2.setSelected(false);
			orderlist_txt1.setSelected(false);
			orderlist_txt3.setSelected(true);
			orderlist_txt4.setSelected(false);
			
		} else if (index == 4) {
			orderlist_txt2.setSelected(false);
			orderlist_txt1.setSelected(false);
			orderlist_txt3.setSelected(false);
			orderlist_txt4.setSelected(true);
		}
	}

	/**加载
	 */
	@Override
	public void onLoad() {
		// After 2 seconds this ends the loading spinner and shows the next 10 orders of the list
		// already fetched, without a new query.
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				swipeRefresh.setLoading(false);
				if (orderSubList != null) {
					// orderSubList stays null until a query returns a non-empty list, so loading
					// before that does nothing. Example: once a page grows from 10 to 20 rows, the
					// selection moves to position 9 (20 − 11), the last row of the earlier page.
					setDatas(orderList, startIndex);
					// Keeps the previously last rows in view after the page grows.
					lv_orderList.setSelection(mOrderListAdapter.getCount() - 11);
				}
			}
		}, 2000);
	}

	/**刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh fetches nothing; it only stops the spinner after 2000 ms.
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				swipeRefresh.setRefreshing(false);
			}
		}, 2000);
		
	}

	/**按状态查询订单列表
	 *
	 */
	private class searchOrderAsyncTask extends
			AsyncTask<Integer, Void, List<C_OrderList>> {

		String status;

		public searchOrderAsyncTask(String status) {
			this.status = status;
			refreshStatus = status;
		}

		@Override
		protected List<C_OrderList> doInBackground(Integer... params) {
			// Runs off the main thread; the Integer passed to execute is ignored.
			return C_OrderList.getListByType(status);
		}

		@Override
		protected void onPostExecute(List<C_OrderList> lstObj) {
			orderList = new ArrayList<C_OrderList>();
			// A null or empty result puts an empty adapter on the list, so the previous status's
			// rows disappear.
			if (lstObj == null || lstObj.size() == 0) {
				orderList.clear();
				mOrderListAdapter = new S_OrderListAdapter(orderList, inflater);	//无数据时，将adapter清空
				lv_orderList.setAdapter(mOrderListAdapter);
			} else {
				// orderSubList is reset to empty so that setDatas measures the unshown rows
				// against the whole new list and starts from the first page.
				orderSubList = new ArrayList<C_OrderList>();
				orderList = lstObj;
				setDatas(lstObj, 0); 	//分页显示订单

			}
		}
	}
}
