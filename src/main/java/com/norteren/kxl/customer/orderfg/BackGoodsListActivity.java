/*
 * Builds the return list for one order: it fetches the order's goods by the "order_lsn" intent
 * extra, replaces the local C_BackGoodsDao table with them, and shows the rows read back for the
 * current user. Every choice and count change is written both to MyList and to the table, because
 * BackOrderActivity later reads the chosen rows from that table. The adapter's row controls and
 * this screen's own buttons all go through onClick, which tells rows apart by an Integer position
 * tag. The shown total is rebuilt from the chosen rows after each change, and confirming passes
 * that total's text to BackOrderActivity. A popup lets the user type a count: a count tap sets
 * countPosition and opens it, and its confirm button then edits that row.
 */
package com.norteren.kxl.customer.orderfg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.C_backGoodsListAdapter;
import com.norteren.kxl.customer.modle.C_BackGoods;
import com.norteren.kxl.customer.modle.C_BackGoodsDao;
import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BackGoodsListActivity extends BaseActivity implements View.OnClickListener {
    private TextView backgood_queren;
    private TextView tv_totalMoney;
    private ImageView img_all;
    private ListView lv_goods;
    private List<C_BackGoods> MyList;
    private C_backGoodsListAdapter adapter;
    /**
     * True means the next select-all tap chooses every row; false means it clears them all.
     */
    private boolean all_status = true;//列表状态默认支持全被选中
    private String order_lsn;
    private PopupWindow ppw;//自己定义弹出框

    private EditText ed_ppw;//弹窗输入框


    private Button btn_negative;//弹出框取消按钮
    private Button btn_positive;//弹出框确定按钮
    private View popView;//弹窗布局
    /**
     * Set by a back_count tap just before showWindow; pop_positive and showWindow read it to know
     * which row the popup edits.
     */
    private int countPosition;//条目的位置
    private LinearLayout layout_all;
    private RelativeLayout ly_queren;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_backgoods);
        MyApplication.getInstance().addActivity(this);
        initTitle();
        tv_title.setText("退货清单");
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        ly_queren = (RelativeLayout) findViewById(R.id.ly_queren);
        lv_goods = (ListView) findViewById(R.id.backgoods_listview);
        tv_totalMoney = (TextView) findViewById(R.id.backgood_totalmoney);
        img_all = (ImageView) findViewById(R.id.backgood_quanxuan);
        backgood_queren = (TextView) findViewById(R.id.backgood_queren);
        backgood_queren.setOnClickListener(this);
        layout_all = (LinearLayout) findViewById(R.id.backgood_all);
        layout_all.setOnClickListener(this);
        // Inflated once here; showWindow reuses this view for every popup and looks up its
        // controls again each time.
        popView = LayoutInflater.from(this).inflate(R.layout.popupwindow, null, false);

    }

    @Override
    protected void initData() {
        super.initData();
        // initData puts this value into its request, and BackOrderActivity gets it too.
        order_lsn = getIntent().getStringExtra("order_lsn");
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_lsn", order_lsn);
        getServer("http://orders.example/B2Bashx/shop_orderInfo.ashx", map, "get");
    }

    @Override
    protected void processSuccessResult(String res) {
        super.processSuccessResult(res);
        JSONObject object = CommonTool.parseFromJson(res);
        String isSuccess = CommonTool.getJsonString(object, "isSuccess");
        if (isSuccess.equals("true")) {
            String listStr = CommonTool.getJsonString(object, "listStr");
            List<C_BackGoods> list = C_BackGoods.getList(listStr);
            C_BackGoodsDao dao = new C_BackGoodsDao(this);
            // Clearing first keeps the table to this order's rows, so getTrueCount and
            // BackOrderActivity's QueryChoose don't see rows left from an earlier order.
            dao.Delete();//先清表
            for (int i = 0; i < list.size(); i++) {
                dao.Insert(list.get(i));
            }
            // Shows the rows as read back from the table for this user, not the parsed list, so
            // each row carries the id that updateChoose and updateProdCount use.
            MyList = dao.QueryList(MyApplication.getInstance().getUserId_2());
            // With no rows, the confirm bar is hidden.
            if (MyList.isEmpty()) {
                ly_queren.setVisibility(View.GONE);
            }
            adapter = new C_backGoodsListAdapter(this, MyList);
            lv_goods.setAdapter(adapter);
            // The adapter gets this activity as the listener for its add, subtract, count-text and
            // check controls.
            adapter.setAddNum(this);
            adapter.setSubNum(this);
            adapter.setTextClick(this);
            adapter.setCheck(this);
        }


    }

    @Override
    public void onClick(View v) {
        // Only row controls carry an Integer position tag; title and footer views are matched by
        // id alone.
        Object tag = v.getTag();
        // A new DAO on each click; every choice or count change is written to it so the table
        // stays in step with MyList.
        C_BackGoodsDao backDao = new C_BackGoodsDao(this);
        switch (v.getId()) {
            case R.id.iv_left:

                finish();
                break;
            case R.id.backgood_all:

                // Nothing to select until the order's goods have come.
                if (MyList == null) {
                    break;
                }
                if (all_status) {
                    //获取Button选中的总价

                    double totalMoney = 0;
                    double res = 0;
                    img_all.setBackgroundResource(R.drawable.product_detail_xqyuan);
                    for (int i = 0; i < MyList.size(); i++) {
                        MyList.get(i).setIsChoose("true");
                        backDao.updateChoose(MyList.get(i).getId(), "true");
                        adapter.notifyDataSetChanged();

                        //修改总价
                        double money = Double.parseDouble(MyList.get(i).getBackGoods_prodPrice());
                        // Row total is the price string times the count, for example "2.50" with
                        // count 4 gives 10.0.
                        double total = money * MyList.get(i).getProdCount();
                        MyList.get(i).setTotalMoney(total);

                        totalMoney += MyList.get(i).getTotalMoney();
                        // Rounds to cents: 12.345 becomes 1234.5, rounds to 1235, then 12.35.
                        // Only the value after the last row is shown, and an empty list shows 0.0.
                        res = Math.round(totalMoney * 100) / 100.0;
                    }
                    tv_totalMoney.setText(String.valueOf(res));


                    // The next tap on select-all clears every row.
                    all_status = false;
                } else
                {
                    // Clearing all forces the shown total to "0.0", which is the same value
                    // updateTotalMoney shows when nothing is chosen.
                    img_all.setBackgroundResource(R.drawable.product_detail_xqmy);
                    for (int i = 0; i < MyList.size(); i++) {
                        MyList.get(i).setIsChoose("false");
                        backDao.updateChoose(MyList.get(i).getId(), "false");
                        adapter.notifyDataSetChanged();
                    }
                    tv_totalMoney.setText("0.0");
                    all_status = true;

                }

                break;
            case R.id.backgood_queren:
                // A shown total of 0.0 means nothing with a positive total is chosen, so the user
                // is told to choose goods.
                if (Double.parseDouble(tv_totalMoney.getText().toString()) > 0) {
                    Intent intent = new Intent(this,
                            BackOrderActivity.class);
                    // The money is passed as the shown text, already rounded to cents.
                    intent.putExtra("money", tv_totalMoney.getText().toString());
                    intent.putExtra("order_lsn", order_lsn);
                    startActivity(intent);

                } else {
                    showShortToast("请选择产品");
                }

                break;
            case R.id.check_layout:
                // Toggles one row between "true" and "false" and keeps the select-all icon and
                // all_status in step.
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;

                    //获取Button选中的总价
                    double singlePrice = Double.parseDouble(MyList.get(position).getBackGoods_prodPrice());
                    double count = MyList.get(position).getProdCount();


                    if (MyList.get(position).getIsChoose().equals("false")) {
                        MyList.get(position).setIsChoose("true");
                        backDao.updateChoose(MyList.get(position).getId(), "true");
                        // getTrueCount counts chosen rows in the table; because the table was
                        // cleared at load, it equals MyList.size only when every row is chosen.
                        int trueCount = (int) backDao.getTrueCount();
                        if (trueCount == MyList.size()) {
                            all_status = false;
                            img_all.setBackgroundResource(R.drawable.product_detail_xqyuan);

                        }
                        adapter.notifyDataSetChanged();


                    } else if (MyList.get(position).getIsChoose().equals("true")) {
                        MyList.get(position).setIsChoose("false");
                        backDao.updateChoose(MyList.get(position).getId(), "false");
                        // Clearing any single row means not all are chosen, so the next select-all
                        // tap chooses every row again.
                        img_all.setBackgroundResource(R.drawable.product_detail_xqmy);
                        adapter.notifyDataSetChanged();
                        all_status = true;
                    }

                    //修改总价

                    MyList.get(position).setTotalMoney(singlePrice * count);
                    adapter.notifyDataSetChanged();
                    // Summing only the chosen rows drops a row that has just been cleared from the
                    // total.
                    updateTotalMoney();

                }
                break;

            case R.id.back_add:
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;
                    //获得商品数量
                    int count = MyList.get(position).getProdCount();
                    //获得商品订购数量
                    int staticCount = MyList.get(position).getStaticCount();
                    ++count;
                    // The count is already raised here; with an ordered quantity of 3, a count of
                    // 3 becomes 4 and is refused, so the stored count stays 3.
                    if (count > staticCount) {
                        showShortToast("数量已超过您的订货量，请检查");
                    } else {
                        MyList.get(position).setProdCount(count);
                        backDao.updateProdCount(MyList.get(position).getId(), count);

                        //修改总价
                        double singlePrice = Double.parseDouble(MyList.get(position).getBackGoods_prodPrice());
                        MyList.get(position).setTotalMoney(count * singlePrice);

                        adapter.notifyDataSetChanged();
                    }
                    // Runs even when the raise is refused; the sum covers chosen rows only, so
                    // changing an unchosen row leaves the total as it was.
                    updateTotalMoney();
                }
                break;
            case R.id.back_count:
                if (tag != null && tag instanceof Integer) {
                    countPosition = (int) tag;


                    showWindow();

                }
                break;
            case R.id.back_sub:
                if (tag != null && tag instanceof Integer) {
                    int position = (int) tag;
                    //获得商品数量
                    int count = MyList.get(position).getProdCount();

                    // A count of 1 drops to 0 and is stored; at 0 the else branch keeps it at 0
                    // and writes nothing to the table.
                    if (count >= 1) {


                        --count;
                        MyList.get(position).setProdCount(count);
                        backDao.updateProdCount(MyList.get(position).getId(), count);
                        //修改总价
                        double singlePrice = Double.parseDouble(MyList.get(position).getBackGoods_prodPrice());
                        MyList.get(position).setTotalMoney(count * singlePrice);

                        adapter.notifyDataSetChanged();
                        updateTotalMoney();
                    } else {
                        MyList.get(position).setProdCount(0);
                        adapter.notifyDataSetChanged();
                    }

                }
                break;
            case R.id.pop_positive:


                String s = ed_ppw.getText().toString();

                // 输入为空时不解析，由下方判断提示
                int count = s.equals("") ? 0 : Integer.valueOf(s);

                // The ordered quantity is the upper limit for a typed count, just as it is for the
                // add button.
                int staticCount = MyList.get(countPosition).getStaticCount();

                // With an ordered quantity of 5, typing 6 shows the toast and leaves the popup
                // open with the typed text.
                if (s.equals("") || count > staticCount) {
                    showShortToast("您输入的数量不对，请重新输入！");
                } else {
                    MyList.get(countPosition).setProdCount(count);
                    backDao.updateProdCount(MyList.get(countPosition).getId(), count);
                    //修改总价
                    double price = Double.parseDouble(MyList.get(countPosition).getBackGoods_prodPrice());
                    double total = count * price;

                    MyList.get(countPosition).setTotalMoney(total);
                    // Unchosen rows don't count toward the total, so it is only rebuilt when this
                    // row is chosen.
                    if (MyList.get(countPosition).getIsChoose().equals("true")) {
                        updateTotalMoney();
                    }

                    adapter.notifyDataSetChanged();
                    // The field is cleared on close; showWindow fills it again from the row's
                    // count the next time.
                    ppw.dismiss();
                    ed_ppw.setText("");
                }

                break;
            case R.id.pop_nagitive:

                ppw.dismiss();
                ed_ppw.setText("");

                break;
            case R.id.tv_right:

                    // This path opens the return screen without the positive-total check used by
                    // backgood_queren.
                    Intent in = new Intent(this, BackOrderActivity.class);
                    in.putExtra("money", tv_totalMoney.getText().toString());
                    in.putExtra("order_lsn", order_lsn);
                    startActivity(in);


                break;
            default:
                break;
        }
    }


    /**
     * Sums totalMoney over the rows whose isChoose is "true" and rounds to cents. With
     * nothing chosen, it shows 0.0.
     */
    public void updateTotalMoney() {
        //获取Button选中的总价
        double money = 0;
        double res;
        List<Double> list = new ArrayList<>();
        // Collects chosen row totals first, then sums them; for 3.333 plus 1.111, the sum 4.444
        // becomes 444.4, rounds to 444, and shows 4.44.
        for (int i = 0; i < MyList.size(); i++) {
            if (MyList.get(i).getIsChoose().equals("true")) {
                list.add(MyList.get(i).getTotalMoney());

            }
        }
        for (int j = 0; j < list.size(); j++) {
            money = money + list.get(j);

        }
        res = Math.round(money * 100) / 100.0;
        tv_totalMoney.setText(String.valueOf(res));


    }

    //显示PopuWindow弹窗

    private void showWindow() {
        // The popup is created once and reused; focus, touch and background settings and listeners
        // are applied again on each show.
        if (ppw == null) {
            ppw = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        //设置获取焦点
        ppw.setFocusable(true);
        //设置弹框外部可点击
        ppw.setOutsideTouchable(true);
        //设置弹窗背景
        ppw.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alpha_dark)));
        //显示弹窗
        ppw.showAtLocation(tv_title, Gravity.CENTER, 0, 300);


        //初始化弹窗控件
        ed_ppw = (EditText) popView.findViewById(R.id.pop_prodcount);
        btn_positive = (Button) popView.findViewById(R.id.pop_positive);
        btn_negative = (Button) popView.findViewById(R.id.pop_nagitive);
        //设置监听
        ed_ppw.setOnClickListener(this);
        btn_positive.setOnClickListener(this);
        btn_negative.setOnClickListener(this);

        // Preloads the row's current count and puts the cursor after it, so "12" gives a selection
        // at index 2.
        String count = String.valueOf(MyList.get(countPosition).getProdCount());
        ed_ppw.setText(count);
        ed_ppw.setSelection(count.length());

    }


}
