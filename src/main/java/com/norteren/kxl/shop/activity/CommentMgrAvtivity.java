/*
 * Lists comment entries fetched from the server and opens ReplyActivity with the prodId of the
 * tapped entry. initData sends the first fetch and sets the row click handler.
 * processSuccessResult turns each successful reply into a new adapter. A pull to refresh repeats
 * the fetch after two seconds, while loading more only clears its spinner.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.CommentMgrAdapter;
import com.norteren.kxl.shop.modle.CommmentMgrModel;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.List;

import org.json.JSONObject;

/*
 * 评论管理
 */
@SuppressLint("ResourceAsColor")
public class CommentMgrAvtivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener{
	private ListView lv_commentmgr;
	/**
	 * Replaced on each successful reply; the adapter built from it backs the rows that the click
	 * handler reads.
	 */
	private List<CommmentMgrModel> list;
	private CommentMgrAdapter MyAdapter;
	private SwipeRefreshLayout swipeRefresh;
	private Handler MyHandler;
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_commentmgr);
		initTitle();
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title.setText("评论管理");
		MyHandler=new Handler();
		lv_commentmgr=(ListView) findViewById(R.id.lv_commentmgr);
		swipeRefresh=(SwipeRefreshLayout) findViewById(R.id.commMgr_refresh);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setOnLoadListener(this);
		// 设置进度条颜色
		swipeRefresh.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefresh.setMode(SwipeRefreshLayout.Mode.BOTH);
		swipeRefresh.setLoadNoFull(true);
	}
	@Override
	protected void initData() {
		super.initData();
		getServer("http://shop.example/supermarketashx/getComit.ashx", null, "get");
		// The listener reads from MyAdapter, which exists only after a non-empty reply; before
		// that the list view has no rows to tap.
		lv_commentmgr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommmentMgrModel comm=(CommmentMgrModel) MyAdapter.getItem(position);
				Intent in=new Intent(CommentMgrAvtivity.this,ReplyActivity.class);
				in.putExtra("prodId", comm.getProdId());
				startActivity(in);
			}
		});
	}
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject json=CommonTool.parseFromJson(res);
		String isSuccess=CommonTool.getJsonString(json, "isSuccess");
		String msg=CommonTool.getJsonString(json, "Msg");
		if (isSuccess.equals("true")) {
			// This class never sets method, so every reply, whether from initData or from
			// onRefresh, goes through this same parse.
			list=CommmentMgrModel.getList(CommonTool.getJsonString(json, "listStr"));
			// An empty list toasts and takes the earlier rows off.
			if (list.isEmpty()) {
				showShortToast("暂无数据");
				lv_commentmgr.setAdapter(null);
			}else {
				MyAdapter=new CommentMgrAdapter(this, list);
				lv_commentmgr.setAdapter(MyAdapter);
			}
		}else {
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
		// Loading more sends no request; it only clears the loading indicator after 2000 ms.
		MyHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				swipeRefresh.setLoading(false);
			}
		}, 2000);
	}
	@Override
	public void onRefresh() {
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The fetch is sent and the spinner is cleared at once, before the reply arrives;
				// processSuccessResult later puts in the new rows.
				getServer("http://shop.example/supermarketashx/getComit.ashx", null, "get");
				swipeRefresh.setRefreshing(false);
			}
		}, 2000);
	}
}
