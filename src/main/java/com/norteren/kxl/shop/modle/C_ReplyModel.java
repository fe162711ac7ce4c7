package com.norteren.kxl.shop.modle;

import com.norteren.kxl.utils.CommonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One customer comment on a product with the shop's answer (table C_ReplyModel, see C_ReplyDao).
 */
public class C_ReplyModel
{
	/**
	 * getList never sets id, so parsed rows keep 0. Only setId gives it a value.
	 */
	public int id;// 主键ID
	public String reply_name;// 评论人
	public String reply_time;// 评论时间
	public String reply_info;// 评论内容
	public String reply_myAnswer;// 商家回复

	public void setId(int id)
	{
		this.id = id;
	}

	public String getReply_name()
	{
		return reply_name;
	}

	public void setReply_name(String reply_name)
	{
		this.reply_name = reply_name;
	}

	public String getReply_time()
	{
		return reply_time;
	}

	public void setReply_time(String reply_time)
	{
		this.reply_time = reply_time;
	}

	public String getReply_info()
	{
		return reply_info;
	}

	public void setReply_info(String reply_info)
	{
		this.reply_info = reply_info;
	}

	public String getReply_myAnswer()
	{
		return reply_myAnswer;
	}

	public void setReply_myAnswer(String reply_myAnswer)
	{
		this.reply_myAnswer = reply_myAnswer;
	}

	/**
	 * Parses the listStr array of Comitlist.ashx (with goodsId); malformed text gives the rows
	 * read so far.
	 * <p>
	 * JSON keys of each element: {@code reply_name}, {@code reply_time}, {@code reply_info},
	 * {@code reply_myAnswer}.
	 */
	public static List<C_ReplyModel> getList(String jsonString)
	{
		// Created before the try, so null, empty or malformed text gives an empty or partial list,
		// never null.
		List<C_ReplyModel> resultList = new ArrayList<C_ReplyModel>();
		try
		{
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++)
			{
				// The field names match the columns of the C_ReplyModel table, so a parsed row
				// maps onto a stored row one to one.
				C_ReplyModel model = new C_ReplyModel();
				JSONObject obj = array.getJSONObject(i);
				model.setReply_name(CommonTool.getJsonString(obj, "reply_name"));
				model.setReply_time(CommonTool.getJsonString(obj, "reply_time"));
				model.setReply_info(CommonTool.getJsonString(obj, "reply_info"));
				model.setReply_myAnswer(CommonTool.getJsonString(obj, "reply_myAnswer"));
				resultList.add(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultList;
	}

}
