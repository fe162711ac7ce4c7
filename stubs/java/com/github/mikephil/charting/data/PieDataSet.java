/*
 * Stand-in for com.github.mikephil.charting.data.PieDataSet of MPAndroidChart 2.x: the slice values
 * with their label and colours. Only the members the app and the stand-in PieChart use.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

public class PieDataSet {

	private final List<Entry> yVals;
	private final String label;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace;

	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals != null ? yVals : new ArrayList<Entry>();
		this.label = label;
	}

	/** Gap between slices, in degrees. */
	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors != null ? colors : new ArrayList<Integer>();
	}

	/** Accepted for the API; the stand-in has no slice selection. */
	public void setSelectionShift(float shift) {
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	/** Colour of slice index; the colours repeat when there are fewer than slices. */
	public int getColor(int index) {
		// With no colours set, every slice is grey here. The library's data set starts with one
		// default colour.
		return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
	}

	public float getSliceSpace() {
		return sliceSpace;
	}
}
