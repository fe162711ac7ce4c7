/*
 * Reads and writes goods category rows in the local SQLite table s_goodsCate, using the
 * DbOpenHelper returned by getInstance. Top-level categories are rows whose pid is '0', and a
 * category's children are the rows whose pid equals that parent's gid, so the result of getparent
 * can be passed to getChildList to build a two-level tree. Insert and the query methods open the
 * database, work on it and close it before returning. Query failures are logged, and the method
 * returns whatever it collected up to that point instead of throwing.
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

public class S_GoodsCateDao {
	/**
	 * Table name used by every call below; values are bound through ? placeholders except the
	 * fixed '0' in getparent.
	 */
	private static final String TABLENAME = "s_goodsCate";
	private DbOpenHelper helper = null;

	public S_GoodsCateDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	/**
	 * Returns the new row id cast to int, or -1 when SQLite reports an error or any exception is
	 * thrown, since the empty catch leaves result unchanged.
	 */
	public int Insert(S_GoodsCate GoodsCate) {
		SQLiteDatabase db = null;
		int result = -1;
		ContentValues values = null;
		try {
			db = helper.getWritableDatabase();

			values = new ContentValues();
			values.put("goodsCate", GoodsCate.getGoodsCate());
			values.put("pid", GoodsCate.getPid());
			values.put("gid", GoodsCate.getGid());
			values.put("uid", GoodsCate.getUid());
			result = (int) db.insert(TABLENAME, null, values);
		} catch (Exception e) {

		} finally {
			// The null check covers a failure inside getWritableDatabase, when there is no handle
			// to close.
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	public void Delete() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// Removes every row of the table, because no where clause is applied.
		String sql = "delete from " + TABLENAME;
		db.execSQL(sql);
	}

	public List<S_GoodsCate> Query(String gid) {
		List<S_GoodsCate> list = new ArrayList<S_GoodsCate>();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			String sql = "select * from " + TABLENAME + " where gid = ?";
			// String.valueOf turns a null gid into the text "null", so such a call matches only
			// rows whose gid is that literal.
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(gid) });
			while (cursor.moveToNext()) {
				S_GoodsCate GoodsCate = new S_GoodsCate();
				GoodsCate.setGoodsCate(cursor.getString(cursor
						.getColumnIndex("goodsCate")));
				GoodsCate.setPid(cursor.getString(cursor.getColumnIndex("pid")));
				GoodsCate.setGid(cursor.getString(cursor.getColumnIndex("gid")));
				GoodsCate.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				list.add(GoodsCate);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	
	public List<S_GoodsCate> getparent() {
		List<S_GoodsCate> list = new ArrayList<S_GoodsCate>();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// Only id, gid and goodsCate are copied here; pid and uid stay unset on the returned
			// objects.
			String sql = "select * from " + TABLENAME + " where pid = '0'";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				S_GoodsCate GoodsCate = new S_GoodsCate();
				GoodsCate.setId(cursor.getInt(cursor.getColumnIndex("id")));
				GoodsCate.setGid(cursor.getString(cursor.getColumnIndex("gid")));
				GoodsCate.setGoodsCate(cursor.getString(cursor.getColumnIndex("goodsCate")));
				list.add(GoodsCate);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	
	public List<List<S_GoodsCate>> getChildList(List<S_GoodsCate> pidList) {
		
		List<List<S_GoodsCate>> childlist = new ArrayList<List<S_GoodsCate>>();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// Builds one inner list per parent in the same order as pidList, so childlist.get(i)
			// holds the children of pidList.get(i), and a parent with no children gets an empty
			// list rather than being skipped. An exception part way through stops the loop and
			// leaves childlist shorter than pidList.
			for (int i = 0; i < pidList.size(); i++) {
				String sql = "select * from " + TABLENAME + " where pid = ?";
				List<S_GoodsCate> list = new ArrayList<S_GoodsCate>();
				// Children are matched on the parent's gid, not its id: a parent with gid "5"
				// pulls every row whose pid is "5".
				Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(pidList.get(i).getGid()) });
				while (cursor.moveToNext()) {
					S_GoodsCate GoodsCate = new S_GoodsCate();
					GoodsCate.setId(cursor.getInt(cursor.getColumnIndex("id")));
					GoodsCate.setGoodsCate(cursor.getString(cursor.getColumnIndex("goodsCate")));
					GoodsCate.setGid(cursor.getString(cursor.getColumnIndex("gid")));
					list.add(GoodsCate);
				}
				cursor.close();
				childlist.add(list);
				
			}
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return childlist;
	}

	/**
	 * Does the same lookup that getChildList does for one parent, but it fills pid and uid instead
	 * of id.
	 */
	public List<S_GoodsCate> QueryByPid(String pid) {
		List<S_GoodsCate> list = new ArrayList<S_GoodsCate>();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			String sql = "select * from " + TABLENAME + " where pid = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(pid) });
			while (cursor.moveToNext()) {
				S_GoodsCate GoodsCate = new S_GoodsCate();
				GoodsCate.setGoodsCate(cursor.getString(cursor
						.getColumnIndex("goodsCate")));
				GoodsCate.setPid(cursor.getString(cursor.getColumnIndex("pid")));
				GoodsCate.setGid(cursor.getString(cursor.getColumnIndex("gid")));
				GoodsCate.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				list.add(GoodsCate);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
}
