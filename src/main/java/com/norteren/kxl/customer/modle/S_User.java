package com.norteren.kxl.customer.modle;

import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.utils.CommUtils;
import com.norteren.kxl.utils.CommonTool;
import com.norteren.kxl.utils.JSONUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Details of the signed-in user: the salesman, the bank account and the company.
 */
public class S_User {

	private String user_name;
	private String user_phoneNum;
	private String user_position;
	private String user_email;
	private String user_qq;
	private String user_wechat;
	private String user_company;
	private String user_bankName;
	private String user_bankNum;
	private String company_area;
	private String company_address;
	private String company_tel;
	private String company_fax;

	public String getUser_name() {
		return user_name;
	}
	public String getUser_phoneNum() {
		return user_phoneNum;
	}
	public String getUser_position() {
		return user_position;
	}
	public String getUser_email() {
		return user_email;
	}
	public String getUser_qq() {
		return user_qq;
	}
	public String getUser_wechat() {
		return user_wechat;
	}
	public String getUser_company() {
		return user_company;
	}
	public String getUser_bankName() {
		return user_bankName;
	}
	public String getUser_bankNum() {
		return user_bankNum;
	}
	public String getCompany_area() {
		return company_area;
	}
	public String getCompany_address() {
		return company_address;
	}
	public String getCompany_tel() {
		return company_tel;
	}
	public String getCompany_fax() {
		return company_fax;
	}

	/**
	 * Blocking network call on the calling thread; it must not run on the main thread.
	 * <p>
	 * POSTs {@code uid} (MyApplication.getUserId_2) to DeruserInfo.ashx. Reply keys (top level):
	 * {@code isSuccess}, and on "true" {@code user_name}, {@code user_phoneNum},
	 * {@code user_position}, {@code user_email}, {@code user_qq}, {@code user_wechat},
	 * {@code user_company}, {@code user_bankName}, {@code user_bankNum}, {@code company_area},
	 * {@code company_address}, {@code company_tel}, {@code company_fax}.
	 *
	 * @return never null; when the call fails or isSuccess is not "true", every field is null,
	 *         which callers read from getUser_name
	 */
	public static S_User getValue() {
		// Returned with every field null when isSuccess is not "true".
		S_User user = new S_User();
		String URL = "http://api.shop.example/B2Bashx/DeruserInfo.ashx";
		Map<String, String> map = new HashMap<String, String>();
		// Sent even when no user id is held.
		map.put("uid", MyApplication.getInstance().getUserId_2());
		try {
			String sContent = CommUtils.doPost(URL, map);
			JSONObject obj = JSONUtil.toObj(sContent);
			// isSuccess is compared as the text "true"; an unparsable reply counts as a failure.
			if (obj == null || !"true".equals(CommonTool.getJsonString(obj, "isSuccess"))) {
				return user;
			}
			user.user_name = CommonTool.getJsonString(obj, "user_name");
			user.user_phoneNum = CommonTool.getJsonString(obj, "user_phoneNum");
			user.user_position = CommonTool.getJsonString(obj, "user_position");
			user.user_email = CommonTool.getJsonString(obj, "user_email");
			user.user_qq = CommonTool.getJsonString(obj, "user_qq");
			user.user_wechat = CommonTool.getJsonString(obj, "user_wechat");
			user.user_company = CommonTool.getJsonString(obj, "user_company");
			user.user_bankName = CommonTool.getJsonString(obj, "user_bankName");
			user.user_bankNum = CommonTool.getJsonString(obj, "user_bankNum");
			user.company_area = CommonTool.getJsonString(obj, "company_area");
			user.company_address = CommonTool.getJsonString(obj, "company_address");
			user.company_tel = CommonTool.getJsonString(obj, "company_tel");
			user.company_fax = CommonTool.getJsonString(obj, "company_fax");
		} catch (Exception e) {
			e.printStackTrace();
			// A fresh object, so fields already copied before the failure are dropped and callers
			// see all nulls.
			return new S_User();
		}
		return user;
	}
}
