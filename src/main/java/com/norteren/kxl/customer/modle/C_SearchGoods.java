/*
 * Plain holder of one saved search: the row id, the uid it belongs to and the search text; the id
 * has a setter but no getter.
 */
package com.norteren.kxl.customer.modle;

/**
 * One search-history entry of the Tab_search table (see C_SearchDao).
 */
public class C_SearchGoods {

	private int id;
	private String uid;
	private String seaarch_txt;

	public void setId(int id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSeaarch_txt() {
		return seaarch_txt;
	}
	public void setSeaarch_txt(String seaarch_txt) {
		this.seaarch_txt = seaarch_txt;
	}
}
