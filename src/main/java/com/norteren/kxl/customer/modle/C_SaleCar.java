/*
 * Holds one purchase-car line as strings, plus an int count and a double total, and moves such
 * lines between server JSON and objects. getList() posts the current user's id to the car endpoint
 * and maps each element of the reply's listStr array into a line, parsing saleCar_prodCount as an
 * integer. getProdStr serialises a list back into a listStr object carrying the identifying,
 * descriptive and count fields. getSaleCarIdStr sends only each line's saleCarID. Parsing failures
 * are printed and cut the list short; serialising failures return an empty string.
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

public class C_SaleCar {
	
	/**
	 * id is not filled by getList and is not written by either serialiser.
	 */
	private int id;
	
	
	public String getZengpin() {
		return zengpin;
	}
	public void setZengpin(String zengpin) {
		this.zengpin = zengpin;
	}
	public String getCuxiao() {
		return cuxiao;
	}
	public void setCuxiao(String cuxiao) {
		this.cuxiao = cuxiao;
	}
	public String getSaleCar_prodTotal() {
		return saleCar_prodTotal;
	}
	public void setSaleCar_prodTotal(String saleCar_prodTotal) {
		this.saleCar_prodTotal = saleCar_prodTotal;
	}
	public String getSaleCar_prodSales() {
		return saleCar_prodSales;
	}
	public void setSaleCar_prodSales(String saleCar_prodSales) {
		this.saleCar_prodSales = saleCar_prodSales;
	}
	public String getSaleCar_prodLowes() {
		return saleCar_prodLowes;
	}
	public void setSaleCar_prodLowes(String saleCar_prodLowes) {
		this.saleCar_prodLowes = saleCar_prodLowes;
	}
	public String getSaleCar_prodBuchang() {
		return saleCar_prodBuchang;
	}
	public void setSaleCar_prodBuchang(String saleCar_prodBuchang) {
		this.saleCar_prodBuchang = saleCar_prodBuchang;
	}
	public String getProdDiscount() {
		return prodDiscount;
	}
	public void setProdDiscount(String prodDiscount) {
		this.prodDiscount = prodDiscount;
	}
	public String getProdFullCut() {
		return prodFullCut;
	}
	public void setProdFullCut(String prodFullCut) {
		this.prodFullCut = prodFullCut;
	}
	public String getPremiums() {
		return Premiums;
	}
	public void setPremiums(String premiums) {
		Premiums = premiums;
	}
	public String getDealerID() {
		return DealerID;
	}
	public void setDealerID(String dealerID) {
		DealerID = dealerID;
	}
	private String zengpin;
	private String cuxiao;
	private String prodDiscount;
	private String prodFullCut;
	private String Premiums;//赠品
	private String DealerID;
	private String saleCar_prodTotal;
	private String saleCar_prodSales;
	private String saleCar_prodLowes;
	private String saleCar_prodBuchang;
	
	public String getSaleCarID() {
		return saleCarID;
	}
	public void setSaleCarID(String saleCarID) {
		this.saleCarID = saleCarID;
	}
	/**
	 * isFirst, isChoose and isBack are flag strings starting at "false", "false" and "No",
	 * compared as text. No method here touches them besides their own accessors.
	 */
	private String isFirst="false";
	
	public String getIsFirst() {
		return isFirst;
	}
	public void setIsFirst(String isFirst) {
		this.isFirst = isFirst;
	}
	public String getSaleCar_prodPrice() {
		return saleCar_prodPrice;
	}
	public void setSaleCar_prodPrice(String saleCar_prodPrice) {
		this.saleCar_prodPrice = saleCar_prodPrice;
	}
	public String getSaleCar_prodPicture() {
		return saleCar_prodPicture;
	}
	public void setSaleCar_prodPicture(String saleCar_prodPicture) {
		this.saleCar_prodPicture = saleCar_prodPicture;
	}
	
	private String saleCar_prodColor;
	
	private String isChoose="false";
	private String isBack="No";
	
	public String getSaleCar_prodColor() {
		return saleCar_prodColor;
	}
	public void setSaleCar_prodColor(String saleCar_prodColor) {
		this.saleCar_prodColor = saleCar_prodColor;
	}
	public String getSaleCar_prodName() {
		return saleCar_prodName;
	}
	public void setSaleCar_prodName(String saleCar_prodName) {
		this.saleCar_prodName = saleCar_prodName;
	}
	public String getIsBack() {
		return isBack;
	}
	public void setIsBack(String isBack) {
		this.isBack = isBack;
	}
	public String getIsChoose() {
		return isChoose;
	}
	public void setIsChoose(String isChoose) {
		this.isChoose = isChoose;
	}
	private String uid;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSaleCar_prodModle() {
		return saleCar_prodModle;
	}
	public void setSaleCar_prodModle(String saleCar_prodModle) {
		this.saleCar_prodModle = saleCar_prodModle;
	}
	public String getSaleCar_prodUnit() {
		return saleCar_prodUnit;
	}
	public void setSaleCar_prodUnit(String saleCar_prodUnit) {
		this.saleCar_prodUnit = saleCar_prodUnit;
	}
	private String saleCar_prodModle,saleCar_prodUnit,saleCar_prodPrice,saleCar_prodPicture,saleCar_prodName;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSaleCar_prodID() {
		return saleCar_prodID;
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
	public void setSaleCar_prodID(String saleCar_prodID) {
		this.saleCar_prodID = saleCar_prodID;
	}
	/**
	 * prodCount starts at 1, so a line built by hand counts one unit. getList overwrites it with
	 * the server value.
	 */
	private int prodCount=1;
	/**
	 * totalMoney is written only through setTotalMoney and is not included by getProdStr.
	 */
	private double totalMoney;
	private String saleCar_prodID;
	private String saleCarID;
	
	/**
	 * Each line becomes an object with uid, both ids, DealerID, count, model, unit, name and
	 * colour. Price, picture, totals and promotion fields are left out. The count is sent as text,
	 * so a prodCount of 3 goes out as "3".
	 */
	public static String getProdStr(List<C_SaleCar> list) {
		
		String str="";
		try {
			JSONObject obj= new JSONObject();
			JSONArray array = new JSONArray();
			for(C_SaleCar prodListDetail:list){
				JSONObject object = new JSONObject();
				// uid is set only through setUid, because getList does not fill it. Lines taken
				// straight from getList therefore send no uid key, since org.json's put drops null
				// values.
				object.put("uid", prodListDetail.getUid());
				object.put("saleCar_prodID", prodListDetail.getSaleCar_prodID());
				object.put("saleCarID", prodListDetail.getSaleCarID());
				object.put("DealerID", prodListDetail.getDealerID());
				object.put("saleCar_prodCount",String.valueOf(prodListDetail.getProdCount()));
				object.put("saleCar_prodModle", prodListDetail.getSaleCar_prodModle());
				object.put("saleCar_prodUnit",prodListDetail.getSaleCar_prodUnit());
				object.put("saleCar_prodName",prodListDetail.getSaleCar_prodName());
				object.put("saleCar_prodColor",prodListDetail.getSaleCar_prodColor());
				array.put(object);
			}
			obj.put("listStr", array);
			str=obj.toString();
			return str;
		} catch (Exception e) {
		}
		return str;
	}
	/**
	 * 
	 * @param list
	 * @return 要求的 json字符串
	 */
	public static String getSaleCarIdStr(List<C_SaleCar> list) {
		
		// Builds {"listStr":[{"saleCarID":...},...]} in list order. A null list or a JSON error
		// returns the empty string.
		String str="";
		try {
			JSONObject obj= new JSONObject();
			JSONArray array = new JSONArray();
			for(C_SaleCar prodListDetail:list){
				JSONObject object = new JSONObject();
				object.put("saleCarID", prodListDetail.getSaleCarID());
				array.put(object);
			}
			obj.put("listStr", array);
			str=obj.toString();
			return str;
		} catch (Exception e) {
		}
		return str;
	}
	/**
	 * 获取采购车信息  集合
	 * @return
	 */
	public static List<C_SaleCar> getList() {
		
		String URL="https://orders.example/B2Bashx/salecare_goods.ashx";
		List<C_SaleCar> list =new ArrayList<C_SaleCar>();
		Map<String,String> map=new HashMap<String, String>();
		// Only the user id from the shared MyApplication instance is sent, so the reply is that
		// user's car.
		map.put("uid", MyApplication.getInstance().getUserId_2());
		String sContent;
		
		try {
			sContent = CommUtils.doPost(URL, map);
			JSONObject jsonobj = JSONUtil.toObj(sContent);
			JSONArray array = CommonTool.getJsonArry(jsonobj, "listStr");
			if(array!=null){
				if(array.length()>0){
					
					for(int i=0;i<array.length();i++){
						C_SaleCar saleCar = new C_SaleCar();
						
						JSONObject obj=array.getJSONObject(i);
						saleCar.setSaleCar_prodName(CommonTool.getJsonString(obj, "ProductName"));
						saleCar.setSaleCar_prodID(CommonTool.getJsonString(obj, "saleCar_prodID"));
						saleCar.setSaleCarID(CommonTool.getJsonString(obj, "saleCarID"));
						saleCar.setDealerID(CommonTool.getJsonString(obj, "DealerID"));
						saleCar.setSaleCar_prodModle(CommonTool.getJsonString(obj, "saleCar_prodModle"));
						saleCar.setSaleCar_prodColor(CommonTool.getJsonString(obj, "saleCar_prodColor"));
						saleCar.setSaleCar_prodUnit(CommonTool.getJsonString(obj, "saleCar_prodUnit"));
						// The unit price is read from the Cost key and the picture from
						// prodPhotoList. Both are kept as the server's raw strings.
						saleCar.setSaleCar_prodPrice(CommonTool.getJsonString(obj, "Cost"));
						saleCar.setSaleCar_prodPicture(CommonTool.getJsonString(obj, "prodPhotoList"));
						saleCar.setProdDiscount(CommonTool.getJsonString(obj, "prodDiscount"));
						saleCar.setProdFullCut(CommonTool.getJsonString(obj, "prodFullCut"));
						saleCar.setSaleCar_prodTotal(CommonTool.getJsonString(obj, "saleCar_prodTotal"));
						saleCar.setSaleCar_prodSales(CommonTool.getJsonString(obj, "saleCar_prodSales"));
						saleCar.setSaleCar_prodLowes(CommonTool.getJsonString(obj, "saleCar_prodLowes"));
						saleCar.setSaleCar_prodBuchang(CommonTool.getJsonString(obj, "saleCar_prodBuchang"));
						// Premiums, Zengpin and Cuxiao are filled from the promotional, B2BArrPro
						// and PromotionList keys, in that order.
						saleCar.setPremiums(CommonTool.getJsonString(obj, "promotional"));
						saleCar.setZengpin(CommonTool.getJsonString(obj, "B2BArrPro"));
						saleCar.setCuxiao(CommonTool.getJsonString(obj, "PromotionList"));
						// Integer.valueOf throws NumberFormatException for a null, empty or
						// non-numeric count, which ends the loop in the catch. Lines parsed before
						// that element are still returned.
						String prodCount=CommonTool.getJsonString(obj, "saleCar_prodCount");
						saleCar.setProdCount(Integer.valueOf(prodCount));
						
						
						list.add(saleCar);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
