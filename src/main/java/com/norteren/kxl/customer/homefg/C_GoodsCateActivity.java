/*
 * Shows goods categories as an expandable list of parent groups with their child categories.
 * initData requests the categories for the user's area. On success, the JSON and this activity are
 * handed to S_GoodsCate.getList, and getDataForList then reads parents and children back through
 * S_GoodsCateDao to build the adapter. Tapping a child opens C_GoodsCateInfoActivity with that
 * category's name and id.
 */
package com.norteren.kxl.customer.homefg;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.C_GoodsCateAdapter;
import com.norteren.kxl.customer.modle.S_GoodsCate;
import com.norteren.kxl.customer.modle.S_GoodsCateDao;
import com.norteren.kxl.utils.CommonTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class C_GoodsCateActivity extends BaseActivity implements
		View.OnClickListener {

	private ExpandableListView lv_cate;

	private C_GoodsCateAdapter MyAdapter;

	private LayoutInflater inflater;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.s_activity_goodscate);
		inflater = LayoutInflater.from(this);
		this.initTitle();
		this.tv_title.setText("商品中心");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		lv_cate = (ExpandableListView) this.findViewById(R.id.goodscate_list);
	}

	@Override
	protected void initData() {
		super.initData();

		Map<String, String> map = new HashMap<String, String>();
		map.put("userArea", MyApplication.getInstance().getUser_area());
		getServer("http://shop.example/B2Bashx/shop_goodsType.ashx", map, "get");
		// This listener is set before any data arrives, and it reads MyAdapter, which exists only
		// after getDataForList. Children cannot be tapped before then, since the list has no
		// adapter yet. Returning true marks the click as handled.
		this.lv_cate.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				S_GoodsCate prodCate = (S_GoodsCate) MyAdapter.getChild(
						groupPosition, childPosition);
				Intent intent = new Intent(C_GoodsCateActivity.this,
						C_GoodsCateInfoActivity.class);
				intent.putExtra("goodsCate", prodCate.getGoodsCate());
				intent.putExtra("goodsCateId", prodCate.getGid());
				startActivity(intent);
				return true;
			}
		});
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

		if (isSuccess.equals("true")) {
			String goodsCateList = CommonTool.getJsonString(object, "listStr");
			// An empty listStr skips the rebuild, so the list keeps whatever adapter it already
			// had.
			if (!goodsCateList.equals("")) {
				S_GoodsCate.getList(goodsCateList, C_GoodsCateActivity.this);
				getDataForList();
			}
		} else {
			this.showShortToast(msg);
		}
	}

	public void getDataForList() {

		// 获取父类列表
		S_GoodsCateDao cateDao = new S_GoodsCateDao(C_GoodsCateActivity.this);
		List<S_GoodsCate> parent = cateDao.getparent();
		// 获取子类列表
		List<List<S_GoodsCate>> child = cateDao.getChildList(parent);
		// Each successful response builds a fresh adapter over the parents and their child lists,
		// replacing any earlier one.
		MyAdapter = new C_GoodsCateAdapter(C_GoodsCateActivity.this, parent,
				child);
		lv_cate.setAdapter(MyAdapter);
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
