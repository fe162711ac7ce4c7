/*
 * Reads and writes rows of the local SQLite table C_Products through the shared DbOpenHelper
 * obtained in the constructor. Each row holds an id, a productId and two text flags, isChecked and
 * isShow, compared against the literal text 'true'. Insert and the query methods close the
 * database in finally and turn errors into -1, an empty list or a blank object. The update and
 * delete methods run SQL directly, so their errors reach the caller.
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

public class C_ProductDao {
	private static final String TABLENAME = "C_Products";
	private static final String ID="id";
	private DbOpenHelper helper = null;// 定义变量
	/**
	 * Keeps the helper returned by DbOpenHelper.getInstance, so every DAO built from any Context
	 * works on the same database helper.
	 */
	public C_ProductDao(Context context) { // 构造函数中完成对helper变量的初始化处理
		helper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 新增Commutity
	 * 
	 * @return int
	 */
	public int Insert(C_Products c_Products) {
		SQLiteDatabase db = null;
		int result = -1;
		try {
			// 获得操作数据库的实例
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("productId", c_Products.getProductId());
			values.put("isChecked", c_Products.getIsChecked());
			values.put("isShow", c_Products.getIsShow());
			// db.insert returns the new row id, or -1 if SQLite rejects the row. Exceptions are
			// swallowed and also leave -1, so callers can only test for -1. Nothing checks for an
			// existing productId, so repeated inserts create duplicate rows.
			result = (int) db.insert(TABLENAME, null, values);
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
     * 查询Commutity根据productId
     *
     * @return List<C_Products>
     */
	public List<C_Products> QueryList(String productId) {
		// 获得操作数据库的实例
		SQLiteDatabase db = null;
		List<C_Products> list = new ArrayList<C_Products>();
		try {
			db = helper.getReadableDatabase();
			// productId is bound as a parameter, not joined into the SQL. All rows with that
			// productId are returned, including duplicates left by Insert.
			String sql = "select * from " + TABLENAME
					+ " where productId = ?";
			Cursor cursor = db.rawQuery(sql, new String[]{productId});
			while (cursor.moveToNext()) {
				C_Products c_Products = new C_Products();
				c_Products.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				c_Products.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
				c_Products.setIsChecked(cursor.getString(cursor.getColumnIndex("isChecked")));
				c_Products.setIsShow(cursor.getString(cursor.getColumnIndex("isShow")));
				list.add(c_Products);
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
	/**
	 * Every matching row overwrites the same object, so the result holds the last row the cursor
	 * returns with isChecked equal to type. With no match, or on error, the caller gets a fresh
	 * C_Products that no setter has touched, never null.
	 */
	public C_Products objQueryBytype(String type) {
		SQLiteDatabase db = null;
		C_Products c_Products = new C_Products();
		try {
			db = helper.getReadableDatabase();
			String sql = "select * from " + TABLENAME + " where isChecked = ?";
			Cursor cursor = db.rawQuery(sql, new String[]{type});
			while (cursor.moveToNext()) {
				c_Products.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				c_Products.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
				c_Products.setIsChecked(cursor.getString(cursor.getColumnIndex("isChecked")));
				c_Products.setIsShow(cursor.getString(cursor.getColumnIndex("isShow")));
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return c_Products;
	}

	/**
	 * 查询已选中的Commutity
	 *
	 * @return List<C_Products>
	 */
	public List<C_Products> QueryBytype(String type) {
		// 获得操作数据库的实例
		SQLiteDatabase db = null;
		List<C_Products> list = new ArrayList<C_Products>();
		try {
			db = helper.getReadableDatabase();
			// The filter is the fixed text 'true', so the type argument has no effect on which
			// rows come back. Since = is an exact text match, a stored 'TRUE' or '1' would not be
			// selected.
			String sql = "select * from " + TABLENAME
					+ " where isChecked = 'true'" ;
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				C_Products c_Products = new C_Products();
				c_Products.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				c_Products.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
				c_Products.setIsChecked(cursor.getString(cursor.getColumnIndex("isChecked")));
				c_Products.setIsShow(cursor.getString(cursor.getColumnIndex("isShow")));
				list.add(c_Products);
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
	/**
     * 查询全部Commutity
     *
     * @return List<C_Products>
     */
	public List<C_Products> QueryAll() {
		// 获得操作数据库的实例
		SQLiteDatabase db = null;
		List<C_Products> list = new ArrayList<C_Products>();
		try {
			db = helper.getReadableDatabase();
			String sql = "select * from " + TABLENAME ;
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				C_Products c_Products = new C_Products();
				c_Products.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				c_Products.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
				c_Products.setIsChecked(cursor.getString(cursor.getColumnIndex("isChecked")));
				c_Products.setIsShow(cursor.getString(cursor.getColumnIndex("isShow")));
				list.add(c_Products);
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
	/**
	 * Returns the rows whose isShow text is exactly 'true', in the cursor's order. The list is
	 * empty when nothing matches or the query fails.
	 */
	public List<C_Products> QueryByStatus() {
		SQLiteDatabase db = null;
		List<C_Products> list = new ArrayList<C_Products>();
		try {
			db = helper.getReadableDatabase();
			String sql = "select * from " + TABLENAME
					+ " where isShow = 'true'";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				C_Products c_Products = new C_Products();
				c_Products.setId(cursor.getInt(cursor.getColumnIndex(ID)));
				c_Products.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
				c_Products.setIsChecked(cursor.getString(cursor.getColumnIndex("isChecked")));
				c_Products.setIsShow(cursor.getString(cursor.getColumnIndex("isShow")));
				list.add(c_Products);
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
	/**
	 * 更新
	 */

		public void updateChoose(String productId ,String state, int id) {

		// Targets one row by its primary id and rewrites both its isChecked flag and its productId
		// in one statement. The values are bound in the same order as the question marks: state,
		// productId, id.
		String sql = "update C_Products set isChecked=? , productId = ? where id= ?";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql, new Object[]{state, productId, id});

	}
	public void updateChooseByProductId(String productId ,String state) {

		// Changes isChecked on every row with this productId, so duplicate rows all receive the
		// same state.
		String sql = "update C_Products set isChecked=? where productId= ?";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql, new Object[]{state, productId});

	}
	/**
	 * Changes isShow on every row with this productId. QueryByStatus then picks these rows up when
	 * state is 'true'.
	 */
	public void updateIsShow(String productId ,String state) {
		String sql = "update C_Products set isShow=? where productId= ?";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql, new Object[]{state, productId});

	}
	/**
	 * Removes every row of the table in one unconditional statement.
	 */
	public void Delete() {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from "+TABLENAME;
		db.execSQL(sql);
	}
	public void DeleteByProdID(String prodID)
      {
        SQLiteDatabase db = helper.getReadableDatabase();
        String whereClause="productId=?";
        String[] whereArgs={prodID};
        // delete binds prodID as a parameter and removes every row with that productId.
        db.delete(TABLENAME,whereClause,whereArgs);
       }
}
