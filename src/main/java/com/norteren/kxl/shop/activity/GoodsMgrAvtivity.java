/*
 * Manages which products are on or off the shelf, using a local GoodsMgrDao table as the source
 * for what the list shows. initData fetches the full product list; on success initListView empties
 * the local table, inserts every returned item and calls btn_select with the "type" intent extra.
 * btn_select highlights one of three tabs (all, state "1", state "0"), queries the local table for
 * that filter and rebuilds the adapter, so later tab clicks need no network. Tapping an item's
 * show button sends a state toggle with method "change"; only a successful reply writes the new
 * state locally and redraws the current tab.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.GoodsMgrAdapter;
import com.norteren.kxl.shop.modle.GoodsMgrDao;
import com.norteren.kxl.shop.modle.GoodsMgrModel;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 
 * 类描述:商品管理 <br/>
 */
@SuppressLint("ResourceAsColor")
public class GoodsMgrAvtivity extends BaseActivity implements View.OnClickListener{
	
	private Handler MyHandler;
	private TextView goodsmgr_all,goodsmgr_show,goodsmgr_notshow;
	private GoodsMgrAdapter MyAdapter;
	private ListView lv_goodsmgr;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Index 0–2 of the tab last drawn; used to redraw the same filter after a state change.
	 */
	private int selectType;
	/**
	 * The list the adapter currently shows; onClick indexes it by the row tag, so it must come
	 * from the same query as the adapter, which btn_select keeps true.
	 */
	private List<GoodsMgrModel> goodslist = new ArrayList<GoodsMgrModel>();
	
	/**
	 * Intent extra holding the starting tab index as text; parsed only in initListView.
	 */
	private String type;
	/** The product and state of the last shelf change sent. */
	private String changeId, changeStates;
	
	@Override
    protected void initView() {
    	super.initView();
    	setContentView(R.layout.activity_goodsmgr);
    	initTitle();
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        tv_title.setText("商品管理");
        
        MyHandler = new Handler();
        
        lv_goodsmgr = (ListView)findViewById(R.id.lv_goodsmgr);
        goodsmgr_all = (TextView)findViewById(R.id.goodsmgr_all);
        goodsmgr_show = (TextView)findViewById(R.id.goodsmgr_show);
        goodsmgr_notshow = (TextView)findViewById(R.id.goodsmgr_notshow);
        
        goodsmgr_all.setOnClickListener(this);
        goodsmgr_show.setOnClickListener(this);
        goodsmgr_notshow.setOnClickListener(this);
        
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("Type", "0");
        getServer("http://orders.example/supermarketashx/GoodsList.ashx", maps, "get");
    }
	
