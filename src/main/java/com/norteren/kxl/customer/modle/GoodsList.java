/*
 * Holds one item of an order goods list and fetches the whole list from the server in getList.
 * getList posts the user id, user area and the given type, reads the listStr array from the JSON
 * reply, and turns each element into a GoodsList from its name, num, Pictures, prodUnit and prodId
 * keys.
 */
package com.norteren.kxl.customer.modle;

import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.CommUtils;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsList {
	
	/**
	 * getList never sets id, so fetched items keep 0.
	 */
	private int id;
	private String name;
	private String num;
	/**
	 * Filled from the Pictures key of the reply.
	 */
	private String goodphoto;
	private String prodUnit;
	private String prodId;
	
	
	
	public String getProdId() {
		return prodId;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public String getProdUnit() {
		return prodUnit;
	}
	public void setProdUnit(String prodUnit) {
		this.prodUnit = prodUnit;
	}
	public String getGoodphoto() {
		return goodphoto;
	}
	public void setGoodphoto(String goodphoto) {
		this.goodphoto = goodphoto;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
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
	public static List<GoodsList> getList(String type){
		List<GoodsList> list = new ArrayList<GoodsList>();
		GoodsList goods;
		String URL = "http://api.example/B2Bashx/orderGoodsList.ashx";
		Map<String,String> map = new HashMap<String,String>();
		// User id and area are read from MyApplication at call time, so they reflect whatever the
		// application holds when getList runs.
		map.put("uid", MyApplication.getInstance().getUserId_2());
		map.put("userArea", MyApplication.getInstance().getUser_area());
		map.put("type", type);
		String sContent;
		JSONArray array;
		JSONObject obj;
		try {
			sContent = CommUtils.doPost(URL, map);
			array = CommonTool.getJsonArry(JSONUtil.toObj(sContent),"listStr");
			// A null or empty listStr array skips the loop and an empty list is returned.
			if(array!=null && array.length()>0){
				for(int i=0;i<array.length();i++){
					goods = new GoodsList();
					obj = array.getJSONObject(i);
					goods.setName(CommonTool.getJsonString(obj, "name"));
					goods.setNum(CommonTool.getJsonString(obj, "num"));
					goods.setGoodphoto(CommonTool.getJsonString(obj, "Pictures"));
					goods.setProdUnit(CommonTool.getJsonString(obj, "prodUnit"));
					goods.setProdId(CommonTool.getJsonString(obj, "prodId"));
					list.add(goods);
				}
			}
		} catch (Exception e) {
			// A failed request or bad element ends parsing; items added before it stay in the
			// returned list, so the caller gets a partial or empty list rather than an exception.
			e.printStackTrace();
		}
		return list;
	}
	
	

}
