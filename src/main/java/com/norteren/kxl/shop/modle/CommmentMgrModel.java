package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One product with its comment count (table CommmentMgrModel, triple "m", see CommentMgrDao).
 */
public class CommmentMgrModel
{
	/**
	 * getList never sets id, so parsed rows keep 0. Only setId gives it a value.
	 */
	public int id;// 主键ID
	public String uid;// 登录用户ID
	public String prodId;// 商品ID
	public String prodName;// 商品名称
	public String prodGuige;// 商品规格
	public String prodPrice;// 商品价格
	/**
	 * The count stays text, as in the commCount column, and is not parsed here.
	 */
	public String commCount;// 评论数量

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

	public String getProdPrice()
	{
		return prodPrice;
	}

	public void setProdPrice(String prodPrice)
	{
		this.prodPrice = prodPrice;
	}

	public String getCommCount()
	{
		return commCount;
	}

	public void setCommCount(String commCount)
	{
		this.commCount = commCount;
	}

	/**
	 * Parses the listStr array of getComit.ashx; malformed text gives the rows read so far.
	 * <p>
	 * JSON keys of each element: {@code uid}, {@code prodId}, {@code prodName},
	 * {@code prodGuige}, {@code prodPrice}, {@code commCount}.
	 */
	public static List<CommmentMgrModel> getList(String jsonString)
	{
		// Created before the try, so a failure returns the rows added so far and never null.
		List<CommmentMgrModel> resultList = new ArrayList<CommmentMgrModel>();
		try
		{
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				CommmentMgrModel model = new CommmentMgrModel();
				JSONObject obj = array.getJSONObject(i);
				// Unlike ReconciliationModel.getList, uid is read from the JSON here.
				model.setUid(CommonTool.getJsonString(obj, "uid"));
				model.setProdId(CommonTool.getJsonString(obj, "prodId"));
				model.setProdName(CommonTool.getJsonString(obj, "prodName"));
				model.setProdGuige(CommonTool.getJsonString(obj, "prodGuige"));
				model.setProdPrice(CommonTool.getJsonString(obj, "prodPrice"));
				model.setCommCount(CommonTool.getJsonString(obj, "commCount"));
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
