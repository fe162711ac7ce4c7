/*
 * Saves product comment records, with uid, prodId, prodName, prodGuige, prodPrice and commCount,
 * in the CommmentMgrModel table and lists them all. Insert and QueryCommentList each take a handle
 * from the shared DbOpenHelper and close it when done.
 */
package com.norteren.kxl.shop.modle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norteren.kxl.dbhelper.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论管理DAO
 */
public class CommentMgrDao {

	private DbOpenHelper helper = null;
	private static final String TABLENAME = "CommmentMgrModel";
	
	public CommentMgrDao (Context context)
	{
		helper = DbOpenHelper.getInstance(context);
	}
	
	// 插入
	public int Insert(CommmentMgrModel comment)
	{
		SQLiteDatabase db = null;
		// The catch block is empty, so any exception while opening or inserting leaves -1 as the
		// result.
		int insertId = -1;
		
		try
		{
			db =helper.getWritableDatabase();
			
			//创建存放数据的ContentValues对象
			ContentValues values = new ContentValues();
			// The keys must match the table's columns exactly; an unknown column makes insert fail
			// and return -1.
			values.put("uid", comment.getUid());
			values.put("prodId", comment.getProdId());
			values.put("prodName", comment.getProdName());
			values.put("prodGuige", comment.getProdGuige());
			values.put("prodPrice", comment.getProdPrice()); 
			values.put("commCount", comment.getCommCount()); 
			
			//调用insert方法，将数据插入数据库
			insertId=(int)db.insert(TABLENAME, null, values);
			
		}
		catch(Exception e)
		{

		}
		finally
		{
			if(db!=null)
			{
				db.close();//关闭数据库
			}
		}
		return insertId;
	}
	
	public List<CommmentMgrModel> QueryCommentList() {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<CommmentMgrModel> Data = new ArrayList<CommmentMgrModel>();
		try {
			db = helper.getReadableDatabase();

			cursor = db.rawQuery("select * from " + TABLENAME, null);

			while (cursor.moveToNext()) {
				CommmentMgrModel comment = new CommmentMgrModel();

				// getColumnIndex returns -1 for a missing column, so the get call throws. The
				// catch then logs the failure, and the rows read so far are returned.
				comment.setId(cursor.getInt(cursor.getColumnIndex("id")));

				comment.setUid(cursor.getString(cursor.getColumnIndex("uid")));
								
				comment.setProdId(cursor.getString(cursor.getColumnIndex("prodId")));

				comment.setProdName(cursor.getString(cursor.getColumnIndex("prodName")));

				comment.setProdGuige(cursor.getString(cursor.getColumnIndex("prodGuige")));

				comment.setProdPrice(cursor.getString(cursor.getColumnIndex("prodPrice")));
				
				comment.setCommCount(cursor.getString(cursor
						.getColumnIndex("commCount")));
				
				Data.add(comment);
			}
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return Data;
	}

}
