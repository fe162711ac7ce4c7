/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart 2.x: one line's
 * values, label and look. Only the members the app and the stand-in LineChart use.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

public class LineDataSet {

	private final List<Entry> yVals;
	private final String label;
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private int color = Color.rgb(140, 234, 255);
	private int circleColor = Color.rgb(140, 234, 255);

	public LineDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals != null ? yVals : new ArrayList<Entry>();
		this.label = label;
	}

	/** Line width in dp. */
	public void setLineWidth(float width) {
		lineWidth = width;
	}

	/** Radius of the point circles in dp. */
	public void setCircleSize(float size) {
		circleSize = size;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	/** Accepted for the API; the stand-in draws no highlight. */
	public void setHighLightColor(int color) {
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public int getColor() {
		return color;
	}

	public int getCircleColor() {
		return circleColor;
	}
}
