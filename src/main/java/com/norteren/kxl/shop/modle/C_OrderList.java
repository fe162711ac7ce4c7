/*
 * Holds one order, with code, customer name, total price, status and time all kept as strings, and
 * builds lists of orders from JSON. getList parses a JSON array text. getListByType posts the user
 * id and a type to the order service and reads the array under listStr in the reply. Both copy the
 * same five fields per element, and neither fills id, which stays 0. On a parse or request error
 * both print the trace and return the orders read up to that point, possibly none.
 */
package com.norteren.kxl.shop.modle;

import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.CommUtils;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C_OrderList {
	
	private int id;
	/** 订单编号 */
	private String order_Code;
	/** 订单名称 */
	private String order_CustomerName;
	/** 订单总金额 */
	private String order_TotalPrice;
	/** 订单状态 */
	private String order_status;
	/** 时间 */
	private String order_time;
	
	
	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getOrder_Code() {
		return order_Code;
	}
	
	public void setOrder_Code(String order_Code) {
		this.order_Code = order_Code;
	}
	
	public String getOrder_CustomerName() {
		return order_CustomerName;
	}
	
	public void setOrder_CustomerName(String order_CustomerName) {
		this.order_CustomerName = order_CustomerName;
	}
	
	public String getOrder_TotalPrice() {
		return order_TotalPrice;
	}
	
	public void setOrder_TotalPrice(String order_TotalPrice) {
		this.order_TotalPrice = order_TotalPrice;
	}
	
	public String getOrder_status() {
		return order_status;
	}
	
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public static List<C_OrderList> getList(String res) {
		List<C_OrderList> list = new ArrayList<C_OrderList>();
		try {
			// A text that is not a JSON array throws JSONException, which is caught below and
			// yields an empty list.
			JSONArray arry = new JSONArray(res);

			if (arry == null || arry.length() <= 0) {
				return list;
			}

			for (int i = 0; i < arry.length(); i++) {
				C_OrderList ol = new C_OrderList();
				// getJSONObject throws if an element is not an object, which ends the loop with
				// the orders added so far.
				JSONObject json = arry.getJSONObject(i);
				
				ol.setOrder_Code(CommonTool.getJsonString(json, "order_Code"));
				ol.setOrder_CustomerName(CommonTool.getJsonString(json,
						"order_CustomerName"));
				ol.setOrder_TotalPrice(CommonTool.getJsonString(json,
						"order_TotalPrice"));
				ol.setOrder_status(CommonTool.getJsonString(json,
						"order_status"));
				ol.setOrder_time(CommonTool.getJsonString(json,
						"order_time"));
				list.add(ol);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return list;
	}

	// 按类型从服务器获取订单列表
	public static List<C_OrderList> getListByType(String type) {
		// Created before the request, so a failed call still returns an empty list and never null.
		List<C_OrderList> c_OrderList = new ArrayList<C_OrderList>();
		String URL = "http://shop.example/supermarketashx/supermarkorder.ashx";
		Map<String, String> paramters = new HashMap<String, String>();
		// The current user id and the type are sent as post parameters.
		paramters.put("uid", MyApplication.getInstance().getUserId_2());
		paramters.put("type", type );
		try {
			// The reply is turned into an object and the order array is taken from its listStr
			// key; a null or empty array returns the empty list.
			String sRes = CommUtils.doPost(URL, paramters);
			JSONObject json = JSONUtil.toObj(sRes);
			JSONArray jsonArry = CommonTool.getJsonArry(json,
					"listStr");
			if (jsonArry == null || jsonArry.length() <= 0) {
				return c_OrderList;
			}
			for (int i = 0; i < jsonArry.length(); i++) {
				C_OrderList ol = new C_OrderList();
				JSONObject json1 = jsonArry.getJSONObject(i);
				ol.setOrder_Code(CommonTool.getJsonString(json1, "order_Code"));
				ol.setOrder_CustomerName(CommonTool.getJsonString(json1,
						"order_CustomerName"));
				ol.setOrder_TotalPrice(CommonTool.getJsonString(json1,
						"order_TotalPrice"));
				ol.setOrder_status(CommonTool.getJsonString(json1,
						"order_status"));
				ol.setOrder_time(CommonTool.getJsonString(json1, "order_time"));
				c_OrderList.add(ol);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c_OrderList;
	}

}
