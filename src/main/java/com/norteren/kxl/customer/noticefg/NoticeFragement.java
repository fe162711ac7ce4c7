/*
 * Shows two goods lists under the 统计列表 title, each in its own frame, and tapping a tab header
 * swaps which frame is visible and reloads that tab's list. goodsListAsyTask fetches GoodsList
 * entries by a type code off the UI thread ("0" feeds lv_line, "1" feeds lv_pie) and then installs
 * a fresh adapter on the matching ListView. Tapping a row opens C_GoodsDetailActivity with that
 * row's product id.
 */
package com.norteren.kxl.customer.noticefg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.kxl.R;
import com.norteren.kxl.customer.MainActivity;
import com.norteren.kxl.customer.adapter.C_TuiHuoAdapter;
import com.norteren.kxl.customer.adapter.CaigoupaihangAdapter;
import com.norteren.kxl.customer.homefg.C_GoodsDetailActivity;
import com.norteren.kxl.customer.modle.GoodsList;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class NoticeFragement extends Fragment implements View.OnClickListener{

	private View view;
	private ImageView iv_left;
	private TextView tv_tit;
	private MainActivity activity;
	private ListView lv_line,lv_pie;
	private LayoutInflater inflater;
	private LinearLayout layout_bar,layout_line,layout_pie;
	private FrameLayout bar_frame,line_frame,pie_frame;
	private CaigoupaihangAdapter CAdapter;
	private C_TuiHuoAdapter TAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from container are not applied; the root
		// is kept because initView looks up every child through it.
		view = inflater.inflate(R.layout.c_fg_notice, null);
		this.inflater = inflater;
		// The cast requires the host to be MainActivity; activity serves as the context for the
		// adapters and intents below.
		activity = (MainActivity) getActivity();
		inflater = LayoutInflater.from(activity);
		// initView must run before initEvents, because the task's onPostExecute writes into
		// lv_line and lv_pie.
		initView();
		initEvents();
		return view;
	}
	
	private void initView() {
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		iv_left.setVisibility(View.GONE);
		tv_tit = (TextView) view.findViewById(R.id.tv_title);
		tv_tit.setText("统计列表");
		layout_line = (LinearLayout) view.findViewById(R.id.layout_line);
		layout_pie = (LinearLayout) view.findViewById(R.id.layout_pie);
		layout_line.setOnClickListener(this);
		layout_pie.setOnClickListener(this);
		line_frame = (FrameLayout) view.findViewById(R.id.line_frame);
		pie_frame = (FrameLayout) view.findViewById(R.id.pie_frame);
		lv_line = (ListView) view.findViewById(R.id.lv_line);
		lv_pie = (ListView) view.findViewById(R.id.lv_pie);
		
		lv_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// CAdapter is assigned only after a type "0" load returns rows, so this list has
				// items to tap only once that has happened.
				GoodsList cGoodsList = (GoodsList) CAdapter.getItem(position);
				
				Intent intent=new Intent(activity,C_GoodsDetailActivity.class);
				intent.putExtra("productId", cGoodsList.getProdId());
				startActivity(intent);
			}
		});
		lv_pie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Same pattern as lv_line, but backed by TAdapter, which a type "1" load creates.
				GoodsList cGoodsList = (GoodsList) TAdapter.getItem(position);
				
				Intent intent=new Intent(activity,C_GoodsDetailActivity.class);
				intent.putExtra("productId", cGoodsList.getProdId());
				startActivity(intent);
			}
		});
		
	
	}

	private void initEvents() {
		// On first display only the "0" list is loaded; frame visibility stays as the layout
		// defines it until a tab is tapped.
		goodsListAsyTask asyTask1=new goodsListAsyTask("0");
		asyTask1.execute(0);
	}

	@Override
	public void onClick(View v) {
		// Each tap builds a new task, since an AsyncTask instance can be executed only once.
		switch (v.getId()) {
		case R.id.layout_line:
			line_frame.setVisibility(View.VISIBLE);
			pie_frame.setVisibility(View.GONE);
			goodsListAsyTask asyTask1=new goodsListAsyTask("0");
			asyTask1.execute(0);
			break;
		case R.id.layout_pie:
			line_frame.setVisibility(View.GONE);
			pie_frame.setVisibility(View.VISIBLE);
			goodsListAsyTask asyTask2=new goodsListAsyTask("1");
			asyTask2.execute(0);
			break;
		
		}
	}
	
	/**
	 * The Integer passed to execute is not read; type alone decides which list is fetched and
	 * which ListView receives it.
	 */
	private class goodsListAsyTask extends AsyncTask<Integer, Void, List<GoodsList>>
	{
		String type="";
		public goodsListAsyTask(String type)
		{
			this.type=type;
		}

		@Override
		protected List<GoodsList> doInBackground(Integer... params) {
			return GoodsList.getList(type);
		}
		@Override
		protected void onPostExecute(List<GoodsList> lstObj) {
			// An empty result hides pie_frame for either type and leaves the current adapter in
			// place.
			if (lstObj.isEmpty()) {
				pie_frame.setVisibility(View.GONE);
			}else {
				// A type other than "0" or "1" leaves both lists untouched.
				if (type.equals("1")) {
					TAdapter=new C_TuiHuoAdapter(activity, lstObj);
					lv_pie.setAdapter(TAdapter);
				}else if(type.equals("0")){
					CAdapter=new CaigoupaihangAdapter(activity, lstObj);
					lv_line.setAdapter(CAdapter);
				}
				
			}
			
		}
	}

}
