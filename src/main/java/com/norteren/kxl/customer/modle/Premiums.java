package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One free gift of a promotion (the B2BArrPro array). It has the same name/num/prodId shape and
 * keys as GoodsList, but cannot extend it: GoodsList.getList(String) is a network call whose
 * static signature would clash with this parser.
 */
public class Premiums {

	private String name;
	private String num;
	private String prodId;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getProdId() {
		return prodId;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	/**
	 * Parses the gift array; malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code name} (gift name), {@code num} (gift count text),
	 * {@code prodId} (the gift's product id, opened in the goods detail).
	 */
	public static List<Premiums> getList(String json) {
		List<Premiums> list = new ArrayList<Premiums>();
		try {
			// Any exception ends parsing, leaving the gifts read before it.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Premiums premiums = new Premiums();
				premiums.setName(CommonTool.getJsonString(obj, "name"));
				// The count stays text; convert it where arithmetic is needed.
				premiums.setNum(CommonTool.getJsonString(obj, "num"));
				// Opened in the goods detail screen, so it must be a product id.
				premiums.setProdId(CommonTool.getJsonString(obj, "prodId"));
				list.add(premiums);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
