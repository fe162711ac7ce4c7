/*
 * Shows one of three goods lists, chosen by the "goods_type" extra, which also picks the title,
 * the adapter and the request parameter. initView reads the type and sets up the swipe layout, and
 * initData sends the request through getData. processSuccessResult parses the reply into
 * c_goodlist, resets the shown sublist and calls initDatas from start 0. initDatas then reveals a
 * prefix of the fetched list, ten rows longer per page, setting a new adapter and item listener
 * each time. onRefresh re-requests from the server, while onLoad only widens the prefix; both act
 * after a 1.5 s delay.
 */
package com.norteren.kxl.customer.homefg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.HotSaleAdapter;
import com.norteren.kxl.customer.adapter.PromotionalGoodsAdapter;
import com.norteren.kxl.customer.adapter.RecentMailAdapter;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ALLGoodsActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnLoadListener,
		SwipeRefreshLayout.OnRefreshListener {

	private ListView lv_allGoods;

	private SwipeRefreshLayout mSwipeLayout;

	private Handler MyHandler;

	private String goods_type;
	private List<C_Products> goodSubList;
	private List<C_Products> c_goodlist;

	/**
	 * 促销商品Adapter
	 */
	private PromotionalGoodsAdapter promotionaladpter;
	/**
	 * 最近购买Adapter
	 */
	private RecentMailAdapter recentAdapter;
	/**
	 * 热销商品Adapter
	 */
	private HotSaleAdapter hotAdapter;

	/**
	 * Start of the next load-more page. initDatas moves it ten past the start it was given.
	 */
	private int startIndex = 0;

	@SuppressLint({ "ResourceAsColor", "InlinedApi" })
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.c_activity_collectgoods);
		MyApplication.getInstance().addActivity(ALLGoodsActivity.this);
		MyHandler = new Handler();
		initTitle();
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);

		// The extra must be present, because equals is called on it directly and a missing value
		// would throw. A value other than "1", "2" or "3" leaves the title unset, and later no
		// adapter is bound.
		goods_type = getIntent().getStringExtra("goods_type");
		if (goods_type.equals("1")) {
			tv_title.setText("促销商品");
		} else if (goods_type.equals("2")) {
			tv_title.setText("热销商品");
		} else if (goods_type.equals("3")) {

			tv_title.setText("最近购买");

		}
		lv_allGoods = (ListView) findViewById(R.id.lv_allGoods);

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.col_contains);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setOnLoadListener(this);
		mSwipeLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
		mSwipeLayout.setLoadNoFull(true);
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	/**
	 * 处理请求成功的数据
	 */
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");

		// Only the literal string "true" counts as success. Any other value shows the server's Msg
		// as a toast and leaves the current list in place.
		if (isSuccess.equals("true")) {
			String goodsList = CommonTool.getJsonString(object, "listStr");
			c_goodlist = C_Products.getList(goodsList);

			// Resetting the shown sublist makes each fresh response start paging again from the
			// first ten items.
			goodSubList = new ArrayList<C_Products>();

			// An empty response binds nothing new, so the previous adapter stays on screen.
			if (!c_goodlist.isEmpty()) {
				initDatas(c_goodlist, 0, goods_type);
			}
		} else {
			showShortToast(msg);
		}
	}

	public void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsType", goods_type);
		// Sends the goods type as the only parameter, using method "get".
		getServer("http://shop.example/B2Bashx/Products.ashx", map, "get");

	}

	private void initDatas(final List<C_Products> lstObj, int start,
			String goods_type) {
		// Example with 25 items. Start 0: 25 minus 0 is at least 10, so subList(0,10) is shown and
		// startIndex becomes 10. Start 10: 25 minus 10 is 15, so 20 rows are shown. Start 20: 25
		// minus 20 is 5, which is under ten, so all 25 are shown and startIndex becomes 30. Start
		// 30: 30 exceeds 25, so only the no-more toast appears.
		if (start <= lstObj.size()) { // 还在加载的阶段 初始化0

			if ((lstObj.size() - goodSubList.size()) < 10) {
				goodSubList = lstObj;
			} else {
				goodSubList = lstObj.subList(0, start + 10);
			}
			// Each page builds a new adapter over the longer prefix and sets it on the list.
			// Because setting an adapter moves the list back to the top, onLoad scrolls
			// afterwards.
			if (goods_type.equals("1")) {
				promotionaladpter = new PromotionalGoodsAdapter(this,
						goodSubList);
				lv_allGoods.setAdapter(promotionaladpter);
			} else if (goods_type.equals("2")) {
				hotAdapter = new HotSaleAdapter(this, goodSubList);
				lv_allGoods.setAdapter(hotAdapter);
			}

			if (goods_type.equals("3")) {
				recentAdapter = new RecentMailAdapter(this, goodSubList);
				lv_allGoods.setAdapter(recentAdapter);

			}
			startIndex = start + 10;// 10 20 30

		} else {
			showShortToast("没有更多数据");
		}

		// The item listener reads the adapter field for the current type, so the same branch must
		// have built that adapter first. It is reattached on every call, even when no new page was
		// shown.
		if (goods_type.equals("1")) {
			lv_allGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					C_Products products = (C_Products) promotionaladpter
							.getItem(position);
					Intent in = new Intent(ALLGoodsActivity.this,
							C_GoodsDetailActivity.class);
					in.putExtra("productId", products.getProductId());
					startActivity(in);
				}
			});
		} else if (goods_type.equals("2")) {
			lv_allGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					C_Products products = (C_Products) hotAdapter.getItem(position);
					Intent in = new Intent(ALLGoodsActivity.this,
							C_GoodsDetailActivity.class);
					in.putExtra("productId", products.getProductId());
					startActivity(in);
				}
			});
		} else if (goods_type.equals("3")) {
			lv_allGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					C_Products products = (C_Products) recentAdapter.getItem(position);
					Intent in = new Intent(ALLGoodsActivity.this,
							C_GoodsDetailActivity.class);
					in.putExtra("productId", products.getProductId());
					startActivity(in);
				}
			});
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
	public void onRefresh() {
		// The delay is posted on the Handler created in initView. The spinner is cleared before
		// the request is sent.
		MyHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setRefreshing(false);
				getData();
			}
		}, 1500);
	}

	@Override
	public void onLoad() {
		MyHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setLoading(false);
				// c_goodlist stays null until the first successful response, so a load-more before
				// then does nothing.
				if (c_goodlist != null) {
					initDatas(c_goodlist, startIndex, goods_type);
					if (goods_type.equals("1")) {
						// Selecting ten rows before the end lands near the start of the page just
						// added. For example, with 20 rows shown it selects row 10.
						lv_allGoods
								.setSelection(promotionaladpter.getCount() - 10);
					} else if (goods_type.equals("2")) {
						lv_allGoods.setSelection(hotAdapter.getCount() - 10);

					} else if (goods_type.equals("3")) {
						lv_allGoods
								.setSelection(recentAdapter.getCount() - 10);

					}
				}
			}
		}, 1500);
	}

}
