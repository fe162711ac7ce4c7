package com.norteren.kxl.customer.modle;

/**
 * One collected (favourite) product, a row of the C_CollectionGoods table.
 */
public class C_CollectionGoods {

	private int id;
	/**
	 * The product id is kept as text.
	 */
	private String prodID;

	public void setId(int id) {
		this.id = id;
	}
	public String getProdID() {
		return prodID;
	}
	public void setProdID(String prodID) {
		this.prodID = prodID;
	}
}
