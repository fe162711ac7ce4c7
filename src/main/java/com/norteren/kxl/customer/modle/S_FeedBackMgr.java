package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One feedback record the user sent (title and content, as FeedBackActivity uploads them, and
 * when).
 */
public class S_FeedBackMgr {

	private String tit;
	private String content;
	private String time;

	public String getTit() {
		return tit;
	}
	public String getTime() {
		return time;
	}
	public void setTit(String tit) {
		this.tit = tit;
	}
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Parses the array under {@code key} of a whole shop_feedBackMgr.ashx reply; a missing array
	 * or malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code tit}, {@code content}, {@code time}.
	 */
	public static List<S_FeedBackMgr> getList(String res, String key) {
		List<S_FeedBackMgr> list = new ArrayList<S_FeedBackMgr>();
		try {
			// Takes the whole reply and picks the array under key, unlike the other parsers, which
			// take the array text itself.
			JSONArray array = CommonTool.getJsonArry(JSONUtil.toObj(res), key);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					S_FeedBackMgr feedBack = new S_FeedBackMgr();
					feedBack.setTit(CommonTool.getJsonString(obj, "tit"));
					feedBack.setContent(CommonTool.getJsonString(obj, "content"));
					// Set on the field directly because the class has no time setter.
					feedBack.time = CommonTool.getJsonString(obj, "time");
					list.add(feedBack);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
