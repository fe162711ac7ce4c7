/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart 2.x (no registry
 * here serves the library): a plain view that keeps the LineData it is given and draws each data
 * set as a polyline with its points, the x labels, a legend and the description. No animation,
 * drag or zoom: animateX draws the final state at once.
 */
package com.github.mikephil.charting.charts;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

	private LineData data;
	private final Legend legend = new Legend();
	/**
	 * Empty by default, so nothing is drawn until a description is set. The library's charts show
	 * the word "Description" until then.
	 */
	private String description = "";
	private String noDataTextDescription;
	private boolean drawBorders, drawGridBackground = true;
	private int gridBackgroundColor = Color.rgb(240, 240, 240);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(LineData data) { this.data = data; invalidate(); }

	/** The data shown, or null. */
	public LineData getData() { return data; }

	public Legend getLegend() { return legend; }

	public void setDescription(String description) { this.description = description; invalidate(); }

	/** Second line of the text shown while there is no data. */
	public void setNoDataTextDescription(String text) { noDataTextDescription = text; invalidate(); }

	public void setDrawBorders(boolean enabled) { drawBorders = enabled; invalidate(); }

	public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }

	public void setGridBackgroundColor(int color) { gridBackgroundColor = color; invalidate(); }

	/** Accepted for the API; the stand-in has no touch, drag, scale or pinch handling. */
	public void setTouchEnabled(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	/** No animation in the stand-in: the chart is drawn in its final state. */
	public void animateX(int durationMillis) { invalidate(); }

	/**
	 * No y axes, grid lines or axis labels are drawn here, whereas the library's LineChart draws a
	 * left and a right y axis by default.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float min = 0, max = 0;
		int count = 0;
		boolean empty = true;
		if (data != null) {
			count = data.getXVals().size();
			for (LineDataSet set : data.getDataSets()) {
				for (Entry e : set.getYVals()) {
					min = Math.min(min, e.getVal());
					max = Math.max(max, e.getVal());
					count = Math.max(count, e.getXIndex() + 1);
					empty = false;
				}
			}
		}
		paint.setStyle(Paint.Style.FILL);
		if (empty) {
			paint.setColor(Color.rgb(247, 189, 51));
			paint.setTextSize(12 * density);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
			if (noDataTextDescription != null) {
				canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 16 * density, paint);
			}
			return;
		}
		if (max == min) {
			max = min + 1;
		}
		List<String> labels = new ArrayList<String>();
		List<Integer> colors = new ArrayList<Integer>();
		for (LineDataSet set : data.getDataSets()) {
			labels.add(set.getLabel());
			colors.add(set.getColor());
		}
		RectF area = LegendPainter.draw(canvas, legend, labels, colors, getWidth(), getHeight(), density, paint);
		float pad = 16 * density;
		RectF plot = new RectF(area.left + pad, area.top + pad, area.right - pad, area.bottom - 2 * pad);
		if (drawGridBackground) {
			paint.setColor(gridBackgroundColor);
			canvas.drawRect(plot, paint);
		}
		if (drawBorders) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(density);
			paint.setColor(Color.BLACK);
			canvas.drawRect(plot, paint);
			paint.setStyle(Paint.Style.FILL);
		}
		float step = count > 1 ? plot.width() / (count - 1) : 0;
		float left = count > 1 ? plot.left : plot.centerX();
		// X labels under the plot.
		paint.setColor(legend.getTextColor());
		paint.setTextSize(10 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < data.getXVals().size(); i++) {
			canvas.drawText(data.getXVals().get(i), left + i * step, plot.bottom + pad, paint);
		}
		for (LineDataSet set : data.getDataSets()) {
			Path line = new Path();
			List<Entry> entries = set.getYVals();
			for (int i = 0; i < entries.size(); i++) {
				float x = left + entries.get(i).getXIndex() * step;
				float y = plot.bottom - (entries.get(i).getVal() - min) / (max - min) * plot.height();
				if (i == 0) {
					line.moveTo(x, y);
				} else {
					line.lineTo(x, y);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(set.getLineWidth() * density);
			paint.setColor(set.getColor());
			canvas.drawPath(line, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(set.getCircleColor());
			for (Entry e : entries) {
				float y = plot.bottom - (e.getVal() - min) / (max - min) * plot.height();
				canvas.drawCircle(left + e.getXIndex() * step, y, set.getCircleSize() * density, paint);
				// The value above its point, so that the count can be read.
				canvas.drawText(String.valueOf(Math.round(e.getVal())), left + e.getXIndex() * step,
						y - 2 * set.getCircleSize() * density, paint);
			}
		}
		if (description != null && description.length() > 0) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(9 * density);
			canvas.drawText(description, getWidth() - 8 * density, getHeight() - 8 * density, paint);
		}
	}
}
