package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One bulletin notice.
 */
public class C_Notice {

	private String title;
	private String time;
	private String content;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Parses the listStr array of Bulletin.ashx; malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code title}, {@code time}, {@code content}.
	 */
	public static List<C_Notice> getList(String listStr) {
		// Created first, so a failure returns the notices read before it.
		List<C_Notice> list = new ArrayList<C_Notice>();
		try {
			JSONArray array = new JSONArray(listStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				C_Notice notice = new C_Notice();
				notice.setTitle(CommonTool.getJsonString(obj, "title"));
				// Kept as the server's text; NoticeMainAdapter shows it unformatted.
				notice.setTime(CommonTool.getJsonString(obj, "time"));
				notice.setContent(CommonTool.getJsonString(obj, "content"));
				list.add(notice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
