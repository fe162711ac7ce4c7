/*
 * Holds one set of promotion settings received as JSON, every value kept as a string, and builds
 * it through getValue. getValue parses the text as a JSON array and reads each field through
 * CommonTool.getJsonString under a key spelled like the field, so renaming a field leaves the JSON
 * key unchanged only if the string literal is kept. Nothing in the class interprets the values;
 * callers read them back through the getters.
 */
package com.norteren.kxl.customer.modle;

import com.norteren.kxl.utils.CommonTool;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cuxiao {
	/**
	 * getValue never sets id, so parsed objects keep 0.
	 */
	private int id;
	private String B2Btype;
	private String B2BIsPromotionAct;
	private String B2BCondition;
	private String B2BDiscontPrecent;
	private String B2BLimitNum;
	private String B2BMeetNum;
	private String B2BMeetMoney;
	private String B2BCash;
	private String B2BPresentedNum;
	private String B2BArrPro;
	private String B2BBeginDate;
	private String B2BEndDate;
	
	
	public String getB2Btype() {
		return B2Btype;
	}
	public void setB2Btype(String b2Btype) {
		B2Btype = b2Btype;
	}
	public String getB2BIsPromotionAct() {
		return B2BIsPromotionAct;
	}
	public void setB2BIsPromotionAct(String b2bIsPromotionAct) {
		B2BIsPromotionAct = b2bIsPromotionAct;
	}
	public String getB2BCondition() {
		return B2BCondition;
	}
	public void setB2BCondition(String b2bCondition) {
		B2BCondition = b2bCondition;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getB2BDiscontPrecent() {
		return B2BDiscontPrecent;
	}
	public void setB2BDiscontPrecent(String b2bDiscontPrecent) {
		B2BDiscontPrecent = b2bDiscontPrecent;
	}
	public String getB2BLimitNum() {
		return B2BLimitNum;
	}
	public void setB2BLimitNum(String b2bLimitNum) {
		B2BLimitNum = b2bLimitNum;
	}
	public String getB2BMeetNum() {
		return B2BMeetNum;
	}
	public void setB2BMeetNum(String b2bMeetNum) {
		B2BMeetNum = b2bMeetNum;
	}
	public String getB2BMeetMoney() {
		return B2BMeetMoney;
	}
	public void setB2BMeetMoney(String b2bMeetMoney) {
		B2BMeetMoney = b2bMeetMoney;
	}
	public String getB2BCash() {
		return B2BCash;
	}
	public void setB2BCash(String b2bCash) {
		B2BCash = b2bCash;
	}
	public String getB2BPresentedNum() {
		return B2BPresentedNum;
	}
	public void setB2BPresentedNum(String b2bPresentedNum) {
		B2BPresentedNum = b2bPresentedNum;
	}
	public String getB2BArrPro() {
		return B2BArrPro;
	}
	public void setB2BArrPro(String b2bArrPro) {
		B2BArrPro = b2bArrPro;
	}
	public String getB2BBeginDate() {
		return B2BBeginDate;
	}
	public void setB2BBeginDate(String b2bBeginDate) {
		B2BBeginDate = b2bBeginDate;
	}
	public String getB2BEndDate() {
		return B2BEndDate;
	}
	public void setB2BEndDate(String b2bEndDate) {
		B2BEndDate = b2bEndDate;
	}




	public static Cuxiao getValue(String res)
	{
		JSONObject obj;
		Cuxiao mCuxiao = new Cuxiao();
		try {
			// Text that is not a JSON array throws here, is caught below, and gives an object
			// whose fields are all null.
			JSONArray array = new JSONArray(res);
			// An empty array skips the loop and also returns an object with all fields null.
			if(array!=null && array.length()>0){
				// Every element writes into the same mCuxiao, so each field ends with the last
				// element's value; two promotions in the array leave only the second one's
				// settings.
				for(int i=0;i<array.length();i++){
					obj = array.getJSONObject(i);
					mCuxiao.setB2Btype(CommonTool.getJsonString(obj, "B2Btype"));
					mCuxiao.setB2BIsPromotionAct(CommonTool.getJsonString(obj, "B2BIsPromotionAct"));
					mCuxiao.setB2BCondition(CommonTool.getJsonString(obj, "B2BCondition"));
					mCuxiao.setB2BDiscontPrecent(CommonTool.getJsonString(obj, "B2BDiscontPrecent"));
					mCuxiao.setB2BLimitNum(CommonTool.getJsonString(obj, "B2BLimitNum"));
					mCuxiao.setB2BMeetNum(CommonTool.getJsonString(obj, "B2BMeetNum"));
					mCuxiao.setB2BMeetMoney(CommonTool.getJsonString(obj, "B2BMeetMoney"));
					mCuxiao.setB2BCash(CommonTool.getJsonString(obj, "B2BCash"));
					mCuxiao.setB2BPresentedNum(CommonTool.getJsonString(obj, "B2BPresentedNum"));
					mCuxiao.setB2BArrPro(CommonTool.getJsonString(obj, "B2BArrPro"));
					mCuxiao.setB2BBeginDate(CommonTool.getJsonString(obj, "B2BBeginDate"));
					mCuxiao.setB2BEndDate(CommonTool.getJsonString(obj, "B2BEndDate"));
				}
			}
		} catch (Exception e) {
			// The error is only printed; the caller still gets an object holding whatever fields
			// were set before the failure.
			e.printStackTrace();
		}
		return mCuxiao;
	}
	
	

	
}
