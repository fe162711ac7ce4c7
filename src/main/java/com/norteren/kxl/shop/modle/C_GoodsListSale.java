package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One goods row of a sales ranking or of an order. Values are kept as the server's text; the
 * photo path is appended to a host, so it starts with "/".
 */
public class C_GoodsListSale
{
	public String productPhoto;// 商品图片
	public String productName;// 商品名称
	public String productPrice;// 商品价格
	public String productNum;// 商品数量
	/**
	 * The unit for rows from getList, getListByQuantity and getOrderGoodsList; the sales amount for rows from
	 * getListByAmount (GoodsSaleMoneyAdapter shows it as "金额：X 元").
	 */
	public String productUnit;

	public String getProductPhoto()
	{
		return productPhoto;
	}

	public String getProductName()
	{
		return productName;
	}

	public String getProductPrice()
	{
		return productPrice;
	}

	public String getProductNum()
	{
		return productNum;
	}

	public String getProductUnit()
	{
		return productUnit;
	}

	/**
	 * Goods of a return order (the goods text of C_AuditReturn.getProdId).
	 * <p>
	 * JSON keys of each element: {@code productPhoto}, {@code productName},
	 * {@code productPrice}, {@code productNum}, {@code productUnit}.
	 */
	public static List<C_GoodsListSale> getList(String jsonString)
	{
		// Same keys as getListByQuantity and getOrderGoodsList. The separate methods only name
		// where the text comes from.
		return parse(jsonString, "productUnit");
	}

	/**
	 * Ranking by quantity (goodsSales.ashx listStr).
	 * <p>
	 * JSON keys of each element: {@code productPhoto}, {@code productName},
	 * {@code productPrice}, {@code productNum}, {@code productUnit}.
	 */
	public static List<C_GoodsListSale> getListByQuantity(String jsonString)
	{
		return parse(jsonString, "productUnit");
	}

	/**
	 * Ranking by amount (goodsSalesMR.ashx listStr). The amount goes into productUnit.
	 * <p>
	 * JSON keys of each element: {@code productPhoto}, {@code productName},
	 * {@code productPrice}, {@code productNum}, {@code productMoney} (→ productUnit).
	 */
	public static List<C_GoodsListSale> getListByAmount(String jsonString)
	{
		// Only this method reads productMoney: {"productMoney":"120.50"} puts "120.50" into
		// productUnit.
		return parse(jsonString, "productMoney");
	}

	/**
	 * Goods of an order to ship (the goods text of C_SendConfirm.getProdId).
	 * <p>
	 * JSON keys of each element: {@code productPhoto}, {@code productName},
	 * {@code productPrice}, {@code productNum}, {@code productUnit}.
	 */
	public static List<C_GoodsListSale> getOrderGoodsList(String jsonString)
	{
		return parse(jsonString, "productUnit");
	}

	/**
	 * Reads the array; malformed or null text gives the rows read so far.
	 */
	private static List<C_GoodsListSale> parse(String jsonString, String unitKey)
	{
		// Created before the try, so a failure returns the rows added so far, never null.
		List<C_GoodsListSale> resultList = new ArrayList<C_GoodsListSale>();
		try
		{
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				C_GoodsListSale model = new C_GoodsListSale();
				// A non-object element throws here and stops the loop. Rows before it are kept.
				JSONObject obj = array.getJSONObject(i);
				model.productPhoto = CommonTool.getJsonString(obj, "productPhoto");
				model.productName = CommonTool.getJsonString(obj, "productName");
				model.productPrice = CommonTool.getJsonString(obj, "productPrice");
				model.productNum = CommonTool.getJsonString(obj, "productNum");
				// unitKey decides which JSON key fills productUnit. It is "productUnit" everywhere
				// except the amount ranking.
				model.productUnit = CommonTool.getJsonString(obj, unitKey);
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
