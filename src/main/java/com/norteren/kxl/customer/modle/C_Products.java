/*
 * Holds one product row as string fields and converts between server JSON and lists of such rows.
 * getList() posts the current user's id, area and type to the products endpoint and maps each
 * element of the reply's listStr array into a row. getList(String) and getOrderGoodsList(String)
 * instead parse JSON array text the caller already has, and each reads its own set of keys into
 * the same fields. Every parser catches any exception, prints it and returns the rows built so
 * far, so a failure yields a shorter or empty list rather than an error. getProdStr goes the other
 * way and wraps product ids in a listStr object.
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

public class C_Products {
	
	/**
	 * No parser here sets id, so it stays 0 unless a caller uses setId.
	 */
	private int id;
	private String productId,productInfo;
	private String Regional,ProductsName,Category,WorkUnit,Businesses,Keyword,Sorting,Brand,Cost,LJNumber,ZDNumber,Pictures,Details,Marketprice;
	/**
	 * isChecked and isShow hold the strings "false" and "true", not booleans, so callers compare
	 * text. New rows start unchecked and shown, and no parser here changes either value.
	 */
	private String isChecked="false";
	private String isShow="true";
	/**
	 * Only getList(String) fills all three of these, and getOrderGoodsList fills model and unit.
	 * Rows from getList() leave all three null.
	 */
	private String prodColor,prodModle,prodUnit;
	
	
	public String getProdColor() {
		return prodColor;
	}
	public void setProdColor(String prodColor) {
		this.prodColor = prodColor;
	}
	public String getProdModle() {
		return prodModle;
	}
	public void setProdModle(String prodModle) {
		this.prodModle = prodModle;
	}
	public String getProdUnit() {
		return prodUnit;
	}
	public void setProdUnit(String prodUnit) {
		this.prodUnit = prodUnit;
	}
	public String getIsShow() {
		return isShow;
	}
	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}
	public String getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
	public String getMarketprice() {
		return Marketprice;
	}
	public void setMarketprice(String marketprice) {
		Marketprice = marketprice;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductInfo() {
		return productInfo;
	}
	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRegional() {
		return Regional;
	}
	public void setRegional(String regional) {
		Regional = regional;
	}
	public String getProductsName() {
		return ProductsName;
	}
	public void setProductsName(String productsName) {
		ProductsName = productsName;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getWorkUnit() {
		return WorkUnit;
	}
	public void setWorkUnit(String workUnit) {
		WorkUnit = workUnit;
	}
	public String getBusinesses() {
		return Businesses;
	}
	public void setBusinesses(String businesses) {
		Businesses = businesses;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getSorting() {
		return Sorting;
	}
	public void setSorting(String sorting) {
		Sorting = sorting;
	}
	public String getBrand() {
		return Brand;
	}
	public void setBrand(String brand) {
		Brand = brand;
	}
	public String getCost() {
		return Cost;
	}
	public void setCost(String cost) {
		Cost = cost;
	}
	public String getLJNumber() {
		return LJNumber;
	}
	public void setLJNumber(String lJNumber) {
		LJNumber = lJNumber;
	}
	public String getZDNumber() {
		return ZDNumber;
	}
	public void setZDNumber(String zDNumber) {
		ZDNumber = zDNumber;
	}
	public String getPictures() {
		return Pictures;
	}
	public void setPictures(String pictures) {
		Pictures = pictures;
	}
	public String getDetails() {
		return Details;
	}
	public void setDetails(String details) {
		Details = details;
	}
	/**
	 * 获取商品信息  集合
	 * @return
	 */
	public static List<C_Products> getList() {
		
		String URL="https://orders.example/B2Bashx/Products.ashx";
		List<C_Products> list =new ArrayList<C_Products>();
		// The form carries the user id, area and type from the shared MyApplication instance, so
		// the result depends on the logged-in user. goodsType is always sent as "0".
		Map<String,String> map=new HashMap<String, String>();
		map.put("uid", MyApplication.getInstance().getUserId_2());
		map.put("userArea", MyApplication.getInstance().getUser_area());
		map.put("userType", MyApplication.getInstance().getUserType());
		map.put("goodsType", "0");
		String sContent;
		
		try {
			// doPost hands back the body text directly, so this call blocks until the reply
			// arrives. Any failure in posting or parsing jumps to the catch, and the list returns
			// as it stands.
			sContent = CommUtils.doPost(URL, map);
			JSONObject jsonobj = JSONUtil.toObj(sContent);
			JSONArray array = CommonTool.getJsonArry(jsonobj, "listStr");
			// A null or empty listStr array both give an empty list.
			if(array!=null){
				if(array.length()>0){
					
					for(int i=0;i<array.length();i++){
						C_Products c_Products = new C_Products();
						JSONObject obj=array.getJSONObject(i);
						String Regional=CommonTool.getJsonString(obj, "Regional");
						// The JSON key is ProductName, while the field is ProductsName.
						String ProductsName=CommonTool.getJsonString(obj, "ProductName");
						String productId=CommonTool.getJsonString(obj, "productId");
						String Category=CommonTool.getJsonString(obj, "Category");
						String WorkUnit=CommonTool.getJsonString(obj, "WorkUnit");
						String Businesses=CommonTool.getJsonString(obj, "Businesses");
						
						String Keyword=CommonTool.getJsonString(obj, "Keyword");
						String Sorting=CommonTool.getJsonString(obj, "Sorting");
						String Brand=CommonTool.getJsonString(obj, "Brand");
						String Cost=CommonTool.getJsonString(obj, "Cost");
						// Stock and sale counts come from the productStock and productSale keys.
						// getList(String) fills these same two fields from different keys.
						String LJNumber=CommonTool.getJsonString(obj, "productStock");
						String ZDNumber=CommonTool.getJsonString(obj, "productSale");
						String Pictures=CommonTool.getJsonString(obj, "Pictures");
						String Details=CommonTool.getJsonString(obj, "Details");
						String productInfo=CommonTool.getJsonString(obj, "productInfo");
						String Marketprice=CommonTool.getJsonString(obj, "Marketprice");
						c_Products.setRegional(Regional);
						c_Products.setProductsName(ProductsName);
						c_Products.setProductId(productId);
						c_Products.setCategory(Category);
						c_Products.setWorkUnit(WorkUnit);
						
						c_Products.setBusinesses(Businesses);
						c_Products.setKeyword(Keyword);
						c_Products.setSorting(Sorting);
						c_Products.setBrand(Brand);
						c_Products.setCost(Cost);
						
						c_Products.setLJNumber(LJNumber);
						c_Products.setZDNumber(ZDNumber);
						c_Products.setPictures(Pictures);
						
						c_Products.setDetails(Details);
						c_Products.setProductInfo(productInfo);
						c_Products.setMarketprice(Marketprice);
						
						list.add(c_Products);
					}
				}
			}
			
		} catch (Exception e) {
			// If one element throws, the rows added before it stay in the list and the later ones
			// are dropped.
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 获取商品信息  集合
	 * @return
	 */
	public static List<C_Products> getList(String res) {
		
		// Unlike getList(), this does not post anything. res must be the array text itself, not an
		// object that wraps a listStr array.
		List<C_Products> list =new ArrayList<C_Products>();
		
		try {
			
			// A malformed res makes the constructor throw, and the catch then returns an empty
			// list.
			JSONArray array=new JSONArray(res);
			if(array!=null){
				if(array.length()>0){
					
					for(int i=0;i<array.length();i++){
						C_Products c_Products = new C_Products();
						JSONObject obj=array.getJSONObject(i);
						String Regional=CommonTool.getJsonString(obj, "Regional");
						String ProductsName=CommonTool.getJsonString(obj, "ProductName");
						String productId=CommonTool.getJsonString(obj, "productId");
						String Category=CommonTool.getJsonString(obj, "Category");
						String WorkUnit=CommonTool.getJsonString(obj, "WorkUnit");
						String Businesses=CommonTool.getJsonString(obj, "Businesses");
						
						String Keyword=CommonTool.getJsonString(obj, "Keyword");
						String Sorting=CommonTool.getJsonString(obj, "Sorting");
						String Brand=CommonTool.getJsonString(obj, "Brand");
						// Here Cost comes from order_amount, LJNumber from productSale and
						// ZDNumber from productNum. The same getters therefore mean different
						// things than on rows from getList().
						String Cost=CommonTool.getJsonString(obj, "order_amount");
						String LJNumber=CommonTool.getJsonString(obj, "productSale");
						String ZDNumber=CommonTool.getJsonString(obj, "productNum");
						String Pictures=CommonTool.getJsonString(obj, "Pictures");
						String Details=CommonTool.getJsonString(obj, "Details");
						String productInfo=CommonTool.getJsonString(obj, "productInfo");
						String Marketprice=CommonTool.getJsonString(obj, "Marketprice");
						String prodColor=CommonTool.getJsonString(obj, "prodColor");
						String prodModle=CommonTool.getJsonString(obj, "prodModle");
						// prodUnit is copied from the WorkUnit key, so it always equals WorkUnit
						// on these rows.
						String prodUnit=CommonTool.getJsonString(obj, "WorkUnit");
						c_Products.setProdColor(prodColor);
						c_Products.setProdModle(prodModle);
						c_Products.setProdUnit(prodUnit);
						c_Products.setRegional(Regional);
						c_Products.setProductsName(ProductsName);
						c_Products.setProductId(productId);
						c_Products.setCategory(Category);
						c_Products.setWorkUnit(WorkUnit);
						
						c_Products.setBusinesses(Businesses);
						c_Products.setKeyword(Keyword);
						c_Products.setSorting(Sorting);
						c_Products.setBrand(Brand);
						c_Products.setCost(Cost);
						
						c_Products.setLJNumber(LJNumber);
						c_Products.setZDNumber(ZDNumber);
						c_Products.setPictures(Pictures);
						
						c_Products.setDetails(Details);
						c_Products.setProductInfo(productInfo);
						c_Products.setMarketprice(Marketprice);
						
						list.add(c_Products);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取商品信息  集合
	 * @return
	 */
	public static List<C_Products> getOrderGoodsList(String res) {
		
		// Only model, unit, count, name, id, picture and market price are set here, and the keys
		// use other spellings such as ProdName and prodid. Every other field stays null, apart
		// from the isChecked and isShow defaults.
		List<C_Products> list =new ArrayList<C_Products>();
		
		try {
			JSONArray array=new JSONArray(res);
			if(array!=null){
				if(array.length()>0){
					
					for(int i=0;i<array.length();i++){
						C_Products c_Products = new C_Products();
						JSONObject obj=array.getJSONObject(i);
						c_Products.setProdModle(CommonTool.getJsonString(obj, "prodModle"));
						c_Products.setProdUnit(CommonTool.getJsonString(obj, "prodUnit"));
						// Regional receives the prodNum value in this parser, so a caller using
						// rows from getOrderGoodsList must read getRegional as that number.
						c_Products.setRegional(CommonTool.getJsonString(obj, "prodNum"));
						c_Products.setProductsName(CommonTool.getJsonString(obj, "ProdName"));
						c_Products.setProductId(CommonTool.getJsonString(obj, "prodid"));
						c_Products.setPictures(CommonTool.getJsonString(obj, "Pictures"));
						c_Products.setMarketprice(CommonTool.getJsonString(obj, "Marketprice"));
						
						list.add(c_Products);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * 
	 * @param list
	 * @return 要求的 json字符串
	 */
	public static String getProdStr(List<C_Products> list) {
		
		// Builds {"listStr":[{"productId":...},...]} with one entry per product, in list order. An
		// empty list gives an empty listStr array. A null list throws inside the try and returns
		// the empty string.
		String str="";
		try {
			JSONObject obj= new JSONObject();
			JSONArray array = new JSONArray();
			for(C_Products prodListDetail:list){
				JSONObject object = new JSONObject();
				// org.json's put removes a key whose value is null, so a product without an id
				// adds an empty object to the array.
				object.put("productId", prodListDetail.getProductId());
				array.put(object);
			}
			obj.put("listStr", array);
			str=obj.toString();
			return str;
		} catch (Exception e) {
		}
		return str;
	}
}
