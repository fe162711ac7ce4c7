/*
 * Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 2.x: where and how
 * a chart lists its labels. Only the members the app and the stand-in charts use; the defaults
 * (below the chart, square forms) are the library's.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART, BELOW_CHART_LEFT
	}

	public enum LegendForm {
		SQUARE, CIRCLE
	}

	private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	private LegendForm form = LegendForm.SQUARE;
	private float xEntrySpace = 6f;
	private float yEntrySpace = 0f;
	private float formSize = 8f;
	private int textColor = Color.BLACK;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}

	/** Space between entries in a row, in dp. */
	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	/** Space between entries in a column, in dp. */
	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	/** Size of the colour form, in dp. */
	public void setFormSize(float size) {
		formSize = size;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public LegendForm getForm() {
		return form;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public float getYEntrySpace() {
		return yEntrySpace;
	}

	public float getFormSize() {
		return formSize;
	}

	public int getTextColor() {
		return textColor;
	}
}
