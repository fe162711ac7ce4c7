/*
 * Lists the comments for one product. initView reads the "prodId" extra from the launching Intent,
 * and initData sends it as "goodsId" in a GET request. processSuccessResult parses the reply's
 * listStr into C_ReplyModel rows shown by a ReplyAdapter. Pull-to-refresh and pull-up load each
 * only stop their spinner after 2 seconds and fetch nothing again.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.ReplyAdapter;
import com.norteren.kxl.shop.modle.C_ReplyModel;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论回复
 *
 */
@SuppressLint("ResourceAsColor") public class ReplyActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener{



	private ReplyAdapter MyAdapter;
	private ListView lv_reply;
	private EditText reply_ed;
	private Button reply_btn;
	private SwipeRefreshLayout swipeRefresh;
	private Handler MyHandler;
	private FrameLayout reply_frame;
	private String prodId;		// 产品id
	private String commentId;	//评论id

	/**
	 * Replaced by each successful reply, including by an empty list.
	 */
	private List<C_ReplyModel> list;		//评论的集合

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_reply);

		initTitle();
		tv_title.setText("评论回复");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		
		MyHandler = new Handler();
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.reply_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setOnLoadListener(this);
		swipeRefresh.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefresh.setMode(SwipeRefreshLayout.Mode.BOTH);
		swipeRefresh.setLoadNoFull(true);

		lv_reply = (ListView) findViewById(R.id.lv_reply);
		
		// initData builds its request from this field. If the extra is absent, prodId is null and
		// that null goes into the request map.
		prodId = getIntent().getStringExtra("prodId");	//商品id
	}

	@Override
	protected void initData() {
		super.initData();

		Map<String, String> map = new HashMap<String, String>();
		// The server expects the product id under the key "goodsId", not "prodId".
		map.put("goodsId", prodId);
		getServer("http://shop.example/supermarketashx/Comitlist.ashx", map, "get");

	}
	
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		
		JSONObject json = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(json, "isSuccess");
		String msg = CommonTool.getJsonString(json, "Msg");

		// Only the exact string "true" counts as success; otherwise the reply's Msg field is
		// shown.
		if (isSuccess.equals("true")) {
			String reply = CommonTool.getJsonString(json, "listStr");
			list = C_ReplyModel.getList(reply);
			// An empty list leaves any earlier adapter in place and only shows a toast.
			if (list.isEmpty()) {
				showShortToast("暂无数据");
			}else{
				MyAdapter = new ReplyAdapter(this, list);
				lv_reply.setAdapter(MyAdapter);
			}
		} else {

			showShortToast(msg);
		}

	}
	
	@Override
	public void onLoad() {
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Nothing more is loaded; the loading indicator just ends after 2000 ms.
				swipeRefresh.setLoading(false);
			}
		}, 2000);
	}

	@Override
	public void onRefresh() {
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Refresh does not send the request again, so the list changes only when initData
				// runs.
				swipeRefresh.setRefreshing(false);
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}
}
