/*
 * A product search screen. It keeps the current user's past search terms in a local store through
 * C_SearchDao, filters them as the user types, and sends a typed, picked or scanned term to the
 * goods search endpoint with getServer. processSuccessResult reads the JSON reply (isSuccess, Msg,
 * listStr), shows the goods in list_goodsList, and opens C_GoodsDetailActivity with the productId
 * of a tapped product. fl_bg and list_goodsList are switched as a pair, one VISIBLE and the other
 * GONE, so either the history panel or the results show at a time.
 */
package com.norteren.kxl.customer.homefg;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.C_SearchAdapter;
import com.norteren.kxl.customer.adapter.HomeListAdapter;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.customer.modle.C_SearchDao;
import com.norteren.kxl.customer.modle.C_SearchGoods;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener, View.OnClickListener {
    private EditText ed_search; // 搜索框
    private ImageView search_img; // 搜索按钮
    private TextView txt_clear; // 清空历史记录
    private C_SearchAdapter MyAdapter; // ListView搜索历史记录Adapter
    private ListView lv_record, list_goodsList; // 搜索历史记录ListView,ListView商品列表
    private HomeListAdapter adapter; // ListView商品列表Adapter
    private LayoutInflater inflater;
    private FrameLayout fl_bg; // View只是ajax到数据显示

    /**
     * Shows the back (iv_left) and scan (iv_right) title buttons and sends their clicks, plus
     * those of the search image and clear text, to onClick. The screen opens with the history
     * panel visible and the goods list hidden.
     */
    protected void initView() {
        super.initView();
        setContentView(R.layout.c_activity_search);
        inflater = LayoutInflater.from(this);
        initTitle();
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setBackgroundResource(R.drawable.saoma_w);
        iv_right.setOnClickListener(this);

        ed_search = (EditText) findViewById(R.id.ed_search);
        search_img = (ImageView) findViewById(R.id.c_search_img);
        search_img.setOnClickListener(this);
        txt_clear = (TextView) findViewById(R.id.txt_clear);
        txt_clear.setOnClickListener(this);
        lv_record = (ListView) findViewById(R.id.c_search_listview);
        list_goodsList = (ListView) findViewById(R.id.list_goodsList);
        fl_bg = (FrameLayout) findViewById(R.id.fl_bg);
        fl_bg.setVisibility(View.VISIBLE);
        list_goodsList.setVisibility(View.GONE);
    }

    protected void initData() {
        super.initData();
        // 初始化ListView
        C_SearchDao dao = new C_SearchDao(this);
        // History is loaded only for the id from getUserId_2, so each user sees their own saved
        // terms.
        List<C_SearchGoods> history = dao.QueryList(MyApplication.getInstance().getUserId_2());
        MyAdapter = new C_SearchAdapter(this, history);
        lv_record.setAdapter(MyAdapter);

        ed_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filtering runs only on non-empty text. When the box is emptied, by the user or
                // by setText(""), nothing changes and the last filtered list stays on screen.
                if (!TextUtils.isEmpty(ed_search.getText().toString())) {
                    List<C_SearchGoods> matches = new ArrayList<C_SearchGoods>();
                    // The store is read again on every keystroke, so terms saved by searches since
                    // initData are included.
                    C_SearchDao dao = new C_SearchDao(SearchActivity.this);
                    List<C_SearchGoods> list = dao
                            .QueryList(MyApplication.getInstance().getUserId_2());

                    if (!list.isEmpty()) {

                        for (int i = 0; i < list.size(); i++) {
                            String search_txt = list.get(i).getSeaarch_txt();
                            String search_ed = ed_search.getText().toString();
                            // Plain, case-sensitive substring match. With history "apple",
                            // "pineapple" and "pear", typing "app" keeps "apple" and "pineapple".
                            if (search_txt.contains(search_ed)) {
                                matches.add(list.get(i));
                            } // end of if
                        } // end of for

                        // MyAdapter is replaced, not just lv_record's adapter, because the item
                        // click handler reads records from MyAdapter. Its positions must match the
                        // filtered rows on screen.
                        MyAdapter = new C_SearchAdapter(
                                SearchActivity.this, matches);
                        lv_record.setAdapter(MyAdapter);
                        lv_record.setVisibility(View.VISIBLE);
                        // 主要用于搜索
                        list_goodsList.setVisibility(View.GONE);
                        fl_bg.setVisibility(View.VISIBLE);
                    } else {
                        // Reached only when the user has no saved terms at all, not when nothing
                        // matches. No matches gives an empty but visible list.
                        lv_record.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                hideInput();
                // 主要用于搜索
                C_SearchGoods record = (C_SearchGoods) MyAdapter
                        .getItem(position);
                // setText fires onTextChanged, which may set fl_bg VISIBLE and the goods list
                // GONE. The next two lines run after it and reverse that.
                ed_search.setText(record.getSeaarch_txt());
                fl_bg.setVisibility(View.GONE);
                list_goodsList.setVisibility(View.VISIBLE);
                // Runs the same path as tapping the search button: the term is saved if new and
                // the search request is sent.
                onClick(search_img);
            }
        });
    }

    @Override
    protected void processSuccessResult(String res) {
        super.processSuccessResult(res);
        JSONObject object = CommonTool.parseFromJson(res);
        String isSuccess = CommonTool.getJsonString(object, "isSuccess");
        String msg = CommonTool.getJsonString(object, "Msg");
        // isSuccess is compared as the string "true", so a missing or differently written value
        // takes the failure branch.
        if (isSuccess.equals("true")) {
            fl_bg.setVisibility(View.GONE);
            list_goodsList.setVisibility(View.VISIBLE);
            String goodsList = CommonTool.getJsonString(object, "listStr");
            List<C_Products> list = C_Products.getList(goodsList);
            // An empty result empties the list, so no earlier goods pass for its results.
            if (!list.isEmpty()) {
                // A new adapter is built for each reply, and the click listener reads from it, so
                // a tap always maps to the current results.
                adapter = new HomeListAdapter(inflater, list);
                list_goodsList.setAdapter(adapter);
                list_goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        C_Products products = (C_Products) adapter.getItem(position);
                        Intent i = new Intent(SearchActivity.this, C_GoodsDetailActivity.class);
                        i.putExtra("productId", products.getProductId());
                        startActivity(i);
                    }
                });

            } else {
                list_goodsList.setAdapter(null);
            }
            // The box is cleared on success and on failure. The empty text makes onTextChanged do
            // nothing, so the history list keeps its last filter.
            ed_search.setText("");
        } else {
            showShortToast(msg);
            ed_search.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.c_search_img:
                hideKeyboard();
                // Only an exactly empty box is rejected. A term of spaces is still saved and
                // searched.
                if (ed_search.getText().toString().equals("")) {
                    showShortToast("请输入正确内容");
                } else {
                    C_SearchDao dao = new C_SearchDao(this);
                    C_SearchGoods search = new C_SearchGoods();
                    // A term is stored only when QueryByText finds no existing row for it, which
                    // keeps duplicates out of the history. The lookup passes only the text.
                    List<C_SearchGoods> searchList = dao.QueryByText(ed_search.getText()
                            .toString());
                    if (searchList == null || searchList.size() == 0) {
                        search.setUid(MyApplication.getInstance().getUserId_2());
                        search.setSeaarch_txt(ed_search.getText().toString()); // 搜索内容
                        dao.Insert(search);
                    }
                    // 获取搜索的商品列表
                    Map<String, String> map = new HashMap<String, String>();
                    // Only goodsName is sent here. The scan path in onActivityResult also sends
                    // uid.
                    map.put("goodsName", ed_search.getText().toString());
                    getServer("http://shop.example/B2Bashx/shop_goodsSearchs.ashx", map, "get");
                }
                break;

            case R.id.txt_clear:
                C_SearchDao Sdao = new C_SearchDao(
                        this);
                // The store is emptied and then queried again, so the new adapter shows what
                // remains for this user.
                Sdao.Delete();
                List<C_SearchGoods> list = Sdao.QueryList(MyApplication.getInstance().getUserId_2());
                C_SearchAdapter newAdapter = new C_SearchAdapter(
                        this, list);
                lv_record.setAdapter(newAdapter);
                showShortToast("清除完成");
                break;

            case R.id.iv_right:
                Intent in = new Intent(SearchActivity.this, CaptureActivity.class);
                // Request code 0. onActivityResult does not check it and acts on any result that
                // returns RESULT_OK.
                startActivityForResult(in, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The scanner is expected to return the decoded text in the "result" extra.
            String scanResult = data.getExtras().getString("result");
            // Putting the scanned text in the box also runs the history filter through
            // onTextChanged.
            ed_search.setText(scanResult);
            // 获取搜索的商品列表
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", MyApplication.getInstance().getUserId_2());
            // Unlike the search button path, a scanned term is searched without being saved to
            // history.
            map.put("goodsName", scanResult);
            getServer("http://shop.example/B2Bashx/shop_goodsSearchs.ashx", map, "get");
        }
    }

    /**
     * Refresh and load-more callbacks have empty bodies, so pulling or scrolling fetches nothing
     * new.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {

    }
}
