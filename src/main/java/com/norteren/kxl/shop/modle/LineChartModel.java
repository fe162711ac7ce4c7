package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One day of the month chart. The date's last two characters become the x label, so it must be
 * at least two characters long (e.g. "2024-05-07"); the sale count must parse as a float.
 */
public class LineChartModel
{
	public String lc_date;// 日期
	public String lc_saleCount;// 销量

	public String getLc_date()
	{
		return lc_date;
	}

	public String getLc_saleCount()
	{
		return lc_saleCount;
	}

	/**
	 * Parses the listStr array of GoodsYueDU.ashx; empty, malformed or null text gives the rows
	 * read so far (an empty list when there are none).
	 * <p>
	 * JSON keys of each element: {@code lc_date}, {@code lc_saleCount}.
	 */
	public static List<LineChartModel> getList(String jsonString)
	{
		// Created before the try, so the caller always gets a list.
		List<LineChartModel> resultList = new ArrayList<LineChartModel>();
		try
		{
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				LineChartModel model = new LineChartModel();
				JSONObject obj = array.getJSONObject(i);
				// Neither the date's length nor the sale count is checked here. A short date or a
				// non-numeric count reaches the chart as is.
				model.lc_date = CommonTool.getJsonString(obj, "lc_date");
				model.lc_saleCount = CommonTool.getJsonString(obj, "lc_saleCount");
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
