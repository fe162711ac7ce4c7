/*
 * Keeps search history in the Tab_search table, with each row holding a search text, the uid that
 * made it, and an _id key. Insert adds a row and returns its row id or -1. The queries map rows
 * back into C_SearchGoods objects, filtered by user or by exact text, and Delete clears the table.
 * Each method takes its database from the DbOpenHelper instance, and all of them except Delete
 * close it when done.
 */
package com.norteren.kxl.customer.modle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norteren.kxl.dbhelper.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class C_SearchDao {
	private DbOpenHelper helper = null;
	private static final String TABLENAME = "Tab_search";
	/**
	 * The key column that all three queries read into setId.
	 */
	private static final String ID = "_id";

	public C_SearchDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}
	
	/**
	 * 插入数据
	 * 
	 * @param searchGoods
	 * @return
	 */
	public int Insert(C_SearchGoods searchGoods) {
		// Stays -1 if the insert fails or throws. Otherwise it holds the new row id cast to int.
		int result = -1;
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("uid", searchGoods.getUid());
			values.put("seaarch_txt", searchGoods.getSeaarch_txt());
			result = (int) database.insert(TABLENAME, null, values);
		} catch (Exception e) {

		} finally {
			if (database != null) {
				database.close();
			}
		}
		return result;
	}

	/**
	 * 删除全部
	 */
	public void Delete() {
		SQLiteDatabase database = helper.getReadableDatabase();
		// Removes the search history of every user.
		String sql = "delete from Tab_search";
		database.execSQL(sql);
	}

	/**
	 * 查询数据
	 * 
	 * @return
	 */
	public C_SearchGoods Query() {
		SQLiteDatabase database = null;
		// A single object is created before the loop, and each row overwrites its fields, so the
		// result holds the last row visited. With no rows, or after an error, a fresh object is
		// returned; the method never returns null.
		C_SearchGoods searchGoods = new C_SearchGoods();
		try {
			database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery("select * from " + TABLENAME,
					null);
			while (cursor.moveToNext()) {
				searchGoods.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				searchGoods.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				searchGoods.setSeaarch_txt(cursor.getString(cursor.getColumnIndex("seaarch_txt")));
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return searchGoods;
	}

	//根据文本查询
	public List<C_SearchGoods> QueryByText(String text) {
		SQLiteDatabase database = null;
		List<C_SearchGoods> list = new ArrayList<C_SearchGoods>();
		try {
			database = helper.getReadableDatabase();
			// Exact text match across all users. Each saved copy of the text comes back as its own
			// entry.
			Cursor cursor = database.rawQuery("select * from " + TABLENAME +" where seaarch_txt = ?",
					new String[] { text });
			while (cursor.moveToNext()) {
				C_SearchGoods searchGoods = new C_SearchGoods();	
				searchGoods.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				searchGoods.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				searchGoods.setSeaarch_txt(cursor.getString(cursor.getColumnIndex("seaarch_txt")));
				list.add(searchGoods);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return list;
	}
	
	/**
	 * 查询用户的搜索记录
	 */
	public List<C_SearchGoods> QueryList(String uid) {
		SQLiteDatabase database = null;		
		List<C_SearchGoods> list = new ArrayList<C_SearchGoods>();
		try {
			database = helper.getReadableDatabase();
			// Returns this user's searches in no set order, since the query has no ORDER BY.
			// Returns an empty list when there are none or on error.
			Cursor cursor = database.rawQuery("select * from " + TABLENAME +" where uid = ?",
					new String[] { uid });
			while (cursor.moveToNext()) {				
				C_SearchGoods searchGoods = new C_SearchGoods();			
				searchGoods.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				searchGoods.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				searchGoods.setSeaarch_txt(cursor.getString(cursor.getColumnIndex("seaarch_txt")));		
				list.add(searchGoods);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return list;
	}
}
