package com.norteren.kxl.customer.modle;

import android.content.Context;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One goods category. Root categories have pid "0"; a child's pid is its parent's gid.
 */
public class S_GoodsCate {

	private int id;
	private String gid;
	private String goodsCate;
	private String pid;
	private String uid;

	public void setId(int id) {
		this.id = id;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getGoodsCate() {
		return goodsCate;
	}
	public void setGoodsCate(String goodsCate) {
		this.goodsCate = goodsCate;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Parses the category array and replaces the local s_goodsCate rows with it (S_GoodsCateDao
	 * Delete, then Insert for each row), so the caller can rebuild the tree through the DAO.
	 * Malformed text leaves the stored rows as they were.
	 * <p>
	 * JSON keys of each element: {@code gid}, {@code goodsCate}, {@code pid} ("0" for a root),
	 * {@code uid}.
	 */
	public static List<S_GoodsCate> getList(String listStr, Context context) {
		// Filled in full before any database change.
		List<S_GoodsCate> list = new ArrayList<S_GoodsCate>();
		try {
			JSONArray array = new JSONArray(listStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				S_GoodsCate cate = new S_GoodsCate();
				cate.setGid(CommonTool.getJsonString(obj, "gid"));
				cate.setGoodsCate(CommonTool.getJsonString(obj, "goodsCate"));
				cate.setPid(CommonTool.getJsonString(obj, "pid"));
				cate.setUid(CommonTool.getJsonString(obj, "uid"));
				list.add(cate);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns before touching the database, so a malformed reply never wipes the stored
			// categories; the partial rows are not stored.
			return list;
		}
		S_GoodsCateDao dao = new S_GoodsCateDao(context);
		// Delete runs first, so a valid "[]" clears every stored category.
		dao.Delete();
		for (S_GoodsCate cate : list) {
			// Rows go in reply order, one Insert each.
			dao.Insert(cate);
		}
		return list;
	}
}
