/*
 * Holds one entry of pie chart data and builds a list of them from a JSON array string; every
 * value but id is a string, and getList never sets id.
 */
package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PieModel
{
	public int id;// 主键ID
	public String uid;// 登录用户ID
	public String pie_prodId;// 商品ID
	public String pie_prodName;// 商品名称
	public String pie_proportion;// 商品比重

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getPie_prodId()
	{
		return pie_prodId;
	}

	public void setPie_prodId(String pie_prodId)
	{
		this.pie_prodId = pie_prodId;
	}

	public String getPie_prodName()
	{
		return pie_prodName;
	}

	public void setPie_prodName(String pie_prodName)
	{
		this.pie_prodName = pie_prodName;
	}

	public String getPie_proportion()
	{
		return pie_proportion;
	}

	public void setPie_proportion(String pie_proportion)
	{
		this.pie_proportion = pie_proportion;
	}

	/**
	 * 把json字符串转换为列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<PieModel> getList(String jsonString)
	{
		List<PieModel> resultList = new ArrayList<PieModel>();
		try
		{
			// A string that is not a JSON array throws JSONException here, and the method returns
			// an empty list.
			JSONArray array = new JSONArray(jsonString);
			if (array != null && array.length() > 0)
			{
				for (int i = 0; i < array.length(); i++)
				{
					PieModel model = new PieModel();
					JSONObject obj = array.getJSONObject(i);
					model.setUid(CommonTool.getJsonString(obj, "uid"));// 饼状图数据类别
					model.setPie_prodId(CommonTool.getJsonString(obj, "pie_prodId"));// 商品ID
					// pie_prodName is filled from the key goodsNumber and pie_proportion from
					// bizhong, so the field names do not match the source keys.
					model.setPie_prodName(CommonTool.getJsonString(obj, "goodsNumber"));// 销售量
					model.setPie_proportion(CommonTool.getJsonString(obj, "bizhong"));// 比重
					resultList.add(model);
				}
			}
		} catch (JSONException e)
		{
			// Only JSONException is caught; entries parsed before it stay in the returned list.
			e.printStackTrace();
		}
		return resultList;
	}

}
