/*
 * Lists promotional products in a pull-to-refresh list with pull-up paging ten rows at a time,
 * reached from the home screen's promotional shortcut. It overrides hooks of BaseActivity:
 * initView sets up the title bar and swipe layout, initData calls getData, and the server reply
 * returns through processSuccessResult. A successful reply caches the full list in c_goodlist and
 * binds the first page through initDatas, which follows the same prefix paging as the home
 * fragment. Refresh repeats the request, and load pages further over the cached list.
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
import com.norteren.kxl.customer.adapter.PromotionalGoodsAdapter;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 促销商品
 */
@SuppressLint("ResourceAsColor")
public class PromotionalGoodsActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    // 内容
    private ListView lv_allGoods;

    private Handler MyHandler;
    private PromotionalGoodsAdapter promotionaladpter;

    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Next start position for initDatas, moved up by 10 after each page that binds.
     */
    private int startIndex = 0; // 开始的位置
    /**
     * Stays null until the first successful reply, so onLoad does nothing before then.
     */
    private List<C_Products> c_goodlist;
    private List<C_Products> goodSubList;

    private String goods_type; // 商品类型

    @SuppressLint({"ResourceAsColor", "InlinedApi"})
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.c_activity_collectgoods);

        // The activity is registered with the application object.
        MyApplication.getInstance().addActivity(this);
        MyHandler = new Handler();

        initTitle();
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);

        goods_type = getIntent().getStringExtra("goods_type");
        tv_title.setText("促销商品");

        lv_allGoods = (ListView) findViewById(R.id.lv_allGoods);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.col_contains);
        // 初始化刷新控件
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

    @Override
    protected void processSuccessResult(String res) {
        super.processSuccessResult(res);
        // The reply is JSON with isSuccess, Msg and, on success, listStr holding the product list.
        JSONObject object = CommonTool.parseFromJson(res);
        String isSuccess = CommonTool.getJsonString(object, "isSuccess");
        String msg = CommonTool.getJsonString(object, "Msg");
        if (isSuccess.equals("true")) {
            String goodsList = CommonTool.getJsonString(object, "listStr");
            c_goodlist = C_Products.getList(goodsList);
            // Resetting the shown slice makes paging restart from the first page on every reply,
            // including after a refresh.
            goodSubList = new ArrayList<C_Products>(); // 初始化
            // An empty list binds nothing and leaves the previous rows in place.
            if (!c_goodlist.isEmpty()) {
                initDatas(c_goodlist, 0);
            }
        } else {
            showShortToast(msg);
        }

    }

    /**
     * Requests goodsType 1 with a GET; the reply comes back through processSuccessResult.
     */
    public void getData() {
        // 促销品
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsType", "1");
        getServer("http://server.example/B2Bashx/Products.ashx", map, "get");
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: // 返回上级页面
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Binds start + 10 items, or the whole list once fewer than 10 remain beyond what is shown.
     * With 15 items: start 0 shows 10, start 10 sees 15 - 10 = 5 and shows all 15, and start 20
     * only shows the toast.
     */
    private void initDatas(final List<C_Products> lstObj, final int start) {
        // 判断是否还有更多的数据，防止 越界出现索引异常
        if (start <= lstObj.size()) {
            if (lstObj.size() - goodSubList.size() < 10) // 如果剩余数据小于10，下一次全部刷新
            {
                goodSubList = lstObj;
            } else {
                goodSubList = lstObj.subList(0, start + 10);
            }
            // A new adapter per page rebinds the list view from the top, which is why onLoad sets
            // the selection afterwards.
            promotionaladpter = new PromotionalGoodsAdapter(PromotionalGoodsActivity.this,
                    goodSubList);
            lv_allGoods.setAdapter(promotionaladpter);

            startIndex = start + 10;
        } else {
            showShortToast("没有更多数据");
        }

        // Set on each call so clicks always read from the newest adapter.
        lv_allGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                C_Products products = (C_Products) promotionaladpter.getItem(position);

                Intent in = new Intent(PromotionalGoodsActivity.this,
                        C_GoodsDetailActivity.class);
                in.putExtra("productId", products.getProductId());
                startActivity(in);

            }
        });

    }
    /**
     * Waits 1.5 s, hides the refresh indicator and sends the request again.
     */
    @Override
    public void onRefresh() {

        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);
                getData();
            }
        }, 1500);

    }

    /**
     * Waits 1.5 s, hides the load indicator and binds the next page from the cached list.
     */
    @Override
    public void onLoad() {
        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setLoading(false);
                if (c_goodlist != null) {
                    initDatas(c_goodlist, startIndex);
                    // Scrolls to ten rows above the end, so after the second page (20 rows) row
                    // 10, the first new row, comes into view.
                    lv_allGoods.setSelection(promotionaladpter.getCount() - 10);
                }
            }
        }, 1500);

    }

}
