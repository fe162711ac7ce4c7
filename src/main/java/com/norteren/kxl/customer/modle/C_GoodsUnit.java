package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One sales unit a product can be bought in.
 */
public class C_GoodsUnit {

	private String productUnit;

	public String getProductUnit() {
		return productUnit;
	}
	public void setProductUnit(String productUnit) {
		this.productUnit = productUnit;
	}

	/**
	 * Parses the prodUnitList array of shop_GoodsSearch.ashx; malformed text gives the rows read
	 * so far.
	 * <p>
	 * JSON keys of each element: {@code productUnit}.
	 */
	public static List<C_GoodsUnit> getList(String json) {
		// Created first, so a parse failure returns the units read before it.
		List<C_GoodsUnit> list = new ArrayList<C_GoodsUnit>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				C_GoodsUnit unit = new C_GoodsUnit();
				// Shown as a grid label by GoodsUnitAdapter.
				unit.setProductUnit(CommonTool.getJsonString(obj, "productUnit"));
				list.add(unit);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
