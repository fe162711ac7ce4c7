/*
 * Stand-in for com.github.mikephil.charting.data.PieData of MPAndroidChart 2.x: slice labels
 * (x values) and one data set. Only the members the app and the stand-in PieChart use.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {

	private final List<String> xVals;
	private final PieDataSet dataSet;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals != null ? xVals : new ArrayList<String>();
		this.dataSet = dataSet;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	/** Sum of the slice values. */
	public float getYValueSum() {
		float sum = 0;
		if (dataSet != null) {
			for (Entry e : dataSet.getYVals()) {
				sum += e.getVal();
			}
		}
		return sum;
	}
}