	@Override
	public void onClick(View v) {
		// Item button clicks reach this listener because btn_select passes this activity to the
		// adapter's setButton; their tag is read as the row position in goodslist.
		Object tag = v.getTag();
		switch (v.getId()) {
		case  R.id.iv_left:
	    	finish();
			break;
		case R.id.goodsmgr_all:
			btn_select(0);
			break;
		case R.id.goodsmgr_show:
			btn_select(1);
			break;
		case R.id.goodsmgr_notshow:
			btn_select(2);
			break;
		case R.id.item_goodsmgr_show:
			if (tag != null && tag instanceof Integer) {
				int position = (Integer)tag;
				String states = goodslist.get(position).getProdStates();
				String prodId = goodslist.get(position).getProdId();
				// The request asks for the opposite state: state "1" sends Type "0" and records
				// "0", state "0" sends Type "1" and records "1"; any other state sends nothing.
				if (states.equals("1")) {
					Map<String,String> params = new HashMap<String,String>();
					params.put("goodsID", prodId);
					params.put("Type", "0");
					method = "change";
					// The local state follows only when the server accepts the change.
					changeId = prodId;
					changeStates = "0";
					getServer("http://orders.example/supermarketashx/UpGoodsSXJ.ashx", params, "upload");
				} else if (states.equals("0")) {
					Map<String,String> params = new HashMap<String,String>();
					params.put("goodsID", prodId);
					params.put("Type", "1");
					method = "change";
					changeId = prodId;
					changeStates = "1";
					getServer("http://orders.example/supermarketashx/UpGoodsSXJ.ashx", params, "upload");
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each case marks one tab with reconciliation_down and the others with reconciliation_top,
	 * then reloads the list from the local table rather than the server.
	 */
	public void btn_select(int type) {
		new GoodsMgrDao(this);
		switch (type) {
		case 0:
			selectType = 0;
			goodsmgr_all.setBackgroundResource(R.drawable.reconciliation_down);
			goodsmgr_show.setBackgroundResource(R.drawable.reconciliation_top);
			goodsmgr_notshow.setBackgroundResource(R.drawable.reconciliation_top);
			GoodsMgrDao mgrDao = new GoodsMgrDao(this);
			goodslist = mgrDao.QueryGoodsList();
			MyAdapter = new GoodsMgrAdapter(this, goodslist);
			lv_goodsmgr.setAdapter(MyAdapter);
			MyAdapter.setButton(this);
			break;
		case 1:
			selectType = 1;
			goodsmgr_all.setBackgroundResource(R.drawable.reconciliation_top);
			goodsmgr_show.setBackgroundResource(R.drawable.reconciliation_down);
			goodsmgr_notshow.setBackgroundResource(R.drawable.reconciliation_top);
			goodslist = new GoodsMgrDao(this).QueryListByUp("1");
			MyAdapter = new GoodsMgrAdapter(this, goodslist);
			lv_goodsmgr.setAdapter(MyAdapter);
			MyAdapter.setButton(this);
			break;
		case 2:
			selectType = 2;
			goodsmgr_all.setBackgroundResource(R.drawable.reconciliation_top);
			goodsmgr_show.setBackgroundResource(R.drawable.reconciliation_top);
			goodsmgr_notshow.setBackgroundResource(R.drawable.reconciliation_down);
			goodslist = new GoodsMgrDao(this).QueryListByUp("0");
			MyAdapter = new GoodsMgrAdapter(this, goodslist);
			lv_goodsmgr.setAdapter(MyAdapter);
			MyAdapter.setButton(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		if(method.equals("change")){
			JSONObject object = CommonTool.parseFromJson(res);
	    	String isSuccess = CommonTool.getJsonString(object, "isSuccess");
	    	String msg = CommonTool.getJsonString(object, "Msg");
	    	if(isSuccess.equals("true")){
	    		showShortToast(msg);
	    		// The local table is updated only after the server agrees, then the current tab is
	    		// redrawn, so on tab 1 an item switched to "0" drops out of the list.
	    		new GoodsMgrDao(this).updateStates(changeId, changeStates);
	    		btn_select(selectType);
	    	} else {
	    		showShortToast(msg);
	    	}
		} else {
			// Any reply not tagged "change" is treated as the full product list; a failure and an
			// empty list both show the same toast and leave the local table untouched.
			JSONObject object = CommonTool.parseFromJson(res);
	    	String isSuccess = CommonTool.getJsonString(object, "isSuccess");
	    	String msg = CommonTool.getJsonString(object, "Msg");
	    	if(isSuccess.equals("true")){
	    		String listStr = CommonTool.getJsonString(object, "listStr");
	        	List<GoodsMgrModel> list = GoodsMgrModel.getList(listStr);
	        	if(list.isEmpty()){
	        		showShortToast("暂无数据");
	        	} else {
	        		initListView(list);
	        	}
	    	} else {
	    		showShortToast("暂无数据");
	    	}
		}
    } 
    
    public void initListView(List<GoodsMgrModel> _list) {
		// Replaces the local table's contents with the server list: delete when rows exist, then
		// insert each item in order.
		GoodsMgrDao dao = new GoodsMgrDao(GoodsMgrAvtivity.this);
		int count = (int) dao.getCount();
		if(count > 0){
			dao.Delete();
		}
		for(int i=0;i<_list.size();i++){
			dao.Insert(_list.get(i));
		}
		// A missing or non-numeric "type" extra makes Integer.valueOf throw; values outside 0–2
		// hit btn_select's default and draw nothing.
		btn_select(Integer.valueOf(type));
	}
	
}
