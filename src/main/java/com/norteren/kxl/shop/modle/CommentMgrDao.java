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

	/**
	 * Shares the single DbOpenHelper instance, so closing the database here may affect other users
	 * of that helper.
	 */
	private DbOpenHelper helper = null;
	/**
	 * The table name must match exactly the one created by DbOpenHelper, including the spelling.
	 */
	private static final String TABLENAME = "CommmentMgrModel";
	
	public CommentMgrDao (Context context)
	{
		helper = DbOpenHelper.getInstance(context);
	}
	
	// 插入
	public int Insert(CommmentMgrModel recon)
	{
		SQLiteDatabase db = null;
		// Returned unchanged when an exception is swallowed, so callers can only detect failure as
		// -1.
		int insertId = -1;
		
		try
		{
			db =helper.getWritableDatabase();
			
			//创建存放数据的ContentValues对象
			ContentValues values = new ContentValues();
			values.put("uid", recon.getUid());
			values.put("prodId", recon.getProdId());
			values.put("prodName", recon.getProdName());
			values.put("prodGuige", recon.getProdGuige());
			values.put("prodPrice", recon.getProdPrice()); 
			// commCount is stored as whatever type the getter returns. The query reads it back as
			// a string.
			values.put("commCount", recon.getCommCount()); 
			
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
				CommmentMgrModel recon = new CommmentMgrModel();

				// If any listed column is missing, getColumnIndex gives -1, the read throws, and
				// only the earlier rows are returned.
				recon.setId(cursor.getInt(cursor.getColumnIndex("id")));

				recon.setUid(cursor.getString(cursor.getColumnIndex("uid")));
								
				recon.setProdId(cursor.getString(cursor.getColumnIndex("prodId")));

				recon.setProdName(cursor.getString(cursor.getColumnIndex("prodName")));

				recon.setProdGuige(cursor.getString(cursor.getColumnIndex("prodGuige")));

				recon.setProdPrice(cursor.getString(cursor.getColumnIndex("prodPrice")));
				
				recon.setCommCount(cursor.getString(cursor
						.getColumnIndex("commCount")));
				
				Data.add(recon);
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
