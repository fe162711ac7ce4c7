/*
 * Lists orders for shipment confirmation and lets each row confirm one. initView requests the
 * order list. processSuccessResult parses the reply into list and binds a SendConfirmAdapter. A
 * confirm click sends that row's value to the confirm endpoint and, on a success reply, requests
 * the list again. The inherited method field ties these steps together: every request here sets it
 * to "get" or "commit" just before getServer, and processSuccessResult reads it to decide how to
 * handle the reply.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.SendConfirmAdapter;
import com.norteren.kxl.shop.modle.C_SendConfirm;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：商家端发货确认
 */
@SuppressLint("ResourceAsColor")
public class SendConfirmAvtivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {
	private LayoutInflater inflater;
	private ListView lv_sendconfirm;
	private SwipeRefreshLayout swipeRefresh;
	
	/**
	 * Rows from the latest list reply; onClick indexes into it with the button tag, so it must
	 * stay the list the current adapter was built from.
	 */
	private List<C_SendConfirm> list;
	
	private SendConfirmAdapter mSendConfirmAdapter;
	private Handler MyHandler;
	@Override
	protected void initView() {
		super.initView();
		
		setContentView(R.layout.activity_sendconfirm);//布局
		initTitle();
		MyHandler=new Handler();
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title.setText("发货确认");
		inflater = LayoutInflater.from(this);
		
		lv_sendconfirm=(ListView) findViewById(R.id.lv_sendconfirm);
		swipeRefresh=(SwipeRefreshLayout) findViewById(R.id.sendconfirm_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setOnLoadListener(this);
		swipeRefresh.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
		        android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeRefresh.setMode(SwipeRefreshLayout.Mode.BOTH);
       
        swipeRefresh.setLoadNoFull(true);
		
		
		// Set before the request so its reply is handled by the list branch of
		// processSuccessResult.
		method="get";
		getServer("http://order.example/supermarketashx/orderlist.ashx", null, "get");// invoke get method
	}
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		// Any method value other than "commit" is handled as a list reply.
		if(method.equals("commit")){
			
			JSONObject ob = CommonTool.parseFromJson(res);

			String isSuccess = CommonTool.getJsonString(ob, "isSuccess");
			String msg = CommonTool.getJsonString(ob, "Msg");
			// isSuccess is compared with the string "true"; any other value shows the server's Msg
			// instead.
			if (isSuccess.equals("true")) {
				method="get";
				getServer("http://order.example/supermarketashx/orderlist.ashx", null, "get");// invoke get method
			} 
			else {
				showShortToast(msg);
			}
		}
		else{
			JSONObject ob = CommonTool.parseFromJson(res);

			String isSuccess = CommonTool.getJsonString(ob, "isSuccess");
			String msg = CommonTool.getJsonString(ob, "Msg");
			if (isSuccess.equals("true")) {
				String orderStr = CommonTool.getJsonString(ob, "orderStr");
				list = C_SendConfirm.getList(orderStr);
				// On an empty result the rows of the previous load go, as list no longer has them.
				if(list.isEmpty()){
					showShortToast("暂无数据");
					lv_sendconfirm.setAdapter(null);
				}else{
					mSendConfirmAdapter = new SendConfirmAdapter(this, list);
					// The activity serves as both click listeners, so the adapter's buttons come
					// back to onClick carrying their row index as tag.
					mSendConfirmAdapter.btnCancle(this);
					mSendConfirmAdapter.btnConfirm(this);
					lv_sendconfirm.setAdapter(mSendConfirmAdapter);
				}
			} 
			else {
				showShortToast(msg);
			}
		}
	}
	
	/**
	 * 描述：响应事件触发
	 */
	@Override
	public void onClick(View v) {
		Object tag=v.getTag();
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.btn_confirm:
			// The tag must be an Integer row index; a missing or other tag makes the click do
			// nothing.
			if(tag!=null&& tag instanceof Integer){
				int postion=(Integer) tag;
				
				method="commit";
				Map<String,String> map=new HashMap<String, String>();
				
				// The Sn parameter is filled from the clicked row's getProdModel value.
				map.put("Sn", list.get(postion).getProdModel());
				getServer("http://order.example/supermarketashx/confirmHairGoods.ashx", map, "get");// invoke get method
			}
			break;
			
		default:
			break;
		}
		
	}
	@Override
	public void onLoad() {
		// After two seconds this clears the loading indicator; no request is sent.
		MyHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				swipeRefresh.setLoading(false);
			
			}
		}, 2000);
	}
	@Override
	public void onRefresh() {
		// The list request goes out two seconds after the pull, and the spinner is hidden right
		// after sending, without waiting for the reply.
		MyHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				method="get";
				getServer("http://order.example/supermarketashx/orderlist.ashx", null, "get");
				swipeRefresh.setRefreshing(false);
			}
		}, 2000);
	}
}
