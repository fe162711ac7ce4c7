/*
 * Shows one order's details. initData reads the "order_lsn" intent extra and sends it as orderLsn
 * to the order endpoint; processSuccessResult fills the customer name, phone and address from the
 * reply and lists the order's products through GoodsListAdapter. initView also registers the
 * activity with MyApplication.
 */
package com.norteren.kxl.shop.activity;

import android.view.View;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.shop.adapter.GoodsListAdapter;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.NotScollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 
 * 类描述:订单详情 <br/>
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView customer_name,phoneNum,customer_address;
	private NotScollListView goodsList;
	@Override
    protected void initView() {
    	super.initView();
    	setContentView(R.layout.activity_orderdetailmgr);
    	initTitle();
    	// Registers this screen with the application object's activity list.
    	MyApplication.getInstance().addActivity(this);
    	iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        tv_title.setText("订单详情");
        
        customer_name = (TextView)findViewById(R.id.customer_name);
        phoneNum = (TextView)findViewById(R.id.phoneNum);
        customer_address = (TextView)findViewById(R.id.customer_address);
        goodsList = (NotScollListView)findViewById(R.id.goodsList);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra is passed as read; this code does not check it for null.
        String order_lsn = getIntent().getStringExtra("order_lsn");
        Map<String,String> map = new HashMap<String, String>();
        map.put("orderLsn", order_lsn);
        getServer("http://orders.example/supermarketashx/supermarkorderlist.ashx", map, "upload");
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.iv_left:
	    	finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
    	String isSuccess = CommonTool.getJsonString(object, "isSuccess");
    	String msg = CommonTool.getJsonString(object, "Msg");
    	// On success the customer fields are filled before the product list is checked, so they
    	// still show when the list is empty.
    	if(isSuccess.equals("true")){
    		customer_name.setText(CommonTool.getJsonString(object, "customer_name"));
    		phoneNum.setText(CommonTool.getJsonString(object, "phoneNum"));
    		customer_address.setText(CommonTool.getJsonString(object, "customer_address"));
    		String listStr = CommonTool.getJsonString(object, "listStr");
    		// The products come from the nested listStr text, parsed separately from the top-level
    		// fields.
    		List<C_Products> list = C_Products.getOrderGoodsList(listStr);
    		if(list.isEmpty()){
    			showShortToast("暂无数据");
    		} else {
    			GoodsListAdapter adapter = new GoodsListAdapter(this, list);
    			goodsList.setAdapter(adapter);
    		}
    	} else {
    		// On failure the server's Msg is shown and the text views keep their layout defaults.
    		showShortToast(msg);
    	}
	}

}
