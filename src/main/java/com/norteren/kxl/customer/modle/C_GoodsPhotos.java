package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One photo of a product; the path is appended to "http://shop.example", so it starts with "/".
 */
public class C_GoodsPhotos {

	private String photoPath;

	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Parses the Pictures array of shop_GoodsSearch.ashx; malformed text gives the rows read so
	 * far.
	 * <p>
	 * JSON keys of each element: {@code photoPath}.
	 */
	public static List<C_GoodsPhotos> getList(String json) {
		// Created first, so a parse failure returns the photos already read.
		List<C_GoodsPhotos> list = new ArrayList<C_GoodsPhotos>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				C_GoodsPhotos photo = new C_GoodsPhotos();
				// Appended to the shop host as it stands, so it must start with "/".
				photo.setPhotoPath(CommonTool.getJsonString(obj, "photoPath"));
				list.add(photo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
