/*
 * Lists bulletin notices in a swipe layout that supports pull-to-refresh and pull-up loading.
 * initData and onRefresh request the bulletin feed with getServer. processSuccessResult parses a
 * JSON reply into noticeList, and initDatas shows a growing prefix of it, two notices at a time,
 * with startIndex tracking where the next load starts. Tapping an item opens NoticeInfoActivity
 * with that notice's title, time and content.
 */
package com.norteren.kxl.customer.minefg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.NoticeMainAdapter;
import com.norteren.kxl.customer.modle.C_Notice;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 通知
 */
@SuppressLint("ResourceAsColor")
public class NoticeActivity extends BaseActivity implements View.OnClickListener,
SwipeRefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener{
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Used to delay refresh and load work by one second on the UI thread.
	 */
	private Handler MyHandler;
	private ListView lv_notice;
	private NoticeMainAdapter MyAdapter;
	/**
	 * Full parsed list from the last successful reply; noticeSubList is the prefix currently
	 * shown.
	 */
	private List<C_Notice> noticeList;
	private List<C_Notice> noticeSubList;
	/**
	 * Start position for the next load: two more than the start passed to the last initDatas call
	 * that had data.
	 */
	private int startIndex = 0;
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.c_activity_notice);
		MyApplication.getInstance().addActivity(this);
		initTitle();
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("通知列表");
		
		MyHandler = new Handler();
		
		lv_notice = (ListView) findViewById(R.id.c_notice_list);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.c_notice_contains);
        mSwipeLayout.setOnRefreshListener(this);//下拉刷新
        mSwipeLayout.setOnLoadListener(this);//上拉加载
        mSwipeLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // BOTH enables pulling down to refresh and pulling up to load.
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        mSwipeLayout.setLoadNoFull(true);//当无数据是上拉不加载
	}
	@Override
	protected void initData() {
		super.initData();
		Map<String ,String> map = new HashMap<String,String>();
		map.put("showType", "2");
		map.put("showNumber", "100");//全部加载
		getServer("http://orders.example/B2Bashx/Bulletin.ashx", map, "get");
	}
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
		// isSuccess is compared as the string "true"; any other value shows the server's Msg
		// instead.
		if (isSuccess.equals("true")) {
			String listStr = CommonTool.getJsonString(object, "listStr");
			noticeList = C_Notice.getList(listStr);
			// Reset to empty so the first initDatas call measures against nothing shown yet.
			noticeSubList = new ArrayList<C_Notice>();
			// An empty list leaves the previous adapter in place and shows no message.
			if(!noticeList.isEmpty()){
				initDatas(noticeList,0);
			}
		}else{
			showShortToast(msg);
		}
	}
	private void initDatas(List<C_Notice> lstObj,int start){
		// Trace with 5 notices: start 0 shows 2, start 2 shows 4, start 4 shows all 5 because only
		// 1 remains beyond the 4 shown, and start 6 is past 5 so the no-data toast appears.
		if(start<=lstObj.size()){
			// When fewer than two notices lie beyond those shown, the whole list is shown instead
			// of a two-item step.
			if((lstObj.size()-noticeSubList.size())<2){
				noticeSubList = lstObj;
			}else{
				noticeSubList = lstObj.subList(0, start+2);
			}
			// A new adapter is built on every call instead of updating the old one, so the list
			// rebinds from its first row.
			MyAdapter = new NoticeMainAdapter(this, noticeSubList);
			lv_notice.setAdapter(MyAdapter);
			if(start>0) lv_notice.setSelection(MyAdapter.getCount());//加载跳转最后
			startIndex = start+2;
		}else{
			showShortToast("暂时没有数据！");
		}
		// The item listener is set again on each call and reads from MyAdapter, the adapter just
		// set.
		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				C_Notice c_Notice=(C_Notice) MyAdapter.getItem(position);
				Intent intent=new Intent(NoticeActivity.this,NoticeInfoActivity.class);
				// The extra keys tit, time and contents must match the ones NoticeInfoActivity
				// reads.
				intent.putExtra("tit", c_Notice.getTitle());
				intent.putExtra("time", c_Notice.getTime());
				intent.putExtra("contents", c_Notice.getContent());
				
				startActivity(intent);
			
			}
		});
	}
	@Override
	public void onRefresh() {
        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden before the request is sent, and this request carries no
                // showType or showNumber parameters.
                mSwipeLayout.setRefreshing(false);//隐藏进度条
                Map<String ,String> map = new HashMap<String,String>();
        		getServer("http://orders.example/B2Bashx/Bulletin.ashx", map, "get");
            }
        }, 1000);
		
	}
	@Override
	public void onLoad() {
        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setLoading(false);
                if(noticeList!=null){
                	initDatas(noticeList,startIndex);
                	// Runs after initDatas, so this scroll to ten rows above the end replaces the
                	// jump to the last row done there.
                	lv_notice.setSelection(MyAdapter.getCount()-10);
                }
            }
        }, 1000);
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
}
