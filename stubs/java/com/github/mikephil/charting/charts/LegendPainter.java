/*
 * Part of the stand-in for MPAndroidChart 2.x (no registry here serves the library): draws a
 * Legend for the stand-in charts. Package-private helper, not a library class.
 */
package com.github.mikephil.charting.charts;

import java.util.List;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.Legend;

final class LegendPainter {

	private LegendPainter() {
	}

	/** Draws one form and label per entry and returns the area left for the chart. */
	static RectF draw(Canvas canvas, Legend legend, List<String> labels, List<Integer> colors,
			float width, float height, float density, Paint paint) {
		float form = legend.getFormSize() * density;
		float gap = 5 * density;
		float pad = 8 * density;
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.LEFT);
		float textHeight = paint.getTextSize();
		boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
		float maxText = 0;
		for (String label : labels) {
			maxText = Math.max(maxText, paint.measureText(String.valueOf(label)));
		}
		float x = right ? width - pad - form - gap - maxText : pad;
		float y = right ? pad + textHeight : height - pad;
		for (int i = 0; i < labels.size(); i++) {
			String label = String.valueOf(labels.get(i));
			paint.setColor(i < colors.size() ? colors.get(i) : legend.getTextColor());
			float cy = y - textHeight / 3;
			if (legend.getForm() == Legend.LegendForm.CIRCLE) {
				canvas.drawCircle(x + form / 2, cy, form / 2, paint);
			} else {
				canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint);
			}
			paint.setColor(legend.getTextColor());
			canvas.drawText(label, x + form + gap, y, paint);
			if (right) {
				y += textHeight + legend.getYEntrySpace() * density;
			} else {
				x += form + gap + paint.measureText(label) + legend.getXEntrySpace() * density;
			}
		}
		if (labels.isEmpty()) {
			return new RectF(0, 0, width, height);
		}
		return right ? new RectF(0, 0, width - 2 * pad - form - gap - maxText, height)
				: new RectF(0, 0, width, height - textHeight - 2 * pad);
	}
}
