/*
 * Holds one order's fields as strings and loads lists of orders from two remote endpoints. Each
 * static loader reads the current user id from the MyApplication singleton, posts a form map
 * through CommUtils.doPost and waits for the response text. It then takes the JSON array under
 * listStr and copies each element's keys into a new C_Order. Both loaders catch every failure in
 * one block and print it, so they return whatever orders were built before the failure. That can
 * be an empty list, but never null.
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

/**
 * Every order value except id is kept as the raw string the server sends, with no number or date
 * parsing. Neither loader calls setId, so id stays 0 on every loaded order.
 */
public class C_Order {
    private int id;      //编号
    private String ProductsID;//产品ID
    private String SupermarketID;//超市ID
    private String DealerID;//经销商ID
    private String OrderNumber;//订单编号
    private String productName;//产品名称
    private String Cost;//消费
    private String Number;//数量
    private String OrderTime;//下单时间
    private String OrderFitness;//下单状态
    private String DeliveryTime;//配送时间
    private String Fitness;//订单状态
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
    /**
     * Asks the shop order list endpoint for order list type 4 for the current user. The user type
     * is passed from MyApplication rather than fixed, so the server's answer follows the logged-in
     * account's type.
     */
    public static List<C_Order> getList(){
        List<C_Order> list=new ArrayList<C_Order>();
        String URL = "http://orders.example/B2Bashx/shop_orderList.ashx";
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid",MyApplication.getInstance().getUserId_2());
        map.put("userType",MyApplication.getInstance().getUserType());
        map.put("orderListType","4");
        try {
            // The request and the JSON parse share one try, so a network error and a malformed
            // body are treated the same. In either case the list keeps the orders already added
            // and the method returns it.
            String sContent=CommUtils.doPost(URL, map);
            JSONArray array= CommonTool.getJsonArry(JSONUtil.toObj(sContent), "listStr");
            // A missing listStr array and an empty one both skip the loop and give an empty list.
            // If element 3 of 5 fails to parse, the two orders already added are returned.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    C_Order order=new C_Order();
                    JSONObject obj=array.getJSONObject(i);
                    order.setProductsID(CommonTool.getJsonString(obj,"ProductsID"));
                    order.setSupermarketID(CommonTool.getJsonString(obj,"SupermarketID"));
                    order.setDealerID(CommonTool.getJsonString(obj,"DealerID"));
                    // This endpoint names its fields differently from getListByStatus: order_listCode,
                    // order_time and order_status fill OrderNumber, OrderTime and Fitness.
                    order.setOrderNumber(CommonTool.getJsonString(obj,"order_listCode"));
                    order.setProductName(CommonTool.getJsonString(obj,"productName"));
                    // Cost is filled from order_amount in both loaders, even though most other
                    // keys differ between the two endpoints.
                    order.setCost(CommonTool.getJsonString(obj,"order_amount"));
                    order.setNumber(CommonTool.getJsonString(obj, "Number"));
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
     * Follows the same request, parse and error path as getList, but against the customer order
     * list endpoint. userType is fixed to 2 here instead of coming from MyApplication, and the
     * caller's status string is forwarded unchanged. ProductsID is never read, so it stays null on
     * orders from this method.
     */
    public static List<C_Order> getListByStatus(String status){
        List<C_Order> list=new ArrayList<C_Order>();
        String URL = "http://orders.example/B2Bashx/customer_orderList.ashx";
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid",MyApplication.getInstance().getUserId_2());
        map.put("userType","2");
        map.put("status",status);
        try {
            String sContent=CommUtils.doPost(URL, map);
            JSONArray array= CommonTool.getJsonArry(JSONUtil.toObj(sContent), "listStr");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    C_Order order=new C_Order();
                    JSONObject obj=array.getJSONObject(i);
                    order.setSupermarketID(CommonTool.getJsonString(obj,"SupermarketID"));
                    order.setDealerID(CommonTool.getJsonString(obj,"DealerID"));
                    // This endpoint's keys match the setter names (OrderNumber, OrderTime,
                    // Fitness), unlike the keys read in getList.
                    order.setOrderNumber(CommonTool.getJsonString(obj,"OrderNumber"));
                    order.setProductName(CommonTool.getJsonString(obj,"productName"));
                    order.setCost(CommonTool.getJsonString(obj,"order_amount"));
                    order.setNumber(CommonTool.getJsonString(obj,"Number"));
                    order.setOrderTime(CommonTool.getJsonString(obj,"OrderTime"));
                    order.setOrderFitness(CommonTool.getJsonString(obj,"OrderFitness"));
                    order.setDeliveryTime(CommonTool.getJsonString(obj,"DeliveryTime"));
                    order.setFitness(CommonTool.getJsonString(obj,"Fitness"));
                    list.add(order);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so a caller cannot tell an empty result from a failed
            // request.
            e.printStackTrace();
        }
        return list;
    }
}
