/*
 * Checks the shop earnings screen, reached from the menu, against a reset server. It has three
 * tabs: today's sales ranking, a line chart for the month and a pie chart of shares. Each tab is
 * filled from its own server request, so every check first waits for that view's data to appear.
 * The tests cover the seeded figures, tabs tapped before any reply arrives, share values worked
 * from a single order, and a month with no order lines, where each tab shows a toast and keeps no
 * data.
 */
package com.norteren.kxl.shop.activity;

import static com.norteren.kxl.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.norteren.kxl.R;
import com.norteren.kxl.TestSupport;
import com.norteren.kxl.shop.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/** Opens the screen from the shop menu's 收益图表 tile. */
	private EarningsReportsActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ly_shouyi).performClick();
		return Robolectric.buildActivity(EarningsReportsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void tabsShowTodaysRankingTheMonthLineAndTheShares() throws Exception {
		EarningsReportsActivity a = open();
		// Today's ranking loads as soon as the screen opens, without a tab tap.
		ListView lv = (ListView) a.findViewById(R.id.lv_statis_today);
		TestSupport.waitUntil(() -> lv.getAdapter() != null);
		// today: orders SO20260002, 04 and 06; cola 2+2 and apple juice 4 lead (tie by id)
		assertEquals(6, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("1. 可口可乐", text(first, android.R.id.text1));
		// android.R.id.text1 carries the rank and name, text2 the quantity sold.
		assertEquals("销量：4瓶", text(first, android.R.id.text2));
		assertEquals("6. 奶糖", text(lv.getAdapter().getView(5, null, lv), android.R.id.text1));

		// Each tab tap shows its own frame and hides the one shown before.
		a.findViewById(R.id.layout_month).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.today_frame).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.month_frame).getVisibility());
		LineChart line = (LineChart) a.findViewById(R.id.month_fg);
		TestSupport.waitUntil(() -> line.getData() != null);
		LineData data = line.getData();
		// a point for every day from the 1st to today, none sold counting 0
		LocalDate today = LocalDate.now();
		// One x value per day so far, so the last index is the day of month minus one; on the 9th
		// there are 9 points and index 8 is labelled 09号.
		assertEquals(today.getDayOfMonth(), data.getXVals().size());
		int last = today.getDayOfMonth() - 1;
		assertEquals(String.format("%02d号", today.getDayOfMonth()), data.getXVals().get(last));
		// Today's point on the line is 14.
		assertEquals(14f, data.getDataSets().get(0).getYVals().get(last).getVal(), 0.001f);

		a.findViewById(R.id.layout_bizhong).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.month_frame).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bizhong_frame).getVisibility());
		PieChart pie = (PieChart) a.findViewById(R.id.bizhong_fg);
		TestSupport.waitUntil(() -> pie.getData() != null);
		assertTrue(pie.getData().getXVals().contains("可口可乐"));
		// The pie values are percentages, so they add up to 100.
		assertEquals(100f, pie.getData().getYValueSum(), 0.01f);
	}

	@Test
	public void tabsTappedBeforeTheRepliesComeEachGetTheirOwn() throws Exception {
		EarningsReportsActivity a = open();
		// Both tabs are tapped before any reply; each view must still end up with its own data
		// rather than another tab's.
		a.findViewById(R.id.layout_month).performClick();
		a.findViewById(R.id.layout_bizhong).performClick();
		ListView lv = (ListView) a.findViewById(R.id.lv_statis_today);
		LineChart line = (LineChart) a.findViewById(R.id.month_fg);
		PieChart pie = (PieChart) a.findViewById(R.id.bizhong_fg);
		TestSupport.waitUntil(() -> lv.getAdapter() != null && line.getData() != null && pie.getData() != null);
		assertEquals(6, lv.getAdapter().getCount());
		assertEquals(100f, pie.getData().getYValueSum(), 0.01f);
	}

	@Test
	public void sharesAreEachProductsPartOfTheMonthsQuantity() throws Exception {
		// Leaves only the lines of one order, so every share can be worked out by hand.
		ShopServer.update("DELETE FROM order_line WHERE order_code <> 'SO20260006'");
		EarningsReportsActivity a = open();
		ListView lv = (ListView) a.findViewById(R.id.lv_statis_today);
		TestSupport.waitUntil(() -> lv.getAdapter() != null);
		a.findViewById(R.id.layout_bizhong).performClick();
		PieChart pie = (PieChart) a.findViewById(R.id.bizhong_fg);
		TestSupport.waitUntil(() -> pie.getData() != null);
		// today's SO20260006: 4 apple juice and 2 cola
		assertEquals("[苹果汁, 可口可乐]", pie.getData().getXVals().toString());
		Entry juice = pie.getData().getDataSet().getYVals().get(0);
		// Apple juice is 4 of the 6 units, 4 / 6 × 100 = 66.67, and is the first slice.
		assertEquals(200f / 3, juice.getVal(), 0.01f);
		assertEquals(100f, pie.getData().getYValueSum(), 0.001f);
	}

	@Test
	public void anEmptyMonthSaysNoData() throws Exception {
		// With no order lines, every tab's request comes back empty.
		ShopServer.update("DELETE FROM order_line");
		EarningsReportsActivity a = open();
		TestSupport.waitForToast("暂无数据");
		assertNull(((ListView) a.findViewById(R.id.lv_statis_today)).getAdapter());
		// Reset before each tab so the toast waited for is one shown after that tab's tap, not the
		// previous tab's.
		ShadowToast.reset();
		a.findViewById(R.id.layout_month).performClick();
		TestSupport.waitForToast("暂无数据");
		assertNull(((LineChart) a.findViewById(R.id.month_fg)).getData());
		ShadowToast.reset();
		a.findViewById(R.id.layout_bizhong).performClick();
		TestSupport.waitForToast("暂无数据");
		assertNull(((PieChart) a.findViewById(R.id.bizhong_fg)).getData());
	}
}
