/*
 * Shows and files a return for one order. The amount and order number come from intent extras. The
 * goods are the rows that BackGoodsListActivity marked as chosen in the C_BackGoodsDao table,
 * turned into a listStr by C_BackGoods.getProdStr. The user's name, phone and bank fields are
 * loaded by a background task when the screen opens. The same request goes to the server once on
 * opening and again on commit, when the name, phone and time fields are added. Each successful
 * reply fills the return number and overwrites the name, phone and time fields.
 */
package com.norteren.kxl.customer.orderfg;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.modle.C_BackGoods;
import com.norteren.kxl.customer.modle.C_BackGoodsDao;
import com.norteren.kxl.customer.modle.S_User;
import com.norteren.kxl.utils.CommonTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BackOrderActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_commit;
    private String money;
    private String order_lsn;
    private TextView back_LSN;
    private TextView order_money;
    private TextView back_money;
    private TextView customer_name;
    private TextView phoneNum;
    private TextView company;
    private TextView bank_name;
    private TextView bank_num;
    private RelativeLayout rl_goods;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.c_activity_backorder);
        MyApplication.getInstance().addActivity(this);
        initTitle();
        tv_title.setText("退货详情");
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        rl_goods.setOnClickListener(this);
        order_money = (TextView) findViewById(R.id.order_money);
        back_LSN = (TextView) findViewById(R.id.back_LSN);
        back_money = (TextView) findViewById(R.id.back_money);
        customer_name = (TextView) findViewById(R.id.customer_name);
        phoneNum = (TextView) findViewById(R.id.phoneNum);
        company = (TextView) findViewById(R.id.company);
        bank_name = (TextView) findViewById(R.id.bank_name);
        bank_num = (TextView) findViewById(R.id.bank_num);
        // initData puts money and order_lsn into its request, so they must be read from the intent
        // before it runs.
        money = getIntent().getStringExtra("money");
        order_lsn = getIntent().getStringExtra("order_lsn");
        // The same amount is shown as both the order amount and the return amount, and it is sent
        // under both keys.
        order_money.setText("¥ " + money);
        back_money.setText("¥ " + money);
        // Loads the user record off the main thread; onPostExecute fills the fields.
        userAsyncTask asyTask = new userAsyncTask();
        asyTask.execute(0);
    }

    @Override
    protected void initData() {
        super.initData();
        C_BackGoodsDao dao = new C_BackGoodsDao(this);
        // Only rows chosen in BackGoodsListActivity are read, with the counts it stored.
        List<C_BackGoods> list = dao.QueryChoose();
        String listStr = C_BackGoods.getProdStr(list);
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_money", money);
        map.put("back_money", money);
        map.put("listStr", listStr);
        map.put("order_lsn", order_lsn);
        // Sent when the screen opens, without "time": the server answers with the order's summary
        // and files nothing until btn_commit sends the same request with "time".
        getServer("http://orders.example/B2Bashx/B2BReturnthegoods.ashx", map, "upload");
    }

    private void initDatas(S_User obj) {
        customer_name.setText(obj.getUser_name());
        phoneNum.setText(obj.getUser_phoneNum());
        // The company view holds the current time, not a company name; btn_commit sends this text
        // as "time".
        company.setText(CommonTool.getStringDate(CommonTool.getNowDate(), "yyyy-MM-dd HH-mm-ss"));
        bank_name.setText(obj.getUser_bankName());
        bank_num.setText(obj.getUser_bankNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_commit:
                C_BackGoodsDao dao = new C_BackGoodsDao(this);
                List<C_BackGoods> list = dao.QueryChoose();
                String listStr = C_BackGoods.getProdStr(list);
                Map<String, String> map = new HashMap<String, String>();
                map.put("order_money", money);
                map.put("back_money", money);
                // The shown texts are sent, so after a successful reply they are the server's
                // values rather than the local user's.
                map.put("customer_name", customer_name.getText().toString());
                map.put("phoneNum", phoneNum.getText().toString());
                map.put("time", company.getText().toString());
                map.put("listStr", listStr);
                map.put("order_lsn", order_lsn);
                getServer("http://orders.example/B2Bashx/B2BReturnthegoods.ashx", map, "upload");

                break;

            default:
                break;
        }
    }

    @Override
    protected void processSuccessResult(String res) {
        super.processSuccessResult(res);
        JSONObject object = CommonTool.parseFromJson(res);
        String isSuccess = CommonTool.getJsonString(object, "isSuccess");
        String msg = CommonTool.getJsonString(object, "Msg");
        if (isSuccess.equals("true")) {
            // Fills the return number and replaces the shown name, phone and time with the
            // server's values.
            back_LSN.setText(CommonTool.getJsonString(object, "order_lsn"));
            customer_name.setText(CommonTool.getJsonString(object, "customer_name"));
            phoneNum.setText(CommonTool.getJsonString(object, "phoneNum"));
            company.setText(CommonTool.getJsonString(object, "order_time"));
            showShortToast("申请中...");

        } else {
            showShortToast(msg);
        }

    }

    //    异步获取用户信息
    private class userAsyncTask extends AsyncTask<Integer, Void, S_User> {

        @Override
        protected S_User doInBackground(Integer... params) {
            return S_User.getValue();
        }

        @Override
        protected void onPostExecute(S_User obj) {
            // Fields are filled only when the user record has a name; otherwise they keep their
            // layout text.
            if (obj.getUser_name() != null) {
                initDatas(obj);
            }
        }


    }
}
