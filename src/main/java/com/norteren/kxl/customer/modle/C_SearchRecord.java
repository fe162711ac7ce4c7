/*
 * Plain holder of a row id, product id and product name; the id can only be set, the other two
 * have getters and setters.
 */
package com.norteren.kxl.customer.modle;

/**
 * One row read and written by C_SearchRecordDao.
 */
public class C_SearchRecord {

	private int id;
	private String prodId;
	private String prodName;

	public void setId(int id) {
		this.id = id;
	}
	public String getProdId() {
		return prodId;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
}
