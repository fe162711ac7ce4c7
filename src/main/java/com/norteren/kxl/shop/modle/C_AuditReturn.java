package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One return order waiting for the shop's audit.
 */
public class C_AuditReturn
{
	/**
	 * The returned goods as JSON array text, read by C_GoodsListSale.getList; the audit screen
	 * also sends this same text as goodsId.
	 */
	public String prodId;
	public String buyMan;// 购买人
	public String apply_time;// 申请时间
	public String prodPrice;// 退货金额

	public String getProdId()
	{
		return prodId;
	}

	public String getBuyMan()
	{
		return buyMan;
	}

	public String getApply_time()
	{
		return apply_time;
	}

	public String getProdPrice()
	{
		return prodPrice;
	}

	/**
	 * Parses the listStr array of Comitlist.ashx; malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code prodId} (goods array, see C_GoodsListSale.getList),
	 * {@code buyMan}, {@code apply_time}, {@code prodPrice}.
	 */
	public static List<C_AuditReturn> getList(String jsonString)
	{
		// Created before the try, so the caller always gets a list. It is empty when the text is
		// not an array.
		List<C_AuditReturn> resultList = new ArrayList<C_AuditReturn>();
		try
		{
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				C_AuditReturn model = new C_AuditReturn();
				JSONObject obj = array.getJSONObject(i);
				// The nested goods array is kept as text. C_GoodsListSale.getList parses it later,
				// so a bad goods array does not drop this row.
				model.prodId = CommonTool.getJsonString(obj, "prodId");
				model.buyMan = CommonTool.getJsonString(obj, "buyMan");
				model.apply_time = CommonTool.getJsonString(obj, "apply_time");
				// The refund amount stays as the server's text and is not parsed as a number.
				model.prodPrice = CommonTool.getJsonString(obj, "prodPrice");
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
