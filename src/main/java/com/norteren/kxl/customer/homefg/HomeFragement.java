/*
 * Shows the member home screen: a title taken from the application's company name, shortcut images
 * that open other screens, a three-image banner flipped by fling gestures, and a product list
 * paged ten rows at a time. CustomerHomeAsyncTask loads the products, caches them in goodsList and
 * hands them to initDatas, which binds a growing prefix to the list view and moves startIndex
 * forward. Pull-down refresh reruns that task and restarts paging from zero, while pull-up load
 * calls initDatas again with startIndex over the cached list. Every touch on the scroll view goes
 * to one GestureDetector, where onDown decides whether the swipe layout may react and onFling
 * flips the banner and moves the page dots.
 */
package com.norteren.kxl.customer.homefg;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.adapter.HomeListAdapter;
import com.norteren.kxl.customer.modle.C_Products;
import com.norteren.kxl.customer.modle.C_homePhoto;
import com.norteren.kxl.utils.MyScrollview;
import com.norteren.kxl.utils.NotScollListView;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员首页
 */
@SuppressLint("ResourceAsColor")
public class HomeFragement extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener, GestureDetector.OnGestureListener {
    private MainActivity activity;
    private View view;
    private LayoutInflater inflater;

    private ImageView iv_left;
    private TextView tv_tit; // 标题

    private ImageView iv_pro_Goods, iv_col_Goods, iv_now_ord, iv_again_mail,
            iv_gifts, iv_promotional, iv_newGoods;

    private NotScollListView lv_cHome; // 商品列表
    /**
     * Replaced by a new task on every load or refresh, because an AsyncTask instance can only be
     * executed once.
     */
    private CustomerHomeAsyncTask asyTask; // 异步查询
    private Handler MyHandler;
    private HomeListAdapter MyAdapter;
    // 设置滑动监听
    private GestureDetector detector;
    /**
     * Holds one ImageView per entry of imgID, added in initView, so its child indexes match the
     * dot indexes in ivs.
     */
    private ViewFlipper flipper;

    // 设置显示当前是第几页
    private ImageView im_1, im_2, im_3;
    // 自定义下滚动图片layout
    private MyScrollview scroll;
    /**
     * Mode is switched by onDown: DISABLED while a touch starts on the banner, BOTH otherwise.
     */
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Next start position for initDatas; it moves up by 10 on each successful page, so after three
     * pages it is 30.
     */
    private int startIndex = 0; // 开始的位置
    /**
     * Slice of goodsList currently bound to the list view. It grows from index 0 and is never a
     * window.
     */
    private List<C_Products> goodsSubList = new ArrayList<C_Products>(); // 列表中存在数据条数
    /**
     * Full product list from the last non-empty task result; onLoad pages over it without querying
     * again.
     */
    private List<C_Products> goodsList = new ArrayList<C_Products>();
    private HomePicAsyncTask homepicasytask;

