/*
 * Shows a shop's earnings report in three tabs: a ranking list for today, a line chart for the
 * month and a pie chart of each product's share of sales. initView binds the three tab headers,
 * their frames and the two charts, and initData requests today's ranking. A tab click shows its
 * own frame, hides the other two, sets the inherited method field and requests that tab's endpoint
 * through getServer. processSuccessResult then picks its parser by method: today's listStr becomes
 * BarsModel rows in the list adapter, the month's becomes LineChartModel points for getLineData
 * and the line showChart, and bizhong's becomes PieModel slices for getPieData and the pie
 * showChart.
 */
package com.norteren.kxl.shop.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.norteren.kxl.BaseActivity;
import com.norteren.kxl.R;
import com.norteren.kxl.shop.adapter.Statis_todayAdapter;
import com.norteren.kxl.shop.modle.BarsModel;
import com.norteren.kxl.shop.modle.LineChartModel;
import com.norteren.kxl.shop.modle.PieModel;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 
 * 类描述:店铺报表： <br/>
 */
@SuppressLint("ResourceAsColor")
public class EarningsReportsActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

	/**
	 * Tab headers; onClick turns a tap on any of them into a frame swap plus a fresh server
	 * request.
	 */
	private LinearLayout layout_today;
    private LinearLayout layout_month;
    private LinearLayout layout_bizhong;
    /**
     * After any tab click exactly one of these frames is VISIBLE and the other two are GONE.
     */
    private FrameLayout today_frame,month_frame,bizhong_frame;
    
    private Statis_todayAdapter MyAdapter;
    
    private PieChart mChart;//报表图表
    private LineChart mLineChart;//月度整点图表
    private ListView lv_statis_today;//今日销量排名
	
	private SwipeRefreshLayout swipeRefresh;
	private Handler MyHandler;
	/**
	 * Each successful response replaces these lists wholesale; getPieData reads pieList directly
	 * rather than taking it as an argument.
	 */
	private List<PieModel> pieList = new ArrayList<PieModel>();
	private List<LineChartModel> lineList = new ArrayList<LineChartModel>();
	private List<BarsModel> barsList = new ArrayList<BarsModel>();
    
    @SuppressWarnings("deprecation")
	@Override
    protected void initView() {
    	super.initView();
    	setContentView(R.layout.activity_statistics);
    	initTitle();
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        tv_title.setText("收益图表");
        
        layout_today = (LinearLayout)findViewById(R.id.layout_today);
        layout_month = (LinearLayout)findViewById(R.id.layout_month);
        layout_bizhong = (LinearLayout)findViewById(R.id.layout_bizhong);
        layout_today.setOnClickListener(this);
        layout_month.setOnClickListener(this);
        layout_bizhong.setOnClickListener(this);
        today_frame = (FrameLayout)findViewById(R.id.today_frame);
        month_frame = (FrameLayout)findViewById(R.id.month_frame);
        bizhong_frame = (FrameLayout)findViewById(R.id.bizhong_frame);
        mChart = (PieChart)findViewById(R.id.bizhong_fg);
        mLineChart = (LineChart)findViewById(R.id.month_fg);
        lv_statis_today = (ListView)findViewById(R.id.lv_statis_today);
    }

    @Override
    protected void initData() {
        super.initData();
        //默认显示今日销量
        method = "today";
        // Today is the default tab, so method must be "today" before the request for the reply to
        // reach the ranking branch.
        getServer("http://orders.example/supermarketashx/GoodsRanking.ashx", null, "get");
    }
    
    /***
     * 获取 类描述:生成饼状图数据
     * 
     * @return PieData
     */
    private PieData getPieData(int count, float range) {
		// One label and one entry are built per pieList item, so the index i ties label i to slice
		// i.
		ArrayList<String> xValues = new ArrayList<String>();	//xVals用来表示每个饼块上的内容
		ArrayList<Entry> yValues = new ArrayList<Entry>();	//yVals用来表示封装每个饼块的实际数据
		float qita = 0;
		for (int i = 0; i < pieList.size(); i++) {
			String name = pieList.get(i).getPie_prodName();
			// Names longer than five characters keep their first five and gain "...", e.g. a
			// seven-character name shows as five characters plus "...".
			if (name.length() > 5) {
				xValues.add(name.substring(0,5) + "...");
			} else {
				xValues.add(name);
			}
			// The proportion arrives as a fraction string: "0.25" becomes 25f, and a null or
			// non-numeric value makes Float.valueOf throw.
			float value = Float.valueOf(pieList.get(i).getPie_proportion()) * 100;			
			yValues.add(new Entry(value, i));
			qita += Float.valueOf(pieList.get(i).getPie_proportion());
		}
		PieDataSet pieDataSet = new PieDataSet(yValues, "本月商品销量比重");
		pieDataSet.setSliceSpace(0f);	//设置个饼状图之间的距离
		// Eleven fixed colors; the chart library picks a slice's color by index modulo the list
		// size, so a twelfth slice reuses the first color.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		
		// 饼图颜色
		colors.add(Color.rgb(205, 205, 205));
		colors.add(Color.rgb(114, 188, 223));
		colors.add(Color.rgb(255, 123, 124));
		colors.add(Color.rgb(204, 225, 0));
		colors.add(Color.rgb(204, 51, 204));
		colors.add(Color.rgb(153, 102, 255));
		colors.add(Color.rgb(255, 102, 51));
		colors.add(Color.rgb(255, 0, 102));
		colors.add(Color.rgb(255, 51, 51));
		colors.add(Color.rgb(255, 204, 204));
		colors.add(Color.rgb(102, 153, 153));
		pieDataSet.setColors(colors);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts 5 dp to pixels: at 480 dpi this is 5 × 3 = 15 px of outward shift for a
		// selected slice.
		float px = 5 * (metrics.densityDpi / 160f);
		pieDataSet.setSelectionShift(px); // 选中态多出的长度 
		return new PieData(xValues, pieDataSet);
	}
    
    @SuppressWarnings("deprecation")
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);
		pieChart.setHoleRadius(60f);						// 半径								
		pieChart.setTransparentCircleRadius(64f);			// 半透明圈
		pieChart.setDescription("本月销售比重饼状图");			//饼状图描述文字
		pieChart.setDrawCenterText(true);					//饼状图中间可以添加文字
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);						// 初始旋转角度
		pieChart.setRotationEnabled(true);					// 可以手动旋转			
		// Percent mode shows each value over the total, so the ×100 scaling in getPieData cancels:
		// entries 25 and 75 display as 25% and 75%.
		pieChart.setUsePercentValues(true);					//显示成百分比
		pieChart.setCenterText("本月商品销量比重");
		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend();				//设置比例图
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);	//最右边显示
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		pieChart.animateXY(1000, 1000);        				// 设置动画
	}
    
    /***
     * 
     * 初始化ListView方法
     *
     * @return void
     */
	public void initListView(List<BarsModel> _list) {
		// A new adapter is built on every call, replacing whatever list was shown before.
		MyAdapter = new Statis_todayAdapter(EarningsReportsActivity.this, _list);
		lv_statis_today.setAdapter(MyAdapter);
	}
	
	
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
	        case  R.id.iv_left:
	        	finish();
	            break;
	        case R.id.layout_today:
	        	today_frame.setVisibility(View.VISIBLE);
	        	month_frame.setVisibility(View.GONE); 
	        	bizhong_frame.setVisibility(View.GONE);
	        	// method must be set before getServer so that processSuccessResult parses the
	        	// reply with the matching branch.
	        	method = "today";
	            getServer("http://orders.example/supermarketashx/GoodsRanking.ashx", null, "get");
	        	break;
	        case R.id.layout_month:
	        	today_frame.setVisibility(View.GONE);
	        	month_frame.setVisibility(View.VISIBLE); 
	        	bizhong_frame.setVisibility(View.GONE);
	        	method = "month";
	            getServer("http://orders.example/supermarketashx/GoodsYueDU.ashx", null, "get");
	        	break;
	        case R.id.layout_bizhong:
	        	today_frame.setVisibility(View.GONE);
	        	month_frame.setVisibility(View.GONE); 
	        	bizhong_frame.setVisibility(View.VISIBLE);
	        	method = "bizhong";
	            getServer("http://orders.example/supermarketashx/GoodsBIZhong.ashx", null, "get");
	        	break;
        	default:
        		break;
    	}
    }
    
    @Override
    protected void processSuccessResult(String res) {
    	super.processSuccessResult(res);
    	// The branch depends on method, which BaseActivity sets to the tab of the request answered.
    	if(method.equals("today")){
        	// In this branch a reply whose isSuccess is not "true" produces no toast, and an empty
        	// listStr leaves the previous list on screen.
        	JSONObject json = CommonTool.parseFromJson(res);
            String isSuccess = CommonTool.getJsonString(json, "isSuccess");
            String msg = CommonTool.getJsonString(json, "Msg");
            // isSuccess is compared as text, so only the exact string "true" counts as success.
            if(isSuccess.equals("true")){
            	String todayStr = CommonTool.getJsonString(json, "listStr");
            	if(!todayStr.equals("")){
            		barsList = BarsModel.getList(todayStr);
            		initListView(barsList);
            	} else {
            		showShortToast("暂无数据");
            	}
            } 
    	} else if(method.equals("month")){
    		JSONObject json = CommonTool.parseFromJson(res);
            String isSuccess = CommonTool.getJsonString(json, "isSuccess");
            String msg = CommonTool.getJsonString(json, "Msg");
            if(isSuccess.equals("true")){
            	showShortToast(msg);
            	String monthStr = CommonTool.getJsonString(json, "listStr");
            	// An empty lineList shows a toast and leaves the chart as it was; only a non-empty
            	// list redraws it.
            	lineList = LineChartModel.getList(monthStr);
            	if(lineList.isEmpty()){
            		showShortToast("暂无数据");
            	} else {
            		LineData mLineData = getLineData(lineList);
                	// The light blue passed here becomes the chart background, which is why lines,
                	// circles and legend text are all set to white.
                	showChart(mLineChart, mLineData, Color.rgb(114, 188, 223));
            	}
            } else {
            	showShortToast(msg);
            }
    	} else if(method.equals("bizhong")){
    		JSONObject json = CommonTool.parseFromJson(res);
            String isSuccess = CommonTool.getJsonString(json, "isSuccess");
            String msg = CommonTool.getJsonString(json, "Msg");
            if(isSuccess.equals("true")){
            	// The server message is shown even on success, before the list is parsed.
            	showShortToast(msg);
            	String bizhongStr = CommonTool.getJsonString(json, "listStr");
            	pieList = PieModel.getList(bizhongStr);
            	if(pieList.isEmpty()){
            		showShortToast("暂无数据");
            	} else {
            		PieData mPieData = getPieData(pieList.size(), 100);
                	showChart(mChart, mPieData);
            	}
            }
    	}
    }
    
    /***
     * 
     * 展示月度交易折线图
     *
     * @param lineChart
     * @param lineData
     * @param color void
     */
	private void showChart(LineChart lineChart, LineData lineData, int color) {

		lineChart.setDrawBorders(false); 						// 是否在折线图上添加边框

		// no description text
		lineChart.setDescription("");							// 数据描述
		// 如果没有数据的时候，会显示这个，类似listview的emtpyview 
		lineChart.setNoDataTextDescription("暂无数据");

		lineChart.setDrawGridBackground(false); 				// 是否显示表格颜色
		// Masking with 0x70FFFFFF keeps white's RGB and sets alpha to 0x70, i.e. 112 of 255, about
		// 44% opaque.
		lineChart.setGridBackgroundColor(Color.WHITE & 0x70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度

		lineChart.setTouchEnabled(true); 						// 设置是否可以触摸
		lineChart.setDragEnabled(true);// 是否可以拖拽
		lineChart.setScaleEnabled(true);// 是否可以缩放

		lineChart.setPinchZoom(false);

		lineChart.setBackgroundColor(color);			// 设置背景

		lineChart.setData(lineData); 							// 添加数据

		Legend mLegend = lineChart.getLegend(); 				// 设置比例图标示，就是那个一组y的value的

		mLegend.setForm(Legend.LegendForm.CIRCLE); 					// 样式
		mLegend.setFormSize(6f); 								// 图例大小
		mLegend.setTextColor(Color.WHITE); 						// 颜色

		// Animates the x axis over 2500 ms each time the month tab's data arrives.
		lineChart.animateX(2500);								// 立即执行的动画,x轴	
	}
	
	/***
	 * 
	 * 设置月度交易数据
	 *
	 * @param lineModels
	 * @return LineData
	 */
	private LineData getLineData(List<LineChartModel> lineModels) {
		// Builds one x label and one y entry per model, using the same index i for both.
		ArrayList<String> xValues = new ArrayList<String>();		//X轴显示数据
		ArrayList<Entry> yValues = new ArrayList<Entry>();			//Y轴显示数据		
		for(int i=0;i<lineModels.size();i++){
			String date = lineModels.get(i).getLc_date();
			// The label uses the last two characters of the date, so a date ending in "07" shows
			// "07号"; a date shorter than two characters makes substring throw.
			String day = date.substring(date.length()-2, date.length());
			xValues.add(day+"号");
			// The sale count string is parsed as a float; a non-numeric value throws
			// NumberFormatException.
			float value = Float.valueOf(lineModels.get(i).getLc_saleCount());
			yValues.add(new Entry(value, i));
		}
		LineDataSet lineDataSet = new LineDataSet(yValues, "本月收益折线图");
		lineDataSet.setLineWidth(1.75f); 										// 设置线的宽度
		lineDataSet.setCircleSize(3f);											// 显示的圆形大小
		lineDataSet.setColor(Color.WHITE);										// 折线颜色
		lineDataSet.setCircleColor(Color.WHITE); 								//圆圈颜色
		lineDataSet.setHighLightColor(Color.WHITE); 							// 高亮的线的颜色
		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet); 											// add the datasets
		return new LineData(xValues, lineDataSets);
	}

	@Override
	public void onLoad() {
		// Posts a 2000 ms delayed task on MyHandler that only ends the loading indicator; no data
		// is reloaded.
		MyHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefresh.setLoading(false);
			}
		},2000);
	}

	@Override
	public void onRefresh() {
		// Same as onLoad: after 2000 ms the refresh indicator is turned off without fetching
		// anything.
		MyHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefresh.setRefreshing(false);
			}
		},2000);
	}

}
