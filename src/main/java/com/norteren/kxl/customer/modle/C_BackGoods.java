/*
 * Models one returned-goods line item and converts lists of them to and from JSON text. getList
 * turns a web-service JSON array into items, copying each "productNum" into both prodCount and
 * staticCount. prodCount is the count being edited and staticCount keeps the starting value.
 * getProdStr writes a list back out as a JSON object whose "listStr" array carries the product
 * fields and the current prodCount. isChoose is stored as the text "true" or "false" rather than a
 * boolean, and the DAO queries match on the text 'true'.
 */
package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: C_BackGoods
 * @Description: 退货
 */
public class C_BackGoods {

	/**
	 * Row id filled only when read back from the database; getList never sets it, so parsed items
	 * keep 0.
	 */
	private int id;
	// 用户ID
	private String uid;
	/**
	 * getList never fills this, but getProdStr still writes it out.
	 */
	private String backGoodsID;
	// 商品ID
	private String backGoods_prodID;
	/**
	 * Read from the JSON key "prodModle" in getList and written back under "backGoods_prodModle".
	 */
	private String backGoods_prodModle;
	private String backGoods_prodUnit;
	// 颜色
	private String backGoods_prodColor;
	// 商品名称
	private String backGoods_prodName;
	// 商品单价
	private String backGoods_prodPrice;
	/**
	 * getProdStr does not write the picture out; the DAO stores it in a column named "picture".
	 */
	private String backGoods_picture;
	// 商品总数量
	private int prodCount = 0;
	// 商品原数量（编辑时要用）
	private int staticCount;
	// 底部显示的订单总价
	private double totalMoney;
	// 是否选中
	private String isChoose = "false";

	

	public String getBackGoods_picture() {
		return backGoods_picture;
	}

	public void setBackGoods_picture(String backGoods_picture) {
		this.backGoods_picture = backGoods_picture;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getProdCount() {
		return prodCount;
	}

	public void setProdCount(int prodCount) {
		this.prodCount = prodCount;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getIsChoose() {
		return isChoose;
	}

	public void setIsChoose(String isChoose) {
		this.isChoose = isChoose;
	}

	public String getBackGoods_prodID() {
		return backGoods_prodID;
	}

	public void setBackGoods_prodID(String backGoods_prodID) {
		this.backGoods_prodID = backGoods_prodID;
	}

	public String getBackGoodsID() {
		return backGoodsID;
	}

	public void setBackGoodsID(String backGoodsID) {
		this.backGoodsID = backGoodsID;
	}

	public String getBackGoods_prodModle() {
		return backGoods_prodModle;
	}

	public void setBackGoods_prodModle(String backGoods_prodModle) {
		this.backGoods_prodModle = backGoods_prodModle;
	}

	public String getBackGoods_prodUnit() {
		return backGoods_prodUnit;
	}

	public void setBackGoods_prodUnit(String backGoods_prodUnit) {
		this.backGoods_prodUnit = backGoods_prodUnit;
	}

	public String getBackGoods_prodName() {
		return backGoods_prodName;
	}

	public void setBackGoods_prodName(String backGoods_prodName) {
		this.backGoods_prodName = backGoods_prodName;
	}

	public String getBackGoods_prodColor() {
		return backGoods_prodColor;
	}

	public void setBackGoods_prodColor(String backGoods_prodColor) {
		this.backGoods_prodColor = backGoods_prodColor;
	}

	public String getBackGoods_prodPrice() {
		return backGoods_prodPrice;
	}

	public void setBackGoods_prodPrice(String backGoods_prodPrice) {
		this.backGoods_prodPrice = backGoods_prodPrice;
	}

	public int getStaticCount() {
		return staticCount;
	}

	public void setStaticCount(int staticCount) {
		this.staticCount = staticCount;
	}

	/*******************************************************************************
	 * @Title:将WebService获取的数据转换成数组
	 * @parameter: res ：WebService获得的数据
	 ******************************************************************************/

	public static List<C_BackGoods> getList(String res) {
		// The list is returned even when parsing fails part way, holding only the items added
		// before the failure.
		List<C_BackGoods> list = new ArrayList<C_BackGoods>();
		try {
			// The constructor throws on text that is not a JSON array, so the null test below
			// never fails; an empty array yields an empty list.
			JSONArray array = new JSONArray(res);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					C_BackGoods backGoods = new C_BackGoods();
					JSONObject obj = array.getJSONObject(i);
					backGoods.setBackGoods_prodID(CommonTool.getJsonString(obj, "productId"));
					backGoods.setBackGoods_prodModle(CommonTool.getJsonString(obj, "prodModle"));
					backGoods.setBackGoods_prodUnit(CommonTool.getJsonString(obj, "prodUnit"));
					backGoods.setBackGoods_prodName(CommonTool.getJsonString(obj, "ProductName"));
					backGoods.setBackGoods_prodColor(CommonTool.getJsonString(obj, "prodColor"));
					backGoods.setBackGoods_prodPrice(CommonTool.getJsonString(obj, "Marketprice"));
					backGoods.setBackGoods_picture(CommonTool.getJsonString(obj, "Pictures"));
					// A missing or non-numeric "productNum" makes parseInt throw, which ends the
					// whole loop. With elements whose counts are "2", "abc" and "4", the result
					// holds only the first item.
					String count = CommonTool.getJsonString(obj, "productNum");
					backGoods.setProdCount(Integer.parseInt(count));
					backGoods.setStaticCount(Integer.parseInt(count));
					list.add(backGoods);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * A null list throws inside the try and returns "", while an empty list returns
	 * {"listStr":[]}.
	 */
	public static String getProdStr(List<C_BackGoods> list) {
		String str = "";
		try {
			JSONObject obj = new JSONObject();
			JSONArray array = new JSONArray();
			for (C_BackGoods prodListDetail : list) {
				JSONObject object = new JSONObject();
				object.put("backGoodsID", prodListDetail.getBackGoodsID());
				object.put("backGoods_prodID", prodListDetail.getBackGoods_prodID());
				object.put("backGoods_prodModle", prodListDetail.getBackGoods_prodModle());
				object.put("backGoods_prodUnit", prodListDetail.getBackGoods_prodUnit());
				object.put("backGoods_prodColor", prodListDetail.getBackGoods_prodColor());
				object.put("backGoods_prodPrice", prodListDetail.getBackGoods_prodPrice());
				// prodCount is sent as a string, for example 3 becomes "3"; name, picture, id and
				// staticCount are not sent.
				object.put("prodCount", String.valueOf(prodListDetail.getProdCount()));
				// Every entry gets the fixed value "1" under this key, whatever the item holds.
				object.put("saleCar_prodID", "1");
				array.put(object);
			}
			obj.put("listStr", array);
			str = obj.toString();
		} catch (Exception e) {
		}
		return str;
	}
}
