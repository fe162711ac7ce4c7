/*
 * Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart 2.x (no registry here
 * serves the library): one value at an x index. Only the members the app and the stand-in charts use.
 */
package com.github.mikephil.charting.data;

public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
