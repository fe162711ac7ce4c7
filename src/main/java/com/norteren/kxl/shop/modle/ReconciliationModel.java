package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stock and sales totals of one product (table S_Reconciliation, see ReconciliationDao). The
 * counts are kept as the server's text.
 */
public class ReconciliationModel
{
	/**
	 * getList never sets id, so parsed rows keep 0. Only setId gives it a value.
	 */
	public int id;// 主键ID
	/**
	 * getList never reads uid, so it stays null until setUid is called.
	 */
	public String uid;// 登录用户ID
	public String prodId;// 商品ID
	public String prodName;// 商品名称
	public String prodTotalStore;// 总库存
	public String prodNowStore;// 当前库存
	public String prodTotalSale;// 总销量

	public void setId(int id)
	{
		this.id = id;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getProdId()
	{
		return prodId;
	}

	public void setProdId(String prodId)
	{
		this.prodId = prodId;
	}

	public String getProdName()
	{
		return prodName;
	}

	public void setProdName(String prodName)
	{
		this.prodName = prodName;
	}

	public String getProdTotalStore()
	{
		return prodTotalStore;
	}

	public void setProdTotalStore(String prodTotalStore)
	{
		this.prodTotalStore = prodTotalStore;
	}

	public String getProdNowStore()
	{
		return prodNowStore;
	}

	public void setProdNowStore(String prodNowStore)
	{
		this.prodNowStore = prodNowStore;
	}

	public String getProdTotalSale()
	{
		return prodTotalSale;
	}

	public void setProdTotalSale(String prodTotalSale)
	{
		this.prodTotalSale = prodTotalSale;
	}

	/**
	 * Parses the listStr array of Report_Goods.ashx; malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code prodId}, {@code prodName}, {@code prodTotalStore},
	 * {@code prodNowStore}, {@code prodTotalSale}.
	 */
	public static List<ReconciliationModel> getList(String jsonString)
	{
		// Created before the try, so a failure returns the rows added so far and never null.
		List<ReconciliationModel> resultList = new ArrayList<ReconciliationModel>();
		try
		{
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				ReconciliationModel model = new ReconciliationModel();
				JSONObject obj = array.getJSONObject(i);
				// The stock and sales counts below are kept as text, so "100" and "100.0" stay
				// different.
				model.setProdId(CommonTool.getJsonString(obj, "prodId"));
				model.setProdName(CommonTool.getJsonString(obj, "prodName"));
				model.setProdTotalStore(CommonTool.getJsonString(obj, "prodTotalStore"));
				model.setProdNowStore(CommonTool.getJsonString(obj, "prodNowStore"));
				model.setProdTotalSale(CommonTool.getJsonString(obj, "prodTotalSale"));
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