    // 自动显示图片id
    private int[] imgID = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};
    /**
     * Page dots in banner order; the disabled dot marks the banner image being shown.
     */
    private List<ImageView> ivs = new ArrayList<ImageView>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.c_fg_home, null);
        this.inflater = inflater;
        // The fragment assumes it is hosted by MainActivity; it writes that activity's
        // progressDialog field.
        activity = (MainActivity) getActivity();
        inflater = LayoutInflater.from(activity);
        activity.progressDialog = new ProgressDialog(activity);
        MyHandler = new Handler();
        initView();

        return view;
    }

    @SuppressLint("InlinedApi")
    private void initView() {
        tv_tit = (TextView) view.findViewById(R.id.tv_title);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setVisibility(View.GONE);

        tv_tit.setText(MyApplication.getInstance().getCompany());

        iv_pro_Goods = (ImageView) view.findViewById(R.id.iv_pro_Goodscate);
        iv_col_Goods = (ImageView) view.findViewById(R.id.iv_col_Goods);
        iv_now_ord = (ImageView) view.findViewById(R.id.iv_now_ord);
        iv_again_mail = (ImageView) view.findViewById(R.id.iv_again_mail);
        iv_gifts = (ImageView) view.findViewById(R.id.iv_gifts);
        iv_promotional = (ImageView) view.findViewById(R.id.iv_promotional);
        iv_newGoods = (ImageView) view.findViewById(R.id.iv_newGoods);

        lv_cHome = (NotScollListView) view.findViewById(R.id.chome_listview);

        mSwipeLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.chome_contains);
        // 初始化刷新控件
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setOnLoadListener(this);
        mSwipeLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        // BOTH enables pull-down refresh and pull-up load; onDown changes this mode per touch.
        mSwipeLayout.setLoadNoFull(true);

        iv_pro_Goods.setOnClickListener(this);
        iv_col_Goods.setOnClickListener(this);
        iv_now_ord.setOnClickListener(this);
        iv_again_mail.setOnClickListener(this);
        iv_gifts.setOnClickListener(this);
        iv_promotional.setOnClickListener(this);
        iv_newGoods.setOnClickListener(this);

        // 自动定时滚动
        scroll = (MyScrollview) view.findViewById(R.id.c_fg_scroll);

        // 设置显示当前在哪页
        im_1 = (ImageView) view.findViewById(R.id.iv_1);
        im_2 = (ImageView) view.findViewById(R.id.iv_2);
        im_3 = (ImageView) view.findViewById(R.id.iv_3);

        ivs.add(im_1);
        ivs.add(im_2);
        ivs.add(im_3);

        detector = new GestureDetector(this);
        // The scroll view hands each touch event to the same detector, so banner flings are seen
        // even though the banner sits inside a scrolling view.
        scroll.setOnTouchListener(onTouchListener);
        scroll.setGestureDetector(detector);
        flipper = (ViewFlipper) view.findViewById(R.id.viewflipper);
        // Builds one full-size banner child per drawable in imgID, in array order.
        for (int i = 0; i < imgID.length; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(imgID[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            flipper.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The first image is shown first, so its dot starts in the disabled, current state.
        ivs.get(0).setEnabled(false);

        initEvents();
    }

    /**
     * Starts the product and banner photo queries; it runs from initView and again from onResume,
     * so the list reloads each time the fragment resumes.
     */
    private void initEvents() {
        //加载主页参数
        asyTask = new CustomerHomeAsyncTask();
        asyTask.execute(0);
        //加载广告图片
        homepicasytask = new HomePicAsyncTask();
        homepicasytask.execute(0);
    }

    @Override
    public void onClick(View v) {
        // Each shortcut opens its screen; three of them share ALLGoodsActivity and differ only in
        // the goods_type extra ("1", "2" or "3"). Ids with no case here are ignored.
        switch (v.getId()) {
            case R.id.iv_pro_Goodscate:// 商品中心
            {
                Intent intent = new Intent(activity, C_GoodsCenter.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_col_Goods:// 常购商品
            {
                Intent intent = new Intent(activity, ALLGoodsActivity.class);
                intent.putExtra("goods_type", "1");
                startActivity(intent);

                break;
            }
            case R.id.iv_now_ord:// 当前订单
            {
                Intent intent = new Intent(activity, ALLGoodsActivity.class);
                intent.putExtra("goods_type", "2");
                startActivity(intent);

                break;
            }
            case R.id.iv_again_mail:// 再次下单
            {
                Intent intent = new Intent(activity, ALLGoodsActivity.class);
                intent.putExtra("goods_type", "3");
                startActivity(intent);
                break;
            }
            case R.id.iv_promotional:// 促销商品
            {
                Intent intent = new Intent(activity, PromotionalGoodsActivity.class);
                intent.putExtra("goods_type", "1");
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initEvents();
    }

    // 异步查询
    private class CustomerHomeAsyncTask extends
            AsyncTask<Integer, Void, List<C_Products>> {
        @Override
        protected List<C_Products> doInBackground(Integer... params) {
            return C_Products.getList();
        }

        /**
         * Runs on the UI thread, so it may touch the list view directly.
         */
        @Override
        protected void onPostExecute(List<C_Products> lstObj) {
            // A null or empty result keeps whatever list is already bound.
            if (lstObj == null || lstObj.size() == 0) {
                return;
            }

            goodsList = lstObj;
            // Resetting the shown slice makes initDatas measure the remainder against the full new
            // list, so paging restarts from the first page.
            goodsSubList = new ArrayList<C_Products>(); // 初始化

            initDatas(lstObj, 0);
        }
    }

    /**
     * Binds the first start + 10 items of lstObj, or all of them once fewer than 10 are left. With
     * 25 items: start 0 shows 10, start 10 shows 20, start 20 sees 25 - 20 = 5 and shows all 25,
     * and start 30 is past the size and only shows the toast.
     */
    private void initDatas(final List<C_Products> lstObj, final int start) {
        // 判断是否还有更多的数据，防止 越界出现索引异常
        if (start <= lstObj.size()) {
            // The remainder is measured from the slice shown before this call, not from start.
            if (lstObj.size() - goodsSubList.size() < 10) // 如果剩余数据小于10，下一次全部刷新
            {
                goodsSubList = lstObj;
            } else {
                goodsSubList = lstObj.subList(0, start + 10);
            }
            // A fresh adapter is built on each page, so the list is rebound as a whole.
            MyAdapter = new HomeListAdapter(inflater, goodsSubList);
            lv_cHome.setAdapter(MyAdapter);
            MyAdapter.notifyDataSetChanged();
            // Set after binding, so the next onLoad asks for the following page even when the
            // whole list is already shown.
            startIndex = start + 10;
        } else {
            Toast.makeText(activity, "没有更多数据！", Toast.LENGTH_SHORT).show();
        }

        // Set on every call, including the no-more-data branch, so a click always reads from the
        // current adapter.
        lv_cHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Positions index into the shown slice, which always begins at item 0 of the full
                // list.
                C_Products products = (C_Products) MyAdapter.getItem(position);

                Intent intent = new Intent(activity, C_GoodsDetailActivity.class);
                intent.putExtra("productId", products.getProductId());
                startActivity(intent);
            }
        });

    }

    /**
     * The 1.5 s delay keeps the loading indicator visible. Paging then continues from startIndex
     * over the cached goodsList.
     */
    @Override
    public void onLoad() {
        // 上拉加载更多数据
        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setLoading(false);
                if (goodsList != null) {
                    initDatas(goodsList, startIndex);
                }
            }
        }, 1500);
    }

    /**
     * Waits 1.5 s, hides the refresh indicator and starts a new query whose result resets paging.
     */
    @Override
    public void onRefresh() {
        // 下拉更新数据
        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);
                asyTask = new CustomerHomeAsyncTask();
                asyTask.execute(0);
            }
        }, 1500);
    }

    // 广告图片
    public class HomePicAsyncTask extends AsyncTask<Integer, Void, List<C_homePhoto>> {
        /**
         * Fetches the banner photo list on a background thread.
         */
        @Override
        protected List<C_homePhoto> doInBackground(Integer... params) {
            return C_homePhoto.getList();
        }

    }

    //////////////////////////////////////////
    // 滚动图片的手势事件，只实现了左右滑动
    @Override
    public boolean onDown(MotionEvent e) {
        // A touch that starts within the banner's height turns swipe refresh off so a horizontal
        // fling is not taken as a pull; any other touch turns it back on.
        if (e.getY() < flipper.getHeight()) {
            mSwipeLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
        } else {
            mSwipeLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        }
        // Returning true for the down event lets the detector keep receiving the rest of the
        // gesture, which onFling needs.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Disables only the dot at index i and enables all the others, so exactly one dot marks the
     * current image.
     */
    private void dotChange(int i) {
        for (int j = 0; j < ivs.size(); j++) {
            if (j == i) {
                ivs.get(j).setEnabled(false);
            } else {
                ivs.get(j).setEnabled(true);
            }
        }

    }

    /**
     * A fling counts only when it starts within the banner's height and moves more than 120 px
     * sideways; for example a start at x 300 and an end at x 150 gives 150 and shows the next
     * image.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // 只处理落在viewflipper高度范围内的滑动
        if (e1.getY() < flipper.getHeight()) {
            // 向左滑动，显示下一张
            if (e1.getX() - e2.getX() > 120) {
                // 动画
                flipper.setInAnimation(AnimationUtils.loadAnimation(activity,
                        R.anim.push_left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(activity,
                        R.anim.push_left_out));

                // The banner does not wrap: a left fling on the last image does nothing.
                View lastView = flipper.getChildAt(imgID.length - 1);// 获取最后一个图片
                View currentView = flipper.getCurrentView();

                // The animations are set before this check, so they are loaded even when no flip
                // follows.
                if (lastView != currentView) {
                    flipper.showNext();

                    // 设置dot
                    dotChange(flipper.getDisplayedChild());

                }
            } else if (e1.getX() - e2.getX() < -120) { // 向右滑动，显示上一张
                flipper.setInAnimation(AnimationUtils.loadAnimation(activity,
                        R.anim.push_right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(activity,
                        R.anim.push_right_out));

                // Likewise a right fling on the first image does nothing.
                if (flipper.getChildAt(0) != flipper.getCurrentView()) {
                    flipper.showPrevious();
                    // 设置dot
                    dotChange(flipper.getDisplayedChild());

                }
            }

        }
        // Any fling is reported as handled, whether or not the banner moved.
        return true;
    }

    /**
     * Its return value is the detector's, so the scroll view treats the touch as consumed whenever
     * the detector does.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return detector.onTouchEvent(event);
        }
    };

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
