/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart 2.x (no registry
 * here serves the library): a plain view that keeps the PieData it is given and draws it as
 * slices with their labels and values, a hole with centre text, a legend and the description.
 * No animation or touch rotation: animateXY draws the final state at once.
 */
package com.github.mikephil.charting.charts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

	private PieData data;
	private final Legend legend = new Legend();
	/**
	 * Empty by default here. The library shows "Description" unless one is set.
	 */
	private String description = "";
	private String centerText;
	private boolean holeTransparent, drawCenterText = true, drawHole = true, usePercentValues;
	private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) { this.data = data; invalidate(); }

	/** The data shown, or null. */
	public PieData getData() { return data; }

	public Legend getLegend() { return legend; }

	public void setHoleColorTransparent(boolean transparent) { holeTransparent = transparent; invalidate(); }

	/** Hole radius in percent of the pie radius. */
	public void setHoleRadius(float percent) { holeRadius = percent; invalidate(); }

	/** Radius of the translucent ring around the hole, in percent of the pie radius. */
	public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; invalidate(); }

	public void setDescription(String description) { this.description = description; invalidate(); }

	public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; invalidate(); }

	public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; invalidate(); }

	/** Angle in degrees where the first slice starts (0 = three o'clock, clockwise). */
	public void setRotationAngle(float angle) { rotationAngle = angle; invalidate(); }

	/** Accepted for the API; the stand-in does not rotate by touch. */
	public void setRotationEnabled(boolean enabled) {
	}

	/** Label slices with their share of the total in percent instead of the raw value. */
	public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; invalidate(); }

	public void setCenterText(String text) { centerText = text; invalidate(); }

	/** No animation in the stand-in: the chart is drawn in its final state. */
	public void animateXY(int durationX, int durationY) { invalidate(); }

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float total = data != null ? data.getYValueSum() : 0;
		PieDataSet set = data != null ? data.getDataSet() : null;
		if (set == null || total <= 0) {
			paint.setColor(Color.rgb(247, 189, 51));
			paint.setTextSize(12 * density);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		List<Entry> entries = set.getYVals();
		List<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < data.getXVals().size(); i++) {
			colors.add(set.getColor(i));
		}
		RectF area = LegendPainter.draw(canvas, legend, data.getXVals(), colors, getWidth(), getHeight(), density, paint);
		float radius = Math.min(area.width(), area.height()) / 2 - 8 * density;
		if (radius <= 0) {
			return;
		}
		float cx = area.centerX(), cy = area.centerY();
		float inner = drawHole ? radius * holeRadius / 100f : 0;
		RectF outerOval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		RectF innerOval = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * density);
		float angle = rotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float sweep = 360f * e.getVal() / total;
			float space = Math.min(set.getSliceSpace(), sweep);
			Path slice = new Path();
			slice.arcTo(outerOval, angle + space / 2, sweep - space);
			if (inner > 0) {
				slice.arcTo(innerOval, angle + sweep - space / 2, -(sweep - space));
			} else {
				slice.lineTo(cx, cy);
			}
			slice.close();
			paint.setColor(set.getColor(i));
			canvas.drawPath(slice, paint);
			// Label and value in the middle of the slice.
			double mid = Math.toRadians(angle + sweep / 2);
			float r = inner > 0 ? (radius + inner) / 2 : radius * 0.65f;
			float lx = cx + (float) (r * Math.cos(mid)), ly = cy + (float) (r * Math.sin(mid));
			String value = usePercentValues ? String.format(Locale.US, "%.1f %%", e.getVal() / total * 100)
					: String.format(Locale.US, "%.1f", e.getVal());
			int x = e.getXIndex();
			paint.setColor(Color.BLACK);
			if (x >= 0 && x < data.getXVals().size()) {
				canvas.drawText(data.getXVals().get(x), lx, ly, paint);
			}
			canvas.drawText(value, lx, ly + paint.getTextSize(), paint);
			angle += sweep;
		}
		if (drawHole && transparentCircleRadius > holeRadius) {
			paint.setColor(Color.argb(100, 255, 255, 255));
			Path ring = new Path();
			ring.setFillType(Path.FillType.EVEN_ODD);
			ring.addCircle(cx, cy, radius * transparentCircleRadius / 100f, Path.Direction.CW);
			ring.addCircle(cx, cy, inner, Path.Direction.CW);
			canvas.drawPath(ring, paint);
		}
		if (drawHole && !holeTransparent) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, inner, paint);
		}
		paint.setColor(Color.BLACK);
		if (drawHole && drawCenterText && centerText != null) {
			paint.setTextSize(12 * density);
			canvas.drawText(centerText, cx, cy + paint.getTextSize() / 3, paint);
		}
		if (description != null && description.length() > 0) {
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(9 * density);
			canvas.drawText(description, getWidth() - 8 * density, getHeight() - 8 * density, paint);
		}
	}
}
