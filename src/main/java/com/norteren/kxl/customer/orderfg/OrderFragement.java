/*
 * Shows the customer's orders in a list that is filtered by one of four status tabs. Each tab
 * click, resume or pull-down refresh starts a background query by status code. The query's result
 * is then paged into the list ten rows at a time. The last status queried is kept in refreshStatus
 * so that a refresh repeats it. A pull-up load extends the visible slice of the list already
 * fetched, without querying again. Tapping a row opens the detail screen for that order.
 */
package com.norteren.kxl.customer.orderfg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.adapter.OrderListAdapter;
import com.norteren.kxl.customer.adapter.OrderTypeAdapter;
import com.norteren.kxl.customer.modle.C_Order;
import com.norteren.kxl.customer.modle.C_OrderType;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class OrderFragement extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener {
	private ImageView iv_left;
	private FrameLayout fl_bg;
	private ListView lv_c_order;
	private ListView lv_orderType; 
	private TextView tv_tit;
	private SwipeRefreshLayout mSwipeLayout;
	private Handler MyHandler;
	private OrderListAdapter MyAdapter;
	private MainActivity activity;
	/**
	 * Index of the next page to show: the start passed to initDatas plus 10.
	 */
	private int startIndex = 0;
	private LayoutInflater inflater;
	private View view;
	private List<C_Order> orderList1;
	private List<C_Order> orderList2;
	private List<C_Order> orderList3;
	private List<C_Order> orderList4;
	private OrderTypeAdapter adapter;
	private TextView search_txt1;
	private TextView search_txt2;
	private TextView search_txt3;
	private TextView search_txt4;
	/**
	 * Set by every searchOrderAsyncTask constructor, so refresh re-queries whichever status tab
	 * was picked last.
	 */
	private String refreshStatus;
	/**
	 * Full result of the latest query; onLoad pages through it.
	 */
	private List<C_Order> orderList;		
	/**
	 * Slice of orderList currently bound to the list view, either a subList view of it or the
	 * whole list.
	 */
	private List<C_Order>orderSubList;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before initView, which looks up every child widget in this inflated view.
		view = inflater.inflate(R.layout.c_fg_order,null);
		this.inflater=inflater;
		activity= (MainActivity)getActivity();
		MyHandler = new Handler();
		initView();		
		return view;
	}
	
	private void initView(){
		iv_left = (ImageView)view.findViewById(R.id.iv_left);
		iv_left.setVisibility(View.GONE);
		tv_tit = (TextView)view.findViewById(R.id.tv_title);
		tv_tit.setText("订单列表");
		search_txt1 = (TextView)view.findViewById(R.id.search_txt1);
		search_txt1.setOnClickListener(this);
		search_txt2 = (TextView)view.findViewById(R.id.search_txt2);
		search_txt2.setOnClickListener(this);
		search_txt3 = (TextView)view.findViewById(R.id.search_txt3);
		search_txt3.setOnClickListener(this);
		search_txt4 = (TextView)view.findViewById(R.id.search_txt4);
		search_txt4.setOnClickListener(this);
		lv_c_order = (ListView)view.findViewById(R.id.c_lv_order);
		lv_orderType = (ListView)view.findViewById(R.id.lv_orderType);
		lv_orderType.setVisibility(View.GONE);
		fl_bg = (FrameLayout)view.findViewById(R.id.fl_bg);
		fl_bg.setVisibility(View.VISIBLE);
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.c_order_contains);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setLoadNoFull(true);
		initEvents();
		// Picking an order type puts its name into the first tab's text, hides the type list and
		// shows the background frame again.
		lv_orderType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				C_OrderType orderType =(C_OrderType) adapter.getItem(position);
				search_txt1.setText(orderType.getOrderType());
				lv_orderType.setVisibility(View.GONE);
				fl_bg.setVisibility(View.VISIBLE);				
			}
		});	
	}
	
	public void initEvents(){
		// Default tab is status "3". This also runs again from onResume, so the first display
		// queries twice.
		index(3);	
		searchOrderAsyncTask asyTask1 = new searchOrderAsyncTask("3");
		asyTask1.execute(0);
	}	
	// Shows the list 10 items further from start on each call
	private void initDatas(List<C_Order> lstObj,int start){
		if(lstObj.isEmpty()){
			Toast.makeText(activity, "暂时没有订单！", Toast.LENGTH_SHORT).show();
		}else{
			// Trace with 25 orders and an empty orderSubList. Start 0 gives 25-0 ≥ 10, so rows
			// 0..9 show and startIndex becomes 10. Start 10 gives 25-10 ≥ 10, so rows 0..19 show.
			// Start 20 gives 25-20 < 10, so all 25 show and startIndex becomes 30. Start 30 is
			// past the size, so the no-more-data toast appears.
			if (start <= lstObj.size()) { 
				if(lstObj.size() - orderSubList.size() <10){
					orderSubList = lstObj ;
				}else{
					orderSubList = lstObj.subList( 0,start + 10 ); 
				}
				// A new adapter is bound each time, and it always holds rows from 0, not just the
				// new page.
				MyAdapter = new OrderListAdapter(orderSubList,inflater);
				lv_c_order.setAdapter(MyAdapter);
				startIndex = start + 10;
			} else {
				Toast.makeText(activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
			}
		}
		// Re-registered on every call. It reads MyAdapter when a row is tapped, so it always uses
		// the adapter bound most recently.
		lv_c_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				C_Order mC_Order = (C_Order) MyAdapter.getItem(position);
				Intent intent = new Intent(activity, OrderDetailActivity.class);			
				intent.putExtra("order_lsn", mC_Order.getOrderNumber());				
				intent.putExtra("order", "order");
				intent.putExtra("money", mC_Order.getCost());
				intent.putExtra("isPay", mC_Order.getFitness());
				startActivity(intent);
			}
		});
	} 
	
	//查询订单异步任务
	private class searchOrderAsyncTask extends AsyncTask<Integer, Void, List<C_Order>>{
		String status ;
		public searchOrderAsyncTask(String status) {
			 this.status =status;
			 refreshStatus=status;
		}
		@Override
		protected List<C_Order> doInBackground(Integer... params) {			
			return C_Order.getListByStatus(status);
		}
		
		@Override
		protected void onPostExecute(List<C_Order> lstObj) {	
			// Replaced before the branch, so a later onLoad pages the new result rather than the
			// old one.
			orderList = new ArrayList<C_Order>();
			if(lstObj == null||lstObj.size() ==0){
				orderList.clear();
				MyAdapter = new OrderListAdapter(orderList,inflater);
				lv_c_order.setAdapter(MyAdapter);
			}else{
				// A fresh empty slice resets paging, so initDatas starts from the first ten rows
				// for the new status.
				orderSubList = new ArrayList<C_Order>();
				orderList = lstObj;
				initDatas(lstObj, 0);
   			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initEvents();
	}
	 
	@Override
	public void onRefresh() {
		// Waits 1.5 s, hides the refresh spinner, and then re-runs the query for the last status.
		MyHandler.postDelayed(new Runnable() { 
			@Override
	        public void run() {
				mSwipeLayout.setRefreshing(false);
				searchOrderAsyncTask asyTask1 = new searchOrderAsyncTask(refreshStatus);
				asyTask1.execute(0);
	        }
	
	    }, 1500);
		
	}

	@Override
	public void onLoad() {
		MyHandler.postDelayed(new Runnable() {
			@Override
	        public void run() {
				mSwipeLayout.setLoading(false);
				// Null until the first query finishes. Loads before then only hide the spinner.
				if(orderList!=null){
					initDatas(orderList, startIndex);
					// Scrolls back near the rows shown before this load. For example, with 20 rows
					// bound, the selection moves to position 9.
					lv_c_order.setSelection(MyAdapter.getCount()-11);
				}
	        }
	
	    }, 1500);
		
	}
			
	@Override
	public void onClick(View v) {
		// Each tab highlights itself and queries its own status code, "1" to "4".
		switch(v.getId()){
		
		case R.id.search_txt1:
			index(1);	
			searchOrderAsyncTask asyTask1 = new searchOrderAsyncTask("1");
			asyTask1.execute(0);
			break;
		case R.id.search_txt2:
			index(2);
			searchOrderAsyncTask asyTask2 = new searchOrderAsyncTask("2");
			asyTask2.execute(0);
			break;
		case R.id.search_txt3:
			index(3);	
			searchOrderAsyncTask asyTask3 = new searchOrderAsyncTask("3");
			asyTask3.execute(0);
			break;
		case R.id.search_txt4:
			index(4);	
			searchOrderAsyncTask asyTask4 = new searchOrderAsyncTask("4");
			asyTask4.execute(0);
			break;
		}	
	}	
	/**
	 * Clears all four tabs first, so a value outside 1..4 leaves none selected.
	 */
	private void index(int index){
		search_txt1.setSelected(false);
		search_txt2.setSelected(false);
		search_txt3.setSelected(false);
		search_txt4.setSelected(false);
		
		if (index == 1) {
			search_txt1.setSelected(true);
			search_txt2.setSelected(false);
			search_txt3.setSelected(false);
			search_txt4.setSelected(false);
		} else if(index==2){
			search_txt1.setSelected(false);
			search_txt2.setSelected(true);
			search_txt3.setSelected(false);
			search_txt4.setSelected(false);
		}else if(index==3){
			search_txt2.setSelected(false);
			search_txt1.setSelected(false);
			search_txt3.setSelected(true);
			search_txt4.setSelected(false);
		}else if(index==4){
			search_txt2.setSelected(false);
			search_txt1.setSelected(false);
			search_txt3.setSelected(false);
			search_txt4.setSelected(true);
		}	
	}			
}
