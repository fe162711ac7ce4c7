package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One order waiting for (or past) shipping confirmation.
 */
public class C_SendConfirm
{
	/**
	 * The order's goods as JSON array text, read by C_GoodsListSale.getOrderGoodsList.
	 */
	public String prodId;
	public String buyMan;// 购买人
	public String apply_time;// 下单时间
	public String prodPrice;// 商品总价
	public String status;// 状态，"已发货" = shipped
	/**
	 * The order number, sent as {@code Sn} to confirmHairGoods.ashx.
	 */
	public String prodModel;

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

	public String getStatus()
	{
		return status;
	}

	public String getProdModel()
	{
		return prodModel;
	}

	/**
	 * Parses the orderStr array of orderlist.ashx; malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code prodId} (goods array, see C_GoodsListSale.getOrderGoodsList),
	 * {@code buyMan}, {@code apply_time}, {@code prodPrice}, {@code status} ("已发货" when
	 * shipped), {@code prodModel} (order number).
	 */
	public static List<C_SendConfirm> getList(String jsonString)
	{
		// Created before the try, so the caller always gets a list, possibly empty or partial.
		List<C_SendConfirm> resultList = new ArrayList<C_SendConfirm>();
		try
		{
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				C_SendConfirm model = new C_SendConfirm();
				JSONObject obj = array.getJSONObject(i);
				// The goods array is kept as text and read later by
				// C_GoodsListSale.getOrderGoodsList.
				model.prodId = CommonTool.getJsonString(obj, "prodId");
				model.buyMan = CommonTool.getJsonString(obj, "buyMan");
				model.apply_time = CommonTool.getJsonString(obj, "apply_time");
				model.prodPrice = CommonTool.getJsonString(obj, "prodPrice");
				// Kept as the server's exact text, so a status check must compare it with "已发货"
				// character for character.
				model.status = CommonTool.getJsonString(obj, "status");
				// The order number is stored in prodModel, not in prodId.
				model.prodModel = CommonTool.getJsonString(obj, "prodModel");
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
