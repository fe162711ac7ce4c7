/*
 * Activity screen with three stacked frames: a product list, a search-history list and a category
 * tree, with one made visible at a time by setVisibility calls. Startup, typed or history searches
 * and barcode scans all send product requests through getServer. The right title icon fetches
 * categories and switches between the category frame and the product frame. Before each request
 * the shared method field is set, and processSuccessResult reads it to choose between the category
 * parser and the product-list parser. Search texts are kept locally through C_SearchDao and shown
 * for the current user id when the search box gains focus.
 */
package com.norteren.kxl.customer.homefg;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.C_GoodsCateAdapter;
import com.norteren.kxl.customer.adapter.C_SearchAdapter;
import com.norteren.kxl.customer.adapter.HomeListAdapter;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.customer.modle.C_SearchDao;
import com.norteren.kxl.customer.modle.C_SearchGoods;
import com.norteren.kxl.customer.modle.S_GoodsCate;
import com.norteren.kxl.customer.modle.S_GoodsCateDao;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * BaseActivity supplies the title views, the method field, getServer, toasts and the
 * processSuccessResult callback; both refresh listener callbacks are left empty here.
 */
public class C_GoodsCenter extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

	private LayoutInflater inflater;
	private ExpandableListView exlv_cate;
	/**
	 * Replaced on each category reply by the parent rows read back through S_GoodsCateDao; these
	 * are the groups of cateAdapter.
	 */
	private List<S_GoodsCate> parentList;
	private EditText ed_search;
	private ImageView img_search;
	
	private C_SearchAdapter searchAdapter; // 历史记录的adapter
	// -- 主页面的 框  (中心 分类 同目录)
	private FrameLayout goods_frame,record_frame,cate_frame;
	
	private ListView lv_center; // 中心页ListView
	private ListView lv_record; // 历史记录的ListView
	
	private FrameLayout frame_saoma; // 扫码的布局
	private TextView goodscenter_clear; // 清除历史记录
	
	/**
	 * Flipped only by the right title icon; initListeners checks it when it runs from initData.
	 */
	private boolean open = false; // true代表分类打开，false 代表关闭
	private HomeListAdapter goodsAdapter;
	private C_GoodsCateAdapter cateAdapter;
	private List<List<S_GoodsCate>> childList;
	
	
	@Override
	protected void initView() {
		super.initView();
		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.activity_goodscenter);
		MyApplication.getInstance().addActivity(this); // 此处将当前界面添加到 Activity栈
		// 表头的 TextView 以及 两旁的ImageView
		initTitle();
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		iv_right.setVisibility(View.VISIBLE);
		// Kept for building a new HomeListAdapter on every successful product reply.
		inflater = LayoutInflater.from(this);
		iv_right.setBackgroundResource(R.drawable.fenlei1);
		iv_right.setOnClickListener(this);
		tv_title.setText("商品中心");
		frame_saoma = (FrameLayout) findViewById(R.id.frame_saoma);
		frame_saoma.setOnClickListener(this);
		
		goods_frame = (FrameLayout) findViewById(R.id.goods_frame);
		record_frame = (FrameLayout) findViewById(R.id.record_frame);
		cate_frame = (FrameLayout) findViewById(R.id.cate_frame);
		// 分类的 ExpandableListView 赋值
		exlv_cate = (ExpandableListView) findViewById(R.id.goodscate_exlv);
		// 搜索框EditText,以及搜索的ImageView
		ed_search = (EditText) findViewById(R.id.ed_search);
		img_search = (ImageView) findViewById(R.id.c_search_img);
		img_search.setOnClickListener(this);
		
		// ListView 的初始化赋值
		lv_center = (ListView) findViewById(R.id.lv_goodscenter);
		lv_record = (ListView) findViewById(R.id.lv_goodsrecord);
		// 清除历史记录的初始化赋值
		goodscenter_clear = (TextView) findViewById(R.id.goodscenter_clear);
		goodscenter_clear.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// 默认显示的是 区域一
		goods_frame.setVisibility(View.VISIBLE);
		record_frame.setVisibility(View.GONE);
		cate_frame.setVisibility(View.GONE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsType", "0");
		// Set before getServer so the reply takes the product-list branch of processSuccessResult;
		// goodsType "0" is the only parameter.
		method = "goods";
		getServer("http://dinghuo.shop.example/B2Bashx/Products.ashx", map,"get");
		initListeners();

		// 当历史记录点击是，将内容加载到搜索框，然后点击搜索
		lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				hideInput();
				C_SearchGoods search = (C_SearchGoods) searchAdapter.getItem(position); 
				ed_search.setText(search.getSeaarch_txt());
				searchGoods();
			}
		});
	}
	@Override
	public void onLoad() {
		
	}
	@Override
	public void onRefresh() {
		
	}
	/**
	 * Sends an empty parameter map; the reply is parsed in the "cates" branch, which rebuilds the
	 * tree through getDataForList.
	 */
	public void getCateData(){
		Map<String, String> map = new HashMap<String, String>();
		method = "cates";
		getServer("http://dinghuo.shop.example/B2Bashx/shop_goodsType.ashx", map,"get");
	}
	
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		// Every server reply arrives here, so the shared method field picks the parser; "cates"
		// fills the category tree and every other value ("goods", "editTxt", "search") is read as
		// a product list. Each reply comes with the method of its own request.
		if (method.equals("cates")) {
			// 解析,分类的获取
			JSONObject object = CommonTool.parseFromJson(res);
			String isSuccess = CommonTool.getJsonString(object, "isSuccess");
			String msg = CommonTool.getJsonString(object, "Msg");
			// Only the literal text "true" counts as success; any other value shows the server's
			// Msg as a toast.
			if (isSuccess.equals("true")) {				
				String goodsCateList = CommonTool.getJsonString(object,"listStr");
				// An empty listStr keeps the current tree and adapter as they are.
				if (!goodsCateList.equals("")) {
					S_GoodsCate.getList(goodsCateList, this);
	    			getDataForList();
				}				
			} else {
				showShortToast(msg);
			}	
		} else {
		// 解析,商品信息的获取
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
		if (isSuccess.equals("true")) {
			// Any successful product reply, whether from the start, a search or a scan, brings the
			// product frame to the front.
			record_frame.setVisibility(View.GONE);
			goods_frame.setVisibility(View.VISIBLE);
			cate_frame.setVisibility(View.GONE);
			String goodsList = CommonTool.getJsonString(object, "listStr");
			List<C_Products> list = C_Products.getList(goodsList);
			// An empty list empties the goods area, so no earlier results pass for its results.
			if (!list.isEmpty()) {
				// A new adapter and listener are built per reply; the listener reads the
				// goodsAdapter field at click time, so a tap resolves against the newest list.
				goodsAdapter = new HomeListAdapter(inflater, list);
				lv_center.setAdapter(goodsAdapter);
				lv_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						C_Products products = (C_Products) goodsAdapter.getItem(position);
						// 商品详情查看由商品列表点击商品进行
						Intent i = new Intent(C_GoodsCenter.this,C_GoodsDetailActivity.class);
						// Only the product id goes to the detail screen.
						i.putExtra("productId", products.getProductId());
						startActivity(i);
					}
				});
			} else {
				lv_center.setAdapter(null);
			}
			// The box is cleared after both success and failure, so the searched text stays only
			// in the history.
			ed_search.setText("");
		} else {
			showShortToast(msg);
			ed_search.setText("");
		}
		}
	}

	// 当搜索框获取与失去焦点时
	public void initListeners(){
		
		// Gaining focus shows the history frame only when the current user has at least one stored
		// search; with none, or on losing focus, the product frame stays.
		ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// 点击的是搜索的EditText
					C_SearchDao dao = new C_SearchDao(C_GoodsCenter.this);
					List<C_SearchGoods> list = dao.QueryList(
							MyApplication.getInstance().getUserId_2());
					if (list.size() < 1) {
						goods_frame.setVisibility(View.VISIBLE);
						record_frame.setVisibility(View.GONE);
						cate_frame.setVisibility(View.GONE);
					} else {
						goods_frame.setVisibility(View.GONE);
						record_frame.setVisibility(View.VISIBLE);
						cate_frame.setVisibility(View.GONE);
						searchAdapter = new C_SearchAdapter(C_GoodsCenter.this, list);
						lv_record.setAdapter(searchAdapter);
					}

				} else {
					goods_frame.setVisibility(View.VISIBLE);
					record_frame.setVisibility(View.GONE);
					cate_frame.setVisibility(View.GONE);
				}
			}
		});
		// 展开的条目，点击打开商品列表
		if (!open) {
			exlv_cate.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					// Reads cateAdapter when the tap happens; it exists only after getDataForList
					// has run for a category reply.
					S_GoodsCate prodCate = (S_GoodsCate) cateAdapter.getChild(
							groupPosition, childPosition);
					Intent intent = new Intent(C_GoodsCenter.this,
							C_GoodsCateInfoActivity.class);
					// The detail screen receives both the category name and its id.
					intent.putExtra("goodsCate", prodCate.getGoodsCate());
					intent.putExtra("goodsCateId", prodCate.getGid());
					startActivity(intent);
					return true;
				}
			});
		}
		
	}	

	// 搜索框点击，搜索商品
	public void searchGoods() {
		hideKeyboard(); // 隐藏键盘
		// Only an exactly empty box is rejected; text of spaces, e.g. "  ", is stored and sent.
		if (ed_search.getText().toString().equals("")) {
			showShortToast("请输入正确内容");
		} else {
			// 插入历史记录,先查询是否已经存在,如果存在,则不插入,最后查询产品
			C_SearchDao dao = new C_SearchDao(C_GoodsCenter.this);
			C_SearchGoods search = new C_SearchGoods();
			// The lookup passes only the text, and any returned row skips the insert, so a
			// repeated search adds no second history entry for that text.
			List<C_SearchGoods> searchList = dao.QueryByText(ed_search.getText().toString());
			if (searchList == null || searchList.size() == 0) {
				// 历史记录,当前无此搜索内容,那么加入此历史记录
				search.setUid(MyApplication.getInstance().getUserId_2());
				search.setSeaarch_txt(ed_search.getText().toString());
				dao.Insert(search);
			}
			// 搜索
			Map<String, String> map = new HashMap<String, String>();
			// goodsName 搜索框中的内容
			map.put("goodsName", ed_search.getText().toString());
			// Marks the reply as a product list; unlike a scan, this request sends no uid.
			method = "editTxt";
			getServer("http://dinghuo.shop.example/B2Bashx/shop_goodsSearchs.ashx", map,"get");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.ed_search:
			// 点击弹出历史记录列表
			C_SearchDao dao = new C_SearchDao(C_GoodsCenter.this);
			List<C_SearchGoods> list = dao.QueryList(MyApplication.getInstance()
							.getUserId_2());
			searchAdapter = new C_SearchAdapter(C_GoodsCenter.this, list);
			lv_record.setAdapter(searchAdapter);
			record_frame.setVisibility(View.VISIBLE);
			goods_frame.setVisibility(View.GONE);
			cate_frame.setVisibility(View.GONE);
			break;
		case R.id.c_search_img:
			// 根据输入的数据进行查询
			searchGoods();
			break;
		case R.id.goodscenter_clear:
			// 清除历史记录
			C_SearchDao Sdao = new C_SearchDao(C_GoodsCenter.this);
			// Delete takes no user id; the list is then queried again and rebound so the screen
			// shows what remains.
			Sdao.Delete();
			List<C_SearchGoods> history = Sdao.QueryList(MyApplication.getInstance().getUserId_2());
			C_SearchAdapter newAdapter = new C_SearchAdapter(
					C_GoodsCenter.this, history);
			lv_record.setAdapter(newAdapter);
			showShortToast("清除完成");
			break;
		case R.id.frame_saoma:
			// 扫码布局
			Intent scanIntent = new Intent(C_GoodsCenter.this,
					CaptureActivity.class);
			// Request code 0; onActivityResult checks only the result code.
			startActivityForResult(scanIntent, 0);
			break;
		case R.id.iv_right:
			// 在 区域一,区域三之间切换
			getCateData();
			if (!open) {
				record_frame.setVisibility(View.GONE);
				goods_frame.setVisibility(View.GONE);
				cate_frame.setVisibility(View.VISIBLE);
				open = true;
			} else {
				record_frame.setVisibility(View.GONE);
				goods_frame.setVisibility(View.VISIBLE);
				cate_frame.setVisibility(View.GONE);
				open = false;
			}
			break;
		default:
			break;
		}
	}

	// 扫码后返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Anything but RESULT_OK, such as a cancelled scan, is ignored; the scanned text sits in
		// the "result" extra.
		if (resultCode == RESULT_OK) { // 处理扫描结果（在界面上显示）
			String scanResult = data.getExtras().getString("result");
			// 此处的 scanResult可以直接作为搜索框的内容
			ed_search.setText(scanResult);
			Map<String, String> map = new HashMap<String, String>();
			// uid 为当前用户的ID
			map.put("uid", MyApplication.getInstance().getUserId_2());
			// goodsName 搜索框中的内容
			map.put("goodsName", scanResult);
			// Any method other than "cates" is parsed as a product list, so "search" shares that
			// branch.
			method = "search";
			getServer("http://dinghuo.shop.example/B2Bashx/shop_goodsSearchs.ashx", map,"get");
		}
	}

	/**
	 * Rebuilds the whole tree from S_GoodsCateDao on each call and replaces the adapter instead of
	 * updating it.
	 */
	public void getDataForList() {
		S_GoodsCateDao cateDao = new S_GoodsCateDao(this);
		// childList comes from parentList and is expected to line up with it group by group.
		parentList = cateDao.getparent();
		childList = cateDao.getChildList(parentList);
		cateAdapter = new C_GoodsCateAdapter(this, parentList, childList);
		exlv_cate.setAdapter(cateAdapter);
	}

}
