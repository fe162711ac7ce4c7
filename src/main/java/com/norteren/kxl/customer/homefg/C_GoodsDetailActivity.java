/*
 * Shows one product's details, loaded by the product id in the launching intent, and lets the user
 * pick a model and unit, set a quantity, and either add the item to the cart or go straight to
 * ordering. initView binds the views and hides the option, promotion and gift sections. initData
 * requests the product, and processSuccessResult fills the page, builds the photo flipper with its
 * dots, and wires the option grids. The inherited method field records which request is pending,
 * so one result handler can tell the product load from the add-to-cart reply. Swipes on the scroll
 * view reach the gesture detector, whose onFling pages the photos, and clicks all go through
 * onClick.
 */
package com.norteren.kxl.customer.homefg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.customer.adapter.GoodsColorsAdapter;
import com.norteren.kxl.customer.adapter.GoodsModleAdapter;
import com.norteren.kxl.customer.adapter.GoodsUnitAdapter;
import com.norteren.kxl.customer.adapter.SaleCarListViewAdapter;
import com.norteren.kxl.customer.modle.C_GoodsModle;
import com.norteren.kxl.customer.modle.C_GoodsPhotos;
import com.norteren.kxl.customer.modle.C_GoodsUnit;
import com.norteren.kxl.customer.modle.Cuxiao;
import com.norteren.kxl.customer.modle.Premiums;
import com.norteren.kxl.customer.orderfg.OrderDetailActivity;
import com.norteren.kxl.utils.AsyncImageLoader;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.MyScrollview;
import com.norteren.kxl.utils.NotScollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品详细页面
 */
