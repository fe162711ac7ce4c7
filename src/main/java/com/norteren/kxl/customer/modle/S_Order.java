/*
 * Holds one order record and fetches a user's order list from the server as S_Order objects. Both
 * static loaders post the current user id from MyApplication to an endpoint, parse the reply with
 * JSONUtil, read the array under "listStr" and copy each element's fields into a new S_Order
 * through the setters. The two endpoints name several fields differently, so the same setter is
 * fed from a different JSON key in each loader. Any failure is printed and the list built so far
 * is returned, so callers get an empty list rather than an exception when nothing could be read.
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

public class S_Order {
	/**
	 * Neither loader sets id, so it stays 0 on orders built from the server reply.
	 */
	private int id;
	private String ProductsID;
	private String SupermarketID;
	private String DealerID;
	/**
	 * Filled from "order_listCode" by getList and from "OrderNumber" by getList3.
	 */
	private String OrderNumber;
	private String productName;
	/**
	 * Kept as the server's text; getList reads it from "order_amount" and getList3 from "Cost".
	 */
	private String Cost;
	private String Number;
	private String OrderTime;
	private String OrderFitness;
	private String DeliveryTime;
	/**
	 * Carries the order status, read from "order_status" in getList and from "Fitness" in
	 * getList3.
	 */
	private String Fitness;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getProductsID() {
		return ProductsID;
	}
	public void setProductsID(String productsID) {
		ProductsID = productsID;
	}
	public String getSupermarketID() {
		return SupermarketID;
	}
	public void setSupermarketID(String supermarketID) {
		SupermarketID = supermarketID;
	}
	public String getDealerID() {
		return DealerID;
	}
	public void setDealerID(String dealerID) {
		DealerID = dealerID;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCost() {
		return Cost;
	}
	public void setCost(String cost) {
		Cost = cost;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getOrderTime() {
		return OrderTime;
	}
	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}
	public String getOrderFitness() {
		return OrderFitness;
	}
	public void setOrderFitness(String orderFitness) {
		OrderFitness = orderFitness;
	}
	public String getDeliveryTime() {
		return DeliveryTime;
	}
	public void setDeliveryTime(String deliveryTime) {
		DeliveryTime = deliveryTime;
	}
	public String getFitness() {
		return Fitness;
	}
	public void setFitness(String fitness) {
		Fitness = fitness;
	}
	
	
	//客户端获取该客户订单列表
	public static List<S_Order> getList(){
		// Posts uid, the user type and orderListType "0" to the shop order list endpoint.
		List<S_Order> list = new ArrayList<S_Order>();
		String URL = "http://dinghuo.example/B2Bashx/shop_orderList.ashx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", MyApplication.getInstance().getUserId_2());
		params.put("userType", MyApplication.getInstance().getUserType());//获取用户类型
		params.put("orderListType", "0");

		String sContent;
		try {
			sContent = CommUtils.doPost(URL, params);
			JSONObject objData = JSONUtil.toObj(sContent);
			JSONArray arr = CommonTool.getJsonArry(objData, "listStr");
			// A missing or empty "listStr" array skips the loop and returns an empty list.
			if (arr != null && arr.length() > 0) {
				for(int i = 0; i < arr.length(); i++){
					S_Order order = new S_Order();
					// getJSONObject throws if element i is not an object; the catch below then
					// ends parsing and keeps the orders added before it.
					JSONObject obj = arr.getJSONObject(i);
					order.setProductsID(CommonTool.getJsonString(obj,"ProductsID"));
					order.setSupermarketID(CommonTool.getJsonString(obj,"SupermarketID"));
					order.setDealerID(CommonTool.getJsonString(obj,"DealerID"));
					order.setOrderNumber(CommonTool.getJsonString(obj,"order_listCode"));
					order.setProductName(CommonTool.getJsonString(obj,"productName"));
					order.setCost(CommonTool.getJsonString(obj,"order_amount"));
					order.setNumber(CommonTool.getJsonString(obj,"Number"));
					order.setOrderTime(CommonTool.getJsonString(obj,"order_time"));
					order.setOrderFitness(CommonTool.getJsonString(obj,"OrderFitness"));
					order.setDeliveryTime(CommonTool.getJsonString(obj,"DeliveryTime"));
					order.setFitness(CommonTool.getJsonString(obj,"order_status"));
					list.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Posts only uid to the customer order list endpoint and otherwise parses like getList, except
	 * that the JSON keys for order number, cost, order time and status here match the field names.
	 */
	public static List<S_Order> getList3(String keyWords){
		List<S_Order> list = new ArrayList<S_Order>();
		String URL = "http://dinghuo.example/B2Bashx/customer_orderList.ashx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", MyApplication.getInstance().getUserId_2());

		String sContent;
		try {
			sContent = CommUtils.doPost(URL, params);
			JSONObject objData = JSONUtil.toObj(sContent);
			JSONArray arr = CommonTool.getJsonArry(objData, "listStr");
			if (arr != null && arr.length() > 0) {
				for(int i = 0; i < arr.length(); i++){
					S_Order order = new S_Order();
					JSONObject obj = arr.getJSONObject(i);
					order.setProductsID(CommonTool.getJsonString(obj,"ProductsID"));
					order.setSupermarketID(CommonTool.getJsonString(obj,"SupermarketID"));
					order.setDealerID(CommonTool.getJsonString(obj,"DealerID"));
					order.setOrderNumber(CommonTool.getJsonString(obj,"OrderNumber"));
					order.setProductName(CommonTool.getJsonString(obj,"productName"));
					order.setCost(CommonTool.getJsonString(obj,"Cost"));
					order.setNumber(CommonTool.getJsonString(obj,"Number"));
					order.setOrderTime(CommonTool.getJsonString(obj,"OrderTime"));
					order.setOrderFitness(CommonTool.getJsonString(obj,"OrderFitness"));
					order.setDeliveryTime(CommonTool.getJsonString(obj,"DeliveryTime"));
					order.setFitness(CommonTool.getJsonString(obj,"Fitness"));
					list.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
