/*
 * Shows a product reconciliation report. initData sends a GET request with no parameters through
 * BaseActivity's getServer, and processSuccessResult parses the reply's listStr into
 * ReconciliationModel rows shown by a ReconAdapter. Pull-to-refresh sends the same request again
 * after 2 seconds, while pull-up load only stops its spinner.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.ReconAdapter;
import com.norteren.kxl.shop.modle.ReconciliationModel;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 对账
 *
 */
@SuppressLint("ResourceAsColor") public class ProdReconciliation extends BaseActivity implements View.OnClickListener,
		 SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener{
	
	private ListView lv_reconciliation;
	private ReconAdapter MyAdapter;

	private SwipeRefreshLayout swipeRefresh;
	private Handler MyHandler;
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_reconciliation);
		initTitle();
		
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title.setText("产品对账");
		
		MyHandler = new Handler();
		
		lv_reconciliation = (ListView) findViewById(R.id.lv_reconciliation);
		swipeRefresh= (SwipeRefreshLayout) findViewById(R.id.reconciliation_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setOnLoadListener(this);
		swipeRefresh.setColor(android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		swipeRefresh.setMode(SwipeRefreshLayout.Mode.BOTH);
		swipeRefresh.setLoadNoFull(true);
	}

	@Override
	protected void initData() {
		super.initData();
		// The reply text is handled in processSuccessResult below.
		getServer("http://shop.example/supermarketashx/Report_Goods.ashx", null, "get");

	}

	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);	

		JSONObject jsonObject = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(jsonObject, "isSuccess");
		String msg = CommonTool.getJsonString(jsonObject, "Msg");
		// Only the exact string "true" counts as success; any other value shows the server's Msg
		// field as a toast.
		if (isSuccess.equals("true")) {

			String listStr = CommonTool.getJsonString(jsonObject, "listStr");
			List<ReconciliationModel> list = ReconciliationModel.getList(listStr);
			// An empty list keeps whatever adapter was set before, so a refresh that returns no
			// rows leaves the old rows on screen.
			if (list.isEmpty()) {		
				showShortToast("暂无数据");
			}else{
				MyAdapter = new ReconAdapter(this,list);	
				lv_reconciliation.setAdapter(MyAdapter);
			}
		} else {
			showShortToast(msg);
		}

	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoad() {
		MyHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// There are no further pages to fetch here; the loading indicator is ended after
				// 2000 ms.
				swipeRefresh.setLoading(false);
			}
		}, 2000);
	}
	
	@Override
	public void onRefresh() {
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
			    // The spinner is stopped in the same step that sends the request, not when
			    // processSuccessResult runs.
			    getServer("http://shop.example/supermarketashx/Report_Goods.ashx", null, "get");
				swipeRefresh.setRefreshing(false);
			}
		}, 2000);

	}

}
