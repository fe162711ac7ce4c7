/*
 * Models one entry of the product list and downloads the whole list from the server. getList posts
 * a single form field, reads the JSON object in the reply, and takes its "listStr" array. It
 * builds one C_GoodsList per element, copying the name, category, unit, brand, cost and picture as
 * strings. Any failure in the request or in parsing is printed and ends the loop, and the items
 * built so far are returned.
 */
package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommUtils;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: C_GoodsList
 * @Description:产品列表
 */
public class C_GoodsList {

	/**
	 * Never set by getList, so downloaded items keep 0.
	 */
	private int id;
	private String ProductsName;
	private String Category;
	private String WorkUnit;
	private String Brand;
	private String Cost;
	private String Pictures;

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

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public String getWorkUnit() {
		return WorkUnit;
	}

	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getCost() {
		return Cost;
	}

	public void setCost(String cost) {
		Cost = cost;
	}

	public String getPictures() {
		return Pictures;
	}

	public void setPictures(String pictures) {
		Pictures = pictures;
	}

	/*******************************************************************************
	 * @Title:从服务器下载产品列表
	 ******************************************************************************/

	public static List<C_GoodsList> getList() {
		String URL = "http://shop-backend.example/ashx/DownLoadDatas.ashx";
		List<C_GoodsList> list = new ArrayList<C_GoodsList>();
		Map<String, String> params = new HashMap<String, String>();
		// The request carries only this one parameter, "listStr" with the value "Tab_customerStr".
		params.put("listStr", "Tab_customerStr");
		try {
			String sContent = CommUtils.doPost(URL, params);
			JSONObject jsonobj = JSONUtil.toObj(sContent);
			// The null test covers getJsonArry returning nothing for a missing key, which yields
			// an empty list.
			JSONArray array = CommonTool.getJsonArry(jsonobj, "listStr");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					C_GoodsList c_GoodsList = new C_GoodsList();
					JSONObject obj = array.getJSONObject(i);
					// The product name is taken from the JSON key "companyName", not from a key
					// named after products.
					c_GoodsList.setProductsName(CommonTool.getJsonString(obj, "companyName"));
					c_GoodsList.setCategory(CommonTool.getJsonString(obj, "Category"));
					c_GoodsList.setWorkUnit(CommonTool.getJsonString(obj, "WorkUnit"));
					c_GoodsList.setBrand(CommonTool.getJsonString(obj, "Brand"));
					// Cost is kept as text, for example "12.50", with no number check.
					c_GoodsList.setCost(CommonTool.getJsonString(obj, "Cost"));
					c_GoodsList.setPictures(CommonTool.getJsonString(obj, "Pictures"));
					list.add(c_GoodsList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
