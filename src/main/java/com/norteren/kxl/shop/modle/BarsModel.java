package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of today's sales ranking, in the server's order.
 */
public class BarsModel
{
	public String bar_prodName;// 商品名称
	public String bar_saleCount;// 今日销量
	public String bar_prodUnit;// 单位

	public String getBar_prodName()
	{
		return bar_prodName;
	}

	public String getBar_saleCount()
	{
		return bar_saleCount;
	}

	public String getBar_prodUnit()
	{
		return bar_prodUnit;
	}

	/**
	 * Parses the listStr array of GoodsRanking.ashx; malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code bar_prodName}, {@code bar_saleCount},
	 * {@code bar_prodUnit}.
	 */
	public static List<BarsModel> getList(String jsonString)
	{
		// Created before the try, so a failure returns the rows added so far and never null.
		List<BarsModel> resultList = new ArrayList<BarsModel>();
		try
		{
			// Any exception, including one on null or empty text, is caught below.
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				BarsModel model = new BarsModel();
				// An element that is not an object throws here and ends the loop. Earlier rows are
				// kept.
				JSONObject obj = array.getJSONObject(i);
				model.bar_prodName = CommonTool.getJsonString(obj, "bar_prodName");
				model.bar_saleCount = CommonTool.getJsonString(obj, "bar_saleCount");
				model.bar_prodUnit = CommonTool.getJsonString(obj, "bar_prodUnit");
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
