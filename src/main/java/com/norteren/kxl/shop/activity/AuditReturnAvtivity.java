/*
 * Lists goods awaiting a return decision and lets the merchant accept or refuse each one. initData
 * sets method to "backGoods" and fetches the list. processSuccessResult reads method to tell which
 * of three replies arrived: it builds the adapter from the list reply and toasts Msg for the
 * others. Row buttons reach onClick with their list position as tag, and a dialog then sets method
 * to "commit" or "cancel" before posting the goods id. The pull and load gestures only clear their
 * spinners after two seconds.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.AuditReturnAdapter;
import com.norteren.kxl.shop.modle.C_AuditReturn;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.CustomDialog;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 商家账户中心的审核退货
 */
@SuppressLint("ResourceAsColor")
public class AuditReturnAvtivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,SwipeRefreshLayout.OnLoadListener{
	private LayoutInflater inflater;
	private ListView lv_shenhe;
	private Handler MyHandler;
	private SwipeRefreshLayout swipeRefresh;
	private AuditReturnAdapter mAuditReturnAdapter;
	/**
	 * Set by each successful backGoods reply; row tags index into it, so it must be filled before
	 * any row button is tapped.
	 */
	private List<C_AuditReturn> list;
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_shenheback);
		initTitle();
		MyHandler=new Handler();
		
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title.setText("审核退货");
		inflater = LayoutInflater.from(this);
		lv_shenhe=(ListView) findViewById(R.id.lv_shenhe);
		swipeRefresh=(SwipeRefreshLayout) findViewById(R.id.shenhe_refresh);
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
		// method must be set before getServer, because processSuccessResult picks its branch from
		// this field when the reply is handled.
		method="backGoods";
		getServer("http://shop.example/supermarketashx/Comitlist.ashx", null, "get");
	}
	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		// One handler serves three requests, told apart by method, which BaseActivity restores to
		// the value it had for the request being answered.
		if (method.equals("backGoods")) {
			JSONObject object=CommonTool.parseFromJson(res);
			String isSuccess=CommonTool.getJsonString(object, "isSuccess");
			String msg=CommonTool.getJsonString(object, "Msg");
			// isSuccess is compared as the text "true"; any other value, such as "false", falls
			// through to the toast of Msg.
			if (isSuccess.equals("true")) {
				list=C_AuditReturn.getList(CommonTool.getJsonString(object, "listStr"));
				// An empty list shows a toast but keeps any adapter set earlier, so earlier rows
				// stay on screen.
				if (list.isEmpty()) {
					showShortToast("暂无数据");
				}else {
					mAuditReturnAdapter=new AuditReturnAdapter(this, list);
					lv_shenhe.setAdapter(mAuditReturnAdapter);
					// This activity, a View.OnClickListener, is handed to both adapter methods;
					// onClick below expects btn_cancle and btn_confirm views tagged with their
					// Integer row position.
					mAuditReturnAdapter.btnCancle(this);
					mAuditReturnAdapter.comitOrder(this);
				}
			}else {
				showShortToast(msg);
			}
		}else if (method.equals("commit")) {
			JSONObject object=CommonTool.parseFromJson(res);
			String isSuccess=CommonTool.getJsonString(object, "isSuccess");
			String msg=CommonTool.getJsonString(object, "Msg");
			// Success and failure both just show Msg, and the list is not fetched again after a
			// decision.
			if (isSuccess.equals("true")) {
				showShortToast(msg);
			}else {
				showShortToast(msg);
			}
		}else if (method.equals("cancel")) {
			JSONObject object=CommonTool.parseFromJson(res);
			String isSuccess=CommonTool.getJsonString(object, "isSuccess");
			String msg=CommonTool.getJsonString(object, "Msg");
			if (isSuccess.equals("true")) {
				showShortToast(msg);
			}else {
				showShortToast(msg);
			}
		}
	}
	@Override
	public void onClick(View v) {
		final Object tag=v.getTag();
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.btn_cancle:
			// For example, a tag of 2 sends the product id of list.get(2); a missing or
			// non-Integer tag shows the no-data toast instead.
			if (tag!=null && tag instanceof Integer) {
				int position=(Integer) tag;
				final String goodsId=list.get(position).getProdId();
				CustomDialog alertDialog = new CustomDialog.Builder(this)
				.setTitle("注意")
				.setMessage("请你选择是否同意退货？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, String> map=new HashMap<String, String>();
						map.put("goodsId", goodsId);
						method="cancel";
						getServer("http://shop.example/supermarketashx/", map, "upload");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, String> map=new HashMap<String, String>();
						map.put("goodsId", goodsId);
						method="cancel";
						getServer("http://shop.example/supermarketashx/", map, "upload");
						dialog.cancel();
					}
				}).create();
				// Touches outside the dialog are ignored, so only its buttons close it.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}else {
				showShortToast("暂无数据");
			}
			break;
		case R.id.btn_confirm:
			if (tag!=null && tag instanceof Integer) {
				int position=(Integer) tag;
				final String goodsId=list.get(position).getProdId();
				CustomDialog alertDialog = new CustomDialog.Builder(this)
				.setTitle("注意")
				.setMessage("请你选择是否同意退货？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, String> map=new HashMap<String, String>();
						map.put("goodsId", goodsId);
						method="commit";
						getServer("http://shop.example/supermarketashx/", map, "upload");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}else {
				showShortToast("暂无数据");
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onLoad() {
		// No request is sent on load; the runnable turns the loading indicator off 2000 ms later
		// on the thread of the Handler built in initView.
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				swipeRefresh.setLoading(false);
			}
		}, 2000);
	}
	@Override
	public void onRefresh() {
		// Pull-to-refresh also sends nothing and clears the spinner after 2000 ms, so the list
		// stays as last loaded.
		MyHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				swipeRefresh.setRefreshing(false);
			}
		}, 2000);
	}
}
