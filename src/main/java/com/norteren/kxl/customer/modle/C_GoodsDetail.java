/*
 * Holds the details of one product as plain fields with getters and setters, with no parsing or
 * storage logic. Every value except id is kept as a string, including the market price and the
 * colour and model lists, so callers must convert them before doing arithmetic or splitting lists.
 * The setters assign the capitalised fields directly without using this.
 */
package com.norteren.kxl.customer.modle;

/**
 * @ClassName: C_GoodsDetail
 * @Description: 产品详情
 */
public class C_GoodsDetail {

	/**
	 * Numeric id kept apart from the string productsId; nothing in this class links the two.
	 */
	private int id;
	private String productsId;
	private String ProductsName;
	private String ProductsType;
	private String WorkUnit;
	private String Pictures;
	private String Specifications;
	private String Coding;
	private String BarCode;
	private String ProductInformation;
	/**
	 * Price stays text, so comparing or adding prices needs a parse first.
	 */
	private String MarketPrice;
	/**
	 * The colours stay as one string; any splitting into a list happens outside this class.
	 */
	private String productColorList; // 颜色
	private String productModleList; // 型号

	public String getProductsId() {
		return productsId;
	}

	public void setProductsId(String productsId) {
		this.productsId = productsId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProductsName() {
		return ProductsName;
	}

	public void setProductsName(String productsName) {
		ProductsName = productsName;
	}

	public String getProductsType() {
		return ProductsType;
	}

	public void setProductsType(String productsType) {
		ProductsType = productsType;
	}

	public String getWorkUnit() {
		return WorkUnit;
	}

	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}

	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	public String getSpecifications() {
		return Specifications;
	}

	public void setSpecifications(String specifications) {
		Specifications = specifications;
	}

	public String getCoding() {
		return Coding;
	}

	public void setCoding(String coding) {
		Coding = coding;
	}

	public String getBarCode() {
		return BarCode;
	}

	public void setBarCode(String barCode) {
		BarCode = barCode;
	}

	public String getProductInformation() {
		return ProductInformation;
	}

	public void setProductInformation(String productInformation) {
		ProductInformation = productInformation;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getProductColorList() {
		return productColorList;
	}

	public void setProductColorList(String productColorList) {
		this.productColorList = productColorList;
	}

	public String getProductModleList() {
		return productModleList;
	}

	public void setProductModleList(String productModleList) {
		this.productModleList = productModleList;
	}

}