public class C_GoodsDetailActivity extends BaseActivity implements
		View.OnClickListener,
		GestureDetector.OnGestureListener {

	/**
	 * Option rows for colour, model and unit, plus the cart and contact-seller bars. The three
	 * option rows start hidden, and the model and unit rows are shown again once their lists
	 * arrive with entries.
	 */
	@SuppressWarnings("unused")
	private LinearLayout type1_layout, type2_layout, type3_layout,
			goodsdetail_addshopcar, goodsdetail_conshop,cuxiao_layout;
	private Button btn_addsalcar, btn_buy_now;
	private TextView goods_type1,product_name, goods_price,prodStock,prodSale,cuxiao_txt, cuxiaotime_txt,
            product_Specifications,goods_unit,product_code,prodLowsNum,tv_jishu;
	private ViewFlipper flipper;
	/**
	 * Dot indicators in display order, filled by initDots so that dot i stands for photo i for the
	 * first two or three photos.
	 */
	private List<ImageView> ivs = new ArrayList<ImageView>();
	private GridView gv_goods_type1, gv_goods_type2, gv_goods_type3;  // 填写颜色,选择型号,选择单位
	private GoodsColorsAdapter colorsAdapter;
	private GoodsModleAdapter modleAdapter;
	private GoodsUnitAdapter unitAdapter;
	/**
	 * Selected colour, model and unit, sent unchanged with both the cart request and the buy-now
	 * intent. goodsunits starts as the product's base unit from the load response; the others stay
	 * empty strings until a grid item is picked.
	 */
	private String goodsColors = "", goodsmodle = "", goodsunits = "";
	private GestureDetector detector;
	public DisplayImageOptions defaultOptions;
	private int num;  //商品数量
	private ImageView img_add, img_cut,img_car,img_phone,//加号、减号、购物车、电话
			im_1, im_2, im_3;
	private EditText ed_num; //购物车填写数量
	private MyScrollview scroll;
	/**
	 * Number of photos added to the flipper; initDots decides from it how many dots to show.
	 */
	private int imgsize;
	private List<ImageView> photoViews = new ArrayList<ImageView>(); //ViewFlipper对象
	private TextView tv_huansuan,tv_yuanjia;
	/**
	 * Values copied from the product response: the seller phone used for calling, the promotional
	 * flag, the sales step (prodLeiJia) that the plus and minus buttons move by, the minimum
	 * purchase count, and the product id used in every request.
	 */
	private String phoneNum,promotional,prodLeiJia,productLowes,productsId;
	private List<Premiums> zengpinList;
	private LinearLayout zengpin;
	private NotScollListView lv_zengpin;  //促销赠品
	private List<C_GoodsPhotos> prod_PhotoList; //商品图片集合
	/**
	 * Stock parsed from productStock; quantities above it are refused before adding to the cart or
	 * buying.
	 */
	private int nowCount; //当前库存

	@SuppressLint("WorldReadableFiles")
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.c_activity_goodsdetail);
		MyApplication.getInstance().addActivity(this);
		initTitle();
		tv_title.setText("商品详情");
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(this);
		scroll = (MyScrollview) findViewById(R.id.scroll);
		// The scroll view hands its touch events to this detector, which calls back into this
		// activity's onFling to page the photos. initDots replaces it once photos exist.
		detector = new GestureDetector(this); // ViewFlipper绑定手势
		scroll.setOnTouchListener(onTouchListener);
		scroll.setGestureDetector(detector);
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);

		/**颜色*/
		goods_type1 = (TextView) findViewById(R.id.goods_type1);
		gv_goods_type1 = (GridView) findViewById(R.id.gv_goods_type1);

		/**型号*/
		gv_goods_type2 = (GridView) findViewById(R.id.gv_goods_type2);
		
		/**单位*/
		gv_goods_type3 = (GridView) findViewById(R.id.gv_goods_type3);

		// The option, promotion and gift sections stay hidden until processSuccessResult finds
		// data for them.
		type1_layout = (LinearLayout) findViewById(R.id.type1_layout);   //颜色布局
		type1_layout.setVisibility(View.GONE);
		type2_layout = (LinearLayout) findViewById(R.id.type2_layout);   //型号布局
		type2_layout.setVisibility(View.GONE);
		type3_layout = (LinearLayout) findViewById(R.id.type3_layout);   //单位布局
		type3_layout.setVisibility(View.GONE);

		goodsdetail_addshopcar = (LinearLayout) findViewById(R.id.goodsdetail_addshopcar);
		goodsdetail_addshopcar.setOnClickListener(this);
		goodsdetail_conshop = (LinearLayout) findViewById(R.id.goodsdetail_conshop);
		goodsdetail_conshop.setOnClickListener(this);

		/**数量加减*/
		img_add = (ImageView) findViewById(R.id.c_addsale_add);
		img_cut = (ImageView) findViewById(R.id.c_addsale_cut);
		img_add.setOnClickListener(this);
		img_cut.setOnClickListener(this);
		ed_num = (EditText) findViewById(R.id.c_addsale_num);

		/**购买、加入购物车*/
		btn_buy_now = (Button) findViewById(R.id.btn_buy_now);
		btn_addsalcar = (Button) findViewById(R.id.btn_addsalcar);
		btn_buy_now.setOnClickListener(this);
		btn_addsalcar.setOnClickListener(this);

        product_name= (TextView) findViewById(R.id.product_name);           //商品名

        product_code=(TextView) findViewById(R.id.product_codes);               //商品编号

        product_Specifications=(TextView) findViewById(R.id.product_Specificationss);  //商品规格

        goods_unit=(TextView) findViewById(R.id.goods_units);                           //商品单位

        goods_price=(TextView) findViewById(R.id.goods_price);           //商品售价

        prodStock = (TextView) findViewById(R.id.prodStock);              //商品库存
        prodSale = (TextView) findViewById(R.id.prodSale);              //商品销量

        cuxiao_txt=(TextView) findViewById(R.id.cuxiao_txt);            //促销额
        cuxiaotime_txt=(TextView) findViewById(R.id.cuxiaotime_txt);    //促销时间提示
        tv_jishu = (TextView) findViewById(R.id.xiaoshoujishu);         //销售基数
        prodLowsNum = (TextView) findViewById(R.id.prodLowsNum);        //最低购买数量
		tv_yuanjia = (TextView) findViewById(R.id.yuanjia);             //原价，中划线
		// Strikes through the original price that is shown beside a promotion price.
		tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    // 原价字体中划线

		/**促销信息*/
        img_car=(ImageView) findViewById(R.id.img_shopcar);
        img_phone=(ImageView) findViewById(R.id.img_conshop);

        cuxiao_layout=(LinearLayout) findViewById(R.id.cuxiao_layout); //促销layout
        cuxiao_layout.setVisibility(View.GONE);

		/**赠品*/
		lv_zengpin = (NotScollListView) findViewById(R.id.lv_zengpin);
		zengpin = (LinearLayout) findViewById(R.id.zengpin);
		zengpin.setVisibility(View.GONE);

		tv_huansuan = (TextView) findViewById(R.id.tv_huansuan);        //立即换算

		/**轮播图*/
		im_1 = (ImageView) findViewById(R.id.iv_1);
		im_2 = (ImageView) findViewById(R.id.iv_2);
		im_3 = (ImageView) findViewById(R.id.iv_3);
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);
	}

	/**轮播图，小圆点*/
	public void initDots() {
		// Example: one photo hides every dot, two photos show two, and five photos still show only
		// three, so later photos get no dot of their own. The first dot starts disabled to mark
		// photo 0.
		if (imgsize <= 1) {                 //集合里大小不大于1的话，隐藏
			im_1.setVisibility(View.GONE);
			im_2.setVisibility(View.GONE);
			im_3.setVisibility(View.GONE);
		} else if (imgsize <= 2) {          // 集合里大小为2的话，显示两个
			ivs.add(im_1);
			ivs.add(im_2);
			im_1.setVisibility(View.VISIBLE);
			im_2.setVisibility(View.VISIBLE);
			im_3.setVisibility(View.GONE);
			ivs.get(0).setEnabled(false);
		} else {                            //大小大于二的，显示三个小圆点
			ivs.add(im_1);
			ivs.add(im_2);
			ivs.add(im_3);
			im_1.setVisibility(View.VISIBLE);
			im_2.setVisibility(View.VISIBLE);
			im_3.setVisibility(View.VISIBLE);
			ivs.get(0).setEnabled(false);
		}
		// Rebuilds the detector and rebinds the scroll view. The touch listener reads the detector
		// field on every event, so it picks up the new instance.
		detector = new GestureDetector(this); // ViewFlipper绑定手势
		scroll.setOnTouchListener(onTouchListener);
		scroll.setGestureDetector(detector);
	}

	@Override
	protected void initData() {
		super.initData();
		// The product id from the launching intent is sent as goodsId, and the reply arrives in
		// processSuccessResult.
		productsId = getIntent().getStringExtra("productId");
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsId", productsId);

		// method must be set before getServer so the reply goes to the product branch of
		// processSuccessResult rather than the cart branch.
		method = "getProducts";
		getServer("http://shop.example/B2Bashx/shop_GoodsSearch.ashx", map, "get");
	}

	@Override
	protected void processSuccessResult(String res) {
		super.processSuccessResult(res);
		// For the addSaleCar reply, success shows the server message and closes the page; failure
		// shows the message and stays.
		if (method.equals("addSaleCar")){
			JSONObject object = CommonTool.parseFromJson(res);
			String isSuccess = CommonTool.getJsonString(object, "isSuccess");
			String msg = CommonTool.getJsonString(object, "Msg");
			if (isSuccess.equals("true")) {
				showShortToast(msg);
				finish();
			} else{
				showShortToast(msg);
			}
		}else{
		// Any other pending method is treated as the product load.
		JSONObject object = CommonTool.parseFromJson(res);
		String isSuccess = CommonTool.getJsonString(object, "isSuccess");
		String msg = CommonTool.getJsonString(object, "Msg");
			if (isSuccess.equals("true")) {

				phoneNum=CommonTool.getJsonString(object, "DerPhone");
                productLowes=CommonTool.getJsonString(object, "productLowes");
                prodLowsNum.setText(productLowes);
				prodLeiJia=CommonTool.getJsonString(object, "prodLeiJia");
				// An empty sales step is shown as 1, matching the plus and minus buttons, which
				// step by 1 when prodLeiJia is empty.
				if (prodLeiJia.equals("")){
					tv_jishu.setText("销售基数："+1);
				}else{
					tv_jishu.setText("销售基数："+prodLeiJia);
			}

			product_name.setText(CommonTool.getJsonString(object, "ProductsName"));
				product_code.setText("编号："+CommonTool.getJsonString(object, "Coding"));                     		  //编号
                goods_unit.setText("单位："+CommonTool.getJsonString(object, "productUnit"));
                prodSale.setText("已售："+CommonTool.getJsonString(object, "productSale")+CommonTool.getJsonString(object, "productUnit")); //销量
                prodStock.setText("库存："+CommonTool.getJsonString(object, "productStock")+CommonTool.getJsonString(object, "productUnit")); //库存
                // The quantity box starts at the minimum purchase count.
                ed_num.setText(CommonTool.getJsonString(object, "productLowes")); 								//购买数
				goodsunits=CommonTool.getJsonString(object, "productUnit");


                promotional=CommonTool.getJsonString(object, "promotional");					//有无促销
                // productStock must be an integer string, since Integer.valueOf throws
                // NumberFormatException for anything else, including an empty value.
                nowCount=Integer.valueOf(CommonTool.getJsonString(object, "productStock"));       //获得当前库存
				// PromotionList is parsed into a Cuxiao, and the text depends on its type: a
				// discount rate and limit, a money threshold and cash off, or a quantity threshold
				// and free quantity. An unmatched type leaves cuxiao_txt unchanged but still shows
				// the dates.
				if (promotional.equals("是")){
					String cuxiaoStr= CommonTool.getJsonString(object, "PromotionList");
                    Cuxiao mCuxiao=Cuxiao.getValue(cuxiaoStr);
                    cuxiao_layout.setVisibility(View.VISIBLE);

					if (mCuxiao.getB2Btype().equals("单品打折")){
					    cuxiao_txt.setText(mCuxiao.getB2Btype()+",折扣率为" +mCuxiao.getB2BDiscontPrecent()+ ",限购数量" + mCuxiao.getB2BLimitNum()+CommonTool.getJsonString(object, "productUnit"));

					} else if(mCuxiao.getB2Btype().equals("单品满数量优惠")){
                        cuxiao_txt.setText(mCuxiao.getB2Btype()+",满"+mCuxiao.getB2BMeetMoney()+"元,优惠"+mCuxiao.getB2BCash()+"元");
                    }
					if(mCuxiao.getB2Btype().equals("单品满数量赠送")){
                        cuxiao_txt.setText(mCuxiao.getB2Btype()+",满"+mCuxiao.getB2BMeetNum()+CommonTool.getJsonString(object, "productUnit")+",赠"+mCuxiao.getB2BPresentedNum()+CommonTool.getJsonString(object, "productUnit"));
                    }
					cuxiaotime_txt.setText("促销时间："+mCuxiao.getB2BBeginDate()+"-"+mCuxiao.getB2BEndDate());

					/**价格  原价加促销价*/
					String cuxiaoProd=CommonTool.getJsonString(object, "PMarketPrice");
					// When a promotion price exists it becomes the selling price, and the market
					// price moves to the struck-through original price; otherwise the market price
					// is shown alone.
					if(!cuxiaoProd.equals("")&&cuxiaoProd!=null){
						goods_price.setText(CommonTool.getJsonString(object, "PMarketPrice"));    //促销价
						tv_yuanjia.setText("¥ "+CommonTool.getJsonString(object, "MarketPrice"));  //原价
					}else{
						goods_price.setText(CommonTool.getJsonString(object, "MarketPrice"));
					}
				}else{
                    cuxiao_layout.setVisibility(View.GONE);
					goods_price.setText(CommonTool.getJsonString(object, "MarketPrice"));		      //售价
				}


				/**赠品数据解析*/
				String zengpinStr= CommonTool.getJsonString(object, "B2BArrPro");
				// The gift adapter's child clicks are routed to this activity's onClick under
				// salecar_relative_click, where the view tag is read as the row position.
				if (!zengpinStr.equals("")){
					zengpin.setVisibility(View.VISIBLE);
					zengpinList=Premiums.getList(zengpinStr);
					SaleCarListViewAdapter zengpingAdapter=new SaleCarListViewAdapter(this,zengpinList);
					lv_zengpin.setAdapter(zengpingAdapter);
					zengpingAdapter.setChildclick(this);
				}else {
					zengpin.setVisibility(View.GONE);
				}

				/*****商品图片集合解析处理********/
                String prodPhotoList= CommonTool.getJsonString(object, "Pictures");
				// Each photo path gets the shop host prefixed and loads into its own ImageView,
				// which is added to both photoViews and the flipper. The dots are built only after
				// all views are added.
				if (!prodPhotoList.equals("")){
					prod_PhotoList=C_GoodsPhotos.getList(prodPhotoList);

					if (!prod_PhotoList.isEmpty()){
						for(int i=0;i<prod_PhotoList.size();i++){
							final ImageView imageView = new ImageView(this);
							String photoUrl="http://shop.example"+prod_PhotoList.get(i).getPhotoPath();

							// The callback sets the bitmap whenever loading finishes, so a photo
							// can show blank until then.
							AsyncImageLoader.getIntance().loadDrawableComplete(photoUrl, new AsyncImageLoader.ImageCallback() {
								public void bitmapLoaded(String imageUrl, Bitmap bitmap) {
									imageView.setImageBitmap(bitmap);
								}
							});

							photoViews.add(imageView);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							flipper.addView(imageView, new ViewGroup.LayoutParams(                //  加载ViewFlipper图片
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT)
							);
						}
						imgsize = photoViews.size();
						initDots();
					}
				}


				//****************集合解析数据，用于封装数据加载界面******************************************/
				String prodModleList= CommonTool.getJsonString(object, "saleCar_prodModle");     // 型号集合
				// Picking a model highlights it, records its model name, and updates the price. A
				// promotional product whose model has a promotion price shows that price with the
				// model price struck through; otherwise the model price is shown.
				if (!prodModleList.equals("")) {
					final List<C_GoodsModle> prod_ModleList=C_GoodsModle
							.getList(prodModleList);
					modleAdapter = new GoodsModleAdapter(this,
							prod_ModleList);
					if (prod_ModleList.isEmpty()) {
						type2_layout.setVisibility(View.GONE);
					} else {
						type2_layout.setVisibility(View.VISIBLE);
						gv_goods_type2.setAdapter(modleAdapter);
						gv_goods_type2
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent,
											View view, int position,
											long id) {
										modleAdapter.setSeclection(position);
										modleAdapter.notifyDataSetChanged();
										goodsmodle=prod_ModleList.get(position).getProductModle();

										if (promotional.equals("是")){			//商品售价判断，促销价还是原价
											String cuxiaoProd=prod_ModleList.get(position).getPromotion_price();
											if(!cuxiaoProd.equals("")&&cuxiaoProd!=null){

												goods_price.setText(prod_ModleList.get(position).getPromotion_price());
												tv_yuanjia.setText("¥ "+prod_ModleList.get(position).getModle_price());  //原价
											}else{
												goods_price.setText(prod_ModleList.get(position).getModle_price());
											}
										}else{
											goods_price.setText(prod_ModleList.get(position).getModle_price());
										}
									}
								});
					}
				}



				/***单位集合数据解析加载处理*/
				String prodUnitList= CommonTool.getJsonString(object, "prodUnitList");     // 单位集合

					// Picking a unit highlights it and replaces goodsunits, which otherwise keeps
					// the base unit from the response.
					if (!prodUnitList.equals("")) {
					final List<C_GoodsUnit> prod_UnitList=C_GoodsUnit
							.getList(prodUnitList);
					type3_layout.setVisibility(View.VISIBLE);

					if (prod_UnitList.isEmpty()) {
						type3_layout.setVisibility(View.GONE);
					} else {
						unitAdapter = new GoodsUnitAdapter(this,
								prod_UnitList);
						gv_goods_type3.setAdapter(unitAdapter);
						gv_goods_type3
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent,
											View view, int position,
											long id) {
										unitAdapter.setSeclection(position);
										unitAdapter.notifyDataSetChanged();
										goodsunits=prod_UnitList.get(position).getProductUnit();
									}
								});
					}
				}


			} else {
				showShortToast(msg);
			}
		}
	}

	/** 圆点导航 */
	private void dotChange(int i) {
		// Disables the dot at index i and enables the rest. An index past the last dot, such as
		// photo 4 with three dots, leaves every dot enabled.
		for (int j = 0; j < ivs.size(); j++) {
			if (j == i) {
				ivs.get(j).setEnabled(false);
			} else {
				ivs.get(j).setEnabled(true);
			}
		}
	}

	/** ViewFlipper手势动作 */
	@Override
	public boolean onDown(MotionEvent e) {
		// The other gesture callbacks do nothing and report the event as unhandled.
		return false;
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

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only flings that start above the flipper's height count. Example: a start x of 400 and
		// end x of 250 gives 150 > 120, a left swipe to the next photo; a start of 250 and end of
		// 400 gives -150, a swipe back. Any fling starting in that area returns true, even one too
		// short to page.
		if (e1.getY() < flipper.getHeight()) {
			if ((e1.getX() - e2.getX()) > 120) {
				this.flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_in));
				this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_left_out));
				// Paging stops at the last photo instead of wrapping; the last child is located
				// from the size of photoViews.
				View view = flipper.getChildAt(photoViews.size() - 1);
				View currentview = flipper.getCurrentView();
				if (view != currentview) {
					this.flipper.showNext();
					dotChange(flipper.getDisplayedChild());
				}
				return true;

			} else if ((e1.getX() - e2.getX()) < -120) {

				this.flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_right_in));
				this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_right_out));


				// Paging back likewise stops at the first photo.
				if (flipper.getChildAt(0) != flipper.getCurrentView()) {
					flipper.showPrevious();
					dotChange(flipper.getDisplayedChild());
				}
				return true;
			}
			return true;
		}
		return false;
	}

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			return detector.onTouchEvent(event);
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by child views also go to the same detector.
		return detector.onTouchEvent(event);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// The quantity is re-read from the text box on every click, so typed values count. An
		// empty box or "0" becomes 0, which the cart and buy branches reject.
		if(ed_num.getText().toString().equals("")||ed_num.getText().toString().equals("0")){
			num=0;
		}else{
			num = Integer.parseInt(ed_num.getText().toString());
		}

		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.c_addsale_add:
			// Plus steps by the sales step. Example: with prodLeiJia "5", a box of 10 becomes 15;
			// with no step it becomes 11.
			if(prodLeiJia==null||prodLeiJia.equals("")){
				num++;
			}else{
				num += Integer.parseInt(prodLeiJia);
			}
			ed_num.setText(String.valueOf(num));      //数量加后
			break;
		case R.id.c_addsale_cut:
			// Minus never goes below 1. Example: with a step of 5, a box of 12 becomes 7, and a
			// box of 3 gives -2, shown as 1; a box of 1 or less shows 1 directly.
			if (num <= 1) {
				ed_num.setText("1");
			} else if (prodLeiJia==null||prodLeiJia.equals("")) {
				num--;
			} else {
				num -= Integer.parseInt(prodLeiJia);
			}
			ed_num.setText(String.valueOf(Math.max(num, 1)));       //数量减后，最少为1

			break;
		case R.id.goodsdetail_conshop:                     //联系商家
			// ACTION_CALL dials the seller number at once, which on Android requires the
			// CALL_PHONE permission.
			Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
			startActivity(intent);
			break;
		case R.id.goodsdetail_addshopcar:
			// The quantity must lie between 1 and the current stock before the cart request is
			// sent.
			if(num>nowCount){
				showShortToast("库存不足，请重写填写");
			}else if(num==0){
				showShortToast("您输入的数量有误，请重新填写");
			}else{
				addShopCar();             //加入购物车
			}
			break;
		case R.id.btn_buy_now:                               //立即购买
			if(num>nowCount){
				showShortToast("库存不足，请重写填写");
			}else if(num==0){
				showShortToast("您输入的数量有误，请重新填写");
			}else{
		        // The total is quantity times the displayed price. Example: a count of "3" and
		        // price of "12.5" give 37.5, passed as "37.5". Both texts must parse as numbers or
		        // Double.valueOf throws. The order page gets the selections and product id, and
		        // this page closes.
		        String price =goods_price.getText().toString();
		        String count=ed_num.getText().toString();
		        Double allMoney=Double.valueOf(count)*Double.valueOf(price);
		        String money= String.valueOf(allMoney);
				Intent in = new Intent(C_GoodsDetailActivity.this,
						OrderDetailActivity.class);
				in.putExtra("order", "buy");
				in.putExtra("buyGoods", "0");
				in.putExtra("money", money);
				in.putExtra("count", count);
				in.putExtra("goodsColors", goodsColors);
				in.putExtra("goodsunits", goodsunits);
				in.putExtra("goodsmodle", goodsmodle);
				in.putExtra("productsId",productsId);     //产品ID
				startActivity(in);
				finish();
			}

			break;
		case R.id.salecar_relative_click:                  //赠品相关产品点击事件
			// Opens another copy of this page for the tapped gift's product; without a tag the id
			// stays empty.
			String prodId="";
			Object tag=v.getTag();
			if(tag!=null||tag instanceof Integer){
				final int position=(Integer) tag;
				prodId=zengpinList.get(position).getProdId();
			}
			Intent detailIntent=new Intent(C_GoodsDetailActivity.this,C_GoodsDetailActivity.class);
			detailIntent.putExtra("productId", prodId);
			startActivity(detailIntent);
			break;
		}
	}


    /**添加进购物车*/
	public void addShopCar(){

		// Price and count are read from what the page shows, so the price sent is whichever one
		// the promotion or model selection last displayed.
		Map<String, String> map = new HashMap<String, String>();
		map.put("saleCar_prodID", productsId);               //商品ID
		map.put("saleCar_prodPrice", goods_price.getText().toString());     //商品价格
		map.put("saleCar_prodCount", ed_num.getText().toString());         //商品数量
		map.put("saleCar_prodModle",goodsmodle);      // 型号
		map.put("saleCar_prodUnit", goodsunits);       // 单位
		map.put("saleCar_prodColor",goodsColors);       // 颜色

		// Setting method first routes the reply to the addSaleCar branch of processSuccessResult.
		method = "addSaleCar";
		getServer("http://shop.example/B2Bashx/AddShopinCat.ashx", map, "upload");
	}

}
