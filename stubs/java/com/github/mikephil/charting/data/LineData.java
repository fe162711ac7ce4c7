/*
 * Stand-in for com.github.mikephil.charting.data.LineData of MPAndroidChart 2.x: x labels and the
 * line data sets. Only the members the app and the stand-in LineChart use.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

	private final List<String> xVals;
	private final List<LineDataSet> dataSets;

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		this.xVals = xVals != null ? xVals : new ArrayList<String>();
		this.dataSets = dataSets != null ? dataSets : new ArrayList<LineDataSet>();
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<LineDataSet> getDataSets() {
		return dataSets;
	}
}
