/*
 * Holds one product record in public fields with getters and setters. GoodsMgrDao uses it as the
 * row type it reads and writes, and getList builds models from a JSON array of product objects.
 * All values except id are kept as strings, including price, stock and sales.
 */
package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsMgrModel
{
	/**
	 * Filled from the table's id column by GoodsMgrDao queries; getList never sets it, so parsed
	 * models keep 0.
	 */
	public int id;// 主键ID
	public String uid;// 登录用户ID
	public String prodId;// 商品ID
	public String prodName;// 商品名称
	public String prodGuige;// 商品规格
	public String prodXinghao;//商品颜色
	public String prodPrice;// 商品价格
	public String prodStates;// 商品状态
	public String prodStore;// 商品库存数量
	public String prodPicture;// 商品图片地址
	/**
	 * getList fills this from the JSON key sales.
	 */
	public String prodUnit;// 商品销量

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

	public String getProdGuige()
	{
		return prodGuige;
	}

	public void setProdGuige(String prodGuige)
	{
		this.prodGuige = prodGuige;
	}

	public String getProdXinghao()
	{
		return prodXinghao;
	}

	public void setProdXinghao(String prodXinghao)
	{
		this.prodXinghao = prodXinghao;
	}

	public String getProdPrice()
	{
		return prodPrice;
	}

	public void setProdPrice(String prodPrice)
	{
		this.prodPrice = prodPrice;
	}

	public String getProdStates()
	{
		return prodStates;
	}

	public void setProdStates(String prodStates)
	{
		this.prodStates = prodStates;
	}

	public String getProdStore()
	{
		return prodStore;
	}

	public void setProdStore(String prodStore)
	{
		this.prodStore = prodStore;
	}

	public String getProdPicture()
	{
		return prodPicture;
	}

	public void setProdPicture(String prodPicture)
	{
		this.prodPicture = prodPicture;
	}

	public String getProdUnit()
	{
		return prodUnit;
	}

	public void setProdUnit(String prodUnit)
	{
		this.prodUnit = prodUnit;
	}

	/**
	 * 把json字符串转换为列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<GoodsMgrModel> getList(String jsonString)
	{
		List<GoodsMgrModel> resultList = new ArrayList<GoodsMgrModel>();
		try
		{
			// Throws if jsonString is not a JSON array, and the catch below then returns an empty
			// list.
			JSONArray array = new JSONArray(jsonString);
			if (array != null && array.length() > 0)
			{
				for (int i = 0; i < array.length(); i++)
				{
					// JSON keys differ from the field names: GoodsName goes to prodName, ShopPrice
					// to prodPrice, GoodsStockQuantity to prodStore and IsSale to prodStates,
					// while uid and id are not set.
					GoodsMgrModel model = new GoodsMgrModel();
					JSONObject obj = array.getJSONObject(i);
					model.setProdName(CommonTool.getJsonString(obj, "GoodsName"));//商品名称
					model.setProdPrice(CommonTool.getJsonString(obj, "ShopPrice"));//商品店铺价格
					model.setProdStore(CommonTool.getJsonString(obj, "GoodsStockQuantity"));// 商品库存
					model.setProdStates(CommonTool.getJsonString(obj, "IsSale"));// 是否上架
					model.setProdId(CommonTool.getJsonString(obj, "GoodsID"));// 商品ID
					model.setProdGuige(CommonTool.getJsonString(obj, "prodGuige"));// 商品规格
					model.setProdXinghao(CommonTool.getJsonString(obj, "goodsColor"));// 商品颜色
					model.setProdUnit(CommonTool.getJsonString(obj, "sales"));// 商品销售量
					model.setProdPicture(CommonTool.getJsonString(obj, "prodPicture"));// 商品图片URL地址
					resultList.add(model);
				}
			}
		} catch (Exception e)
		{
			// If an element is not a JSON object, the models built before it are kept and the rest
			// are skipped.
			e.printStackTrace();
		}
		return resultList;
	}

}
