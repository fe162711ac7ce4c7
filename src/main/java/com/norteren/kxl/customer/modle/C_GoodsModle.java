package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One model (型号) of a product with its own price and promotion price. Prices are kept as the
 * server's text; an empty promotion price means none.
 */
public class C_GoodsModle {

	private String productModle;
	private String modle_price;
	private String promotion_price;

	public String getProductModle() {
		return productModle;
	}
	public void setProductModle(String productModle) {
		this.productModle = productModle;
	}
	public String getModle_price() {
		return modle_price;
	}
	public void setModle_price(String modle_price) {
		this.modle_price = modle_price;
	}
	public String getPromotion_price() {
		return promotion_price;
	}
	public void setPromotion_price(String promotion_price) {
		this.promotion_price = promotion_price;
	}

	/**
	 * Parses the saleCar_prodModle array of shop_GoodsSearch.ashx; malformed text gives the rows
	 * read so far.
	 * <p>
	 * JSON keys of each element: {@code productModle}, {@code modle_price},
	 * {@code promotion_price} ("" when the model has no promotion price).
	 */
	public static List<C_GoodsModle> getList(String json) {
		// Created before parsing, so a failure part way returns the models added so far.
		List<C_GoodsModle> list = new ArrayList<C_GoodsModle>();
		try {
			// Any exception, including text that is not an array, ends parsing here.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// An element that is not an object stops the loop at that index.
				JSONObject obj = array.getJSONObject(i);
				C_GoodsModle modle = new C_GoodsModle();
				modle.setProductModle(CommonTool.getJsonString(obj, "productModle"));
				modle.setModle_price(CommonTool.getJsonString(obj, "modle_price"));
				// Kept as text; "" means no promotion, so it must not be parsed as a number
				// unchecked.
				modle.setPromotion_price(CommonTool.getJsonString(obj, "promotion_price"));
				list.add(modle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
