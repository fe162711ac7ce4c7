/*
 * Shows a goods sales ranking that can switch between ranking by quantity and ranking by amount.
 * Before each getServer call, the method field inherited from BaseActivity is set to "saleNum" or
 * "saleMoney". When the reply arrives, processSuccessResult reads that field to choose the parser
 * and the adapter. The two tabs, saleNum and saleMoney, mark the current choice through index and
 * request their own endpoint; initData opens on the quantity ranking.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.GoodsSaleMoneyAdapter;
import com.norteren.kxl.shop.adapter.SaleRankAdapter;
import com.norteren.kxl.shop.modle.C_GoodsListSale;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 销售排名
 *
 */
@SuppressLint("ResourceAsColor") public class SalesRankAvtivity extends BaseActivity implements View.OnClickListener{

	private ListView lv_goods;
	private TextView tv_date,saleNum,saleMoney;
	private ImageView img_befor,img_next;
	private LayoutInflater inflater;
	private Handler MyHandler;
	private SwipeRefreshLayout swipeRefresh;
	private SaleRankAdapter mSaleRankAdapter;
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_salesrank);
		initTitle();
		MyHandler = new Handler();
		inflater = LayoutInflater.from(this);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		tv_title.setText("销售排名");
		
		img_befor=(ImageView)findViewById(R.id.goods_before);
		img_next=(ImageView)findViewById(R.id.goods_next);

		tv_date = (TextView) findViewById(R.id.goods_date);
		saleNum = (TextView) findViewById(R.id.saleNum);
		saleNum.setOnClickListener(this);
		saleMoney = (TextView) findViewById(R.id.saleMoney);
		saleMoney.setOnClickListener(this);
		
		lv_goods = (ListView) findViewById(R.id.goodsrank_list);
	}

	@Override
	protected void initData() {
		super.initData();

		index(1);
		// method has to be set before getServer, because processSuccessResult decides from it how
		// to read the reply.
		method = "saleNum";
		getServer("http://shop.example/supermarketashx/goodsSales.ashx",null,"get");
	}

	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		// "saleNum" replies are parsed with getListByQuantity and shown by quantity. Every other value uses
		// getListByAmount and the amount adapter.
		if(method.equals("saleNum")){
			JSONObject object = CommonTool.parseFromJson(res);
			String isSuccess = CommonTool.getJsonString(object, "isSuccess");
			String msg = CommonTool.getJsonString(object, "Msg");
			if (isSuccess.equals("true")) {
	
				String saleGoodsList = CommonTool.getJsonString(object,
						"listStr");
	
				// An empty listStr empties the list and shows no toast. An empty parsed list shows
				// "暂无数据".
				lv_goods.setAdapter(null);
				if (!saleGoodsList.equals("")) {
					
					List<C_GoodsListSale> list = C_GoodsListSale.getListByQuantity(saleGoodsList);
					if ( list.isEmpty() ) {
						showShortToast("暂无数据");
					}else{

						mSaleRankAdapter = new SaleRankAdapter(list, inflater);      //按数量排名的适配器
						lv_goods.setAdapter(mSaleRankAdapter);
					}
	
				}
			} else {
				// A failed reply keeps the current rows, since the list is cleared only on
				// success, and shows the server's Msg.
				showShortToast(msg);
			}
		}else{
			JSONObject object = CommonTool.parseFromJson(res);
			String isSuccess = CommonTool.getJsonString(object, "isSuccess");
			String msg = CommonTool.getJsonString(object, "Msg");
			if (isSuccess.equals("true")) {
	
				String saleGoodsList = CommonTool.getJsonString(object,
						"listStr");
	
				// Same order as the quantity branch: the old rows are removed before listStr is
				// checked, so an empty listStr leaves the list blank.
				lv_goods.setAdapter(null);
				if (!saleGoodsList.equals("")) {
					// Amount replies go through getListByAmount, and the rows are shown with
					// GoodsSaleMoneyAdapter instead of SaleRankAdapter.
					List<C_GoodsListSale> list = C_GoodsListSale.getListByAmount(saleGoodsList);
					if ( list.isEmpty() ) {
						showShortToast("暂无数据");
					}else{

						GoodsSaleMoneyAdapter adapter = new GoodsSaleMoneyAdapter(list, inflater);
						lv_goods.setAdapter(adapter);
					}
				}
			} else {
				// As in the quantity branch, a failure shows Msg and leaves the shown rows
				// unchanged.
				showShortToast(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
			case R.id.saleNum:

				index(1);
				// The quantity tab marks itself selected, sets method, and then requests the
				// quantity ranking with no parameters.
				method = "saleNum";
				getServer("http://shop.example/supermarketashx/goodsSales.ashx",null,"get");
				break;
			case R.id.saleMoney:

				index(2);
				// The amount ranking uses a different endpoint from the quantity ranking, also
				// with no parameters.
				method = "saleMoney";
				getServer("http://shop.example/supermarketashx/goodsSalesMR.ashx",null,"get");
				break;
		default:
			break;
		}
	}
	/**
	 * 切换排名标签（数量排名，金额排名）
	 * @param index
	 */
	private void index(int index) {
		// Both tabs are cleared first, so a value other than 1 or 2 leaves neither tab selected.
		saleNum.setSelected(false);
		saleMoney.setSelected(false);

		if (index == 1) {
			saleNum.setSelected(true);
			saleMoney.setSelected(false);

		} else if (index == 2) {
			saleNum.setSelected(false);
			saleMoney.setSelected(true);
		}
	}
}
