/*
 * Lists the products of one category, chosen by the goodsCate and goodsCateId extras. getData
 * sends the user id and category id to the server. processSuccessResult parses the reply into
 * goodsAllList and shows the first page through initDatas. Pull-down re-requests after 1.5 s,
 * while pull-up reveals ten more items from the already fetched list without a new request. Each
 * page sets a new PromotionalGoodsAdapter, and tapping a row opens C_GoodsDetailActivity with that
 * product's id.
 */
package com.norteren.kxl.customer.homefg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.PromotionalGoodsAdapter;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class C_GoodsCateInfoActivity extends BaseActivity implements
		SwipeRefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {

	private ListView lv_prodCate;

	private PromotionalGoodsAdapter MyAdapter;

	private SwipeRefreshLayout mSwipeLayout;

	private Handler MyHandler;

	private List<C_Products> goodsSubList;

	private List<C_Products> goodsAllList;

	/**
	 * Start of the next load-more page, set by initDatas.
	 */
	private int startIndex = 0;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.s_activity_goodsprom);
		this.initTitle();
		String prodCate = this.getIntent().getStringExtra("goodsCate");
		// A missing goodsCate extra would appear as the text "null" in the title, because string
		// concatenation turns null into that word.
		this.tv_title.setText(prodCate + "商品列表");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		MyHandler = new Handler();
		lv_prodCate = (ListView) this.findViewById(R.id.goodsprom_list);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.goodsprom_contains);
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
	 * 处理请求正常的数据
	 */
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");

		// Only the string "true" counts as success. Otherwise the server's Msg is shown as a toast
		// and the current list stays.
		if (isSuccess.equals("true")) {
			String goodsList = CommonTool.getJsonString(object, "listStr");
			// goodsAllList holds the full fetched list and goodsSubList the shown part; starting
			// it empty makes each fresh load begin from the first page.
			goodsAllList = C_Products.getList(goodsList);
			goodsSubList = new ArrayList<C_Products>();
			// An empty result leaves the previous adapter in place.
			if (!goodsAllList.isEmpty()) {
				initDatas(goodsAllList, 0);
			}
		} else {
			this.showShortToast(msg);
		}

	}

	/**
	 * Same ten-at-a-time paging as ALLGoodsActivity: shows a growing prefix of the full fetched
	 * list, ten more items on each load-more.
	 */
	private void initDatas(final List<C_Products> lstObj, int start) {
		// Example with 12 items. Start 0: 12 minus 0 is at least 10, so 10 rows are shown and
		// startIndex becomes 10. Start 10: 12 minus 10 is 2, so all 12 are shown and startIndex
		// becomes 20. Start 20: 20 exceeds 12, so only the bottom toast appears.
		if (start <= lstObj.size()) { // 还在加载的阶段 初始化0

			// Once fewer than ten items are left to reveal, the whole list is shown.
			if ((lstObj.size() - goodsSubList.size()) < 10) {
				goodsSubList = lstObj;
			} else {
				// subList returns a view backed by goodsAllList, not a copy, so the shown rows are
				// read from that list.
				goodsSubList = lstObj.subList(0, start + 10);
			}
			MyAdapter = new PromotionalGoodsAdapter(this, goodsSubList);
			lv_prodCate.setAdapter(MyAdapter);
			startIndex = start + 10;// 10 20 30

		} else {
			// Reached on a load-more after the whole list is already shown. The adapter is left
			// untouched.
			Toast.makeText(this, "已经到底了！", Toast.LENGTH_SHORT).show();
		}

		// MyAdapter is read at tap time, so rows always resolve against the most recently set
		// adapter. The listener is set again on every call.
		lv_prodCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				C_Products products = (C_Products) MyAdapter.getItem(position);
				Intent intent = new Intent(C_GoodsCateInfoActivity.this,
						C_GoodsDetailActivity.class);
				intent.putExtra("productId", products.getProductId());
				startActivity(intent);
			}
		});
	}

	public void getData() {
		// The category id is read from the launching intent on each request, so a refresh always
		// asks for the same category.
		String goodsCateId = this.getIntent().getStringExtra("goodsCateId");
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", MyApplication.getInstance().getUserId_2());
		map.put("goodsCateId", goodsCateId);
		getServer("http://shop.example/B2Bashx/shop_goodsCateList.ashx", map, "get");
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
		// The delay is posted on the Handler made in initView. The spinner is hidden before the
		// request goes out, and a successful reply rebuilds the list from its first page.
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
		// Load-more never sends a new request. After the same 1.5 s delay, it only widens the
		// shown part of goodsAllList.
		MyHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setLoading(false);
				if (goodsAllList != null) {
					// Does nothing until the first successful load has set goodsAllList.
					initDatas(goodsAllList, startIndex);
				}
			}
		}, 1500);
	}
}
