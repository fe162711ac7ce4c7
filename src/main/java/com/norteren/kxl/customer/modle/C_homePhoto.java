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
 * One home banner photo; the path is relative to the shop host.
 */
public class C_homePhoto {

	private String photoPath;

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Blocking network call on the calling thread; it must not run on the main thread.
	 * <p>
	 * POSTs no parameters to HomePhoto.ashx. Reply: array {@code listStr}; keys of each element:
	 * {@code photoPath}. Any failure gives an empty list.
	 */
	public static List<C_homePhoto> getList() {
		List<C_homePhoto> list = new ArrayList<C_homePhoto>();
		String URL = "http://shop.example/B2Bashx/HomePhoto.ashx";
		// Empty on purpose: the banner request takes no parameters.
		Map<String, String> map = new HashMap<String, String>();
		try {
			String sContent = CommUtils.doPost(URL, map);
			// A reply without listStr gives null, and with it an empty list.
			JSONArray array = CommonTool.getJsonArry(JSONUtil.toObj(sContent), "listStr");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					C_homePhoto photo = new C_homePhoto();
					photo.setPhotoPath(CommonTool.getJsonString(obj, "photoPath"));
					list.add(photo);
				}
			}
		} catch (Exception e) {
			// A network or parse failure returns the photos read so far, often none.
			e.printStackTrace();
		}
		return list;
	}
}
