/*
 * Customer home screen with five tabs (home, orders, shopping cart, notices, mine), each a
 * fragment declared in the layout. All five fragments stay attached. Switching hides every one and
 * shows the chosen one, while initTabback marks that tab's button and label as selected; each
 * switch calls both with a matching index and fragment. The starting tab comes from the launching
 * intent. initData requests user info from the server, and the back key leads to ChoseActivity
 * instead of simply closing.
 */
package com.norteren.kxl.customer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.homefg.HomeFragement;
import com.norteren.kxl.customer.minefg.MineFragement;
import com.norteren.kxl.customer.noticefg.NoticeFragement;
import com.norteren.kxl.customer.orderfg.OrderFragement;
import com.norteren.kxl.customer.shopcarfg.ShopCarFragement;
import com.norteren.kxl.login.ChoseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Looked up from the layout in initView rather than created here, so they exist as soon as
     * setContentView has inflated the layout.
     */
    private HomeFragement c_homeFragment;
    private OrderFragement c_orderFragment;
    private ShopCarFragement c_shopCarFragment;
    private NoticeFragement c_noticeFragment;
    private MineFragement c_mineFragment;

    /**
     * Whole tab areas; their clicks go to onClick, so the user can tap anywhere in a tab, not only
     * on its button.
     */
    private View c_tab_homeFragment;
    private View c_tab_orderFragment;
    private View c_tab_shopCarFragment;
    private View c_tab_noticeFragment;
    private View c_tab_mineFragment;

    /**
     * Only their selected state is used, which lets the drawables and text colours show the active
     * tab.
     */
    private Button c_btn_homeFragment;
    private Button c_btn_orderFragment;
    private Button c_btn_shopCarFragment;
    private Button c_btn_noticeFragment;
    private Button c_btn_mineFragment;

    private TextView c_txt_homeFragment;
    private TextView c_txt_orderFragment;
    private TextView c_txt_shopCarFragment;
    private TextView c_txt_noticeFragment;
    private TextView c_txt_mineFragment;

    @Override
    protected void initView() {
        setContentView(R.layout.c_activity_main);
        // Registers with the application so clearActivity can finish this screen along with the
        // others.
        MyApplication.getInstance().addActivity(MainActivity.this);
        // findFragmentById finds these because c_activity_main declares the five fragments with
        // these ids.
        c_homeFragment = (HomeFragement) getSupportFragmentManager()
                .findFragmentById(R.id.c_home_fragment);
        c_orderFragment = (OrderFragement) getSupportFragmentManager()
                .findFragmentById(R.id.c_order_fragment);
        c_shopCarFragment = (ShopCarFragement) getSupportFragmentManager()
                .findFragmentById(R.id.c_shopCar_fragment);
        c_noticeFragment = (NoticeFragement) getSupportFragmentManager()
                .findFragmentById(R.id.c_notice_fragment);
        c_mineFragment = (MineFragement) getSupportFragmentManager()
                .findFragmentById(R.id.c_mine_fragment);

        c_tab_homeFragment = findViewById(R.id.c_tab_fg_home);
        c_tab_orderFragment = findViewById(R.id.c_tab_fg_order);
        c_tab_shopCarFragment = findViewById(R.id.c_tab_fg_shopCar);
        c_tab_noticeFragment = findViewById(R.id.c_tab_fg_notice);
        c_tab_mineFragment = findViewById(R.id.c_tab_fg_mine);

        c_btn_homeFragment = (Button) findViewById(R.id.c_btn_fg_home);
        c_btn_orderFragment = (Button) findViewById(R.id.c_btn_fg_order);
        c_btn_shopCarFragment = (Button) findViewById(R.id.c_btn_fg_shopCar);
        c_btn_noticeFragment = (Button) findViewById(R.id.c_btn_fg_notice);
        c_btn_mineFragment = (Button) findViewById(R.id.c_btn_fg_mine);

        c_txt_homeFragment=(TextView) findViewById(R.id.c_txt_fg_home);
        c_txt_orderFragment=(TextView) findViewById(R.id.c_txt_fg_order);
        c_txt_shopCarFragment=(TextView) findViewById(R.id.c_txt_fg_shopCar);
        c_txt_noticeFragment=(TextView) findViewById(R.id.c_txt_fg_notice);
        c_txt_mineFragment=(TextView) findViewById(R.id.c_txt_fg_mine);

        c_tab_homeFragment.setOnClickListener(MainActivity.this);
        c_tab_orderFragment.setOnClickListener(MainActivity.this);
        c_tab_shopCarFragment.setOnClickListener(MainActivity.this);
        c_tab_noticeFragment.setOnClickListener(MainActivity.this);
        c_tab_mineFragment.setOnClickListener(MainActivity.this);

        // The launching intent must carry a "payMoney" extra; without it getStringExtra returns
        // null and equals throws. The value "orderFg" opens the orders tab (index 1); any other
        // value opens home (index 0).
        if(getIntent().getStringExtra("payMoney").equals("orderFg")){
            initTabback(1);
            showFragment(c_orderFragment);
        }else{
            initTabback(0);
            showFragment(c_homeFragment);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Passes an empty parameter map and the method name "get" to getServer for the user info
        // endpoint.
        String url="http://api.shop.example/B2Bashx/DeruserInfo.ashx";
        Map<String,String> map=new HashMap<String, String>();
        getServer(url, map, "get");
    }

    /**
     * Public accessor for the support fragment manager; showFragment also gets its manager through
     * it.
     */
    public FragmentManager getManager(){
        return getSupportFragmentManager();
    }

    /**
     * All five fragments are hidden and the target shown in one transaction, so exactly one is
     * visible afterwards. A null fragment commits an empty transaction and the visible tab stays
     * as it was. commitAllowingStateLoss lets a switch go through even after the state has been
     * saved, at the risk that the switch is not restored.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启一个Fragment事务
        if (fragment != null) {
            transaction.hide(c_homeFragment);
            transaction.hide(c_orderFragment);
            transaction.hide(c_shopCarFragment);
            transaction.hide(c_noticeFragment);
            transaction.hide(c_mineFragment);
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clears every button and label first, then selects the pair for index: 0 home, 1 orders, 2
     * cart, 3 notices, 4 mine. An index outside 0..4 leaves every tab unselected.
     */
    private void initTabback(int index) {
        c_btn_homeFragment.setSelected(false);
        c_btn_orderFragment.setSelected(false);
        c_btn_shopCarFragment.setSelected(false);
        c_btn_noticeFragment.setSelected(false);
        c_btn_mineFragment.setSelected(false);
        c_txt_homeFragment.setSelected(false);
        c_txt_orderFragment.setSelected(false);
        c_txt_shopCarFragment.setSelected(false);
        c_txt_noticeFragment.setSelected(false);
        c_txt_mineFragment.setSelected(false);

        if (index==0) {
            c_btn_homeFragment.setSelected(true);
            c_txt_homeFragment.setSelected(true);
        }else if(index==1){
            c_btn_orderFragment.setSelected(true);
            c_txt_orderFragment.setSelected(true);
        }else if(index==2){
            c_btn_shopCarFragment.setSelected(true);
            c_txt_shopCarFragment.setSelected(true);
        }else if(index==3){
            c_btn_noticeFragment.setSelected(true);
            c_txt_noticeFragment.setSelected(true);
        }else if(index==4){
            c_btn_mineFragment.setSelected(true);
            c_txt_mineFragment.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case selects the tab first and then shows its fragment. For example, tapping the
        // cart area calls initTabback(2) and shows c_shopCarFragment.
        switch (v.getId()) {
            case R.id.c_tab_fg_home:
                initTabback(0);
                showFragment(c_homeFragment);
                break;
            case R.id.c_tab_fg_order:
                initTabback(1);
                showFragment(c_orderFragment);
                break;
            case R.id.c_tab_fg_shopCar:
                initTabback(2);
                showFragment(c_shopCarFragment);
                break;
            case R.id.c_tab_fg_notice:
                initTabback(3);
                showFragment(c_noticeFragment);
                break;
            case R.id.c_tab_fg_mine:
                initTabback(4);
                showFragment(c_mineFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, super.onKeyDown is not called, so its default back handling is skipped.
        // Instead ChoseActivity is opened and this screen is finished, so pressing back from here
        // never returns to this instance.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(MainActivity.this,ChoseActivity.class);
            MainActivity.this.startActivity(intent);
            MainActivity.this.finish();
            return false;

        } else {
            // Keys other than back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
