/*
 * Stores returned-goods items in the SQLite table C_backGoods, using a helper obtained from
 * DbOpenHelper.getInstance. Insert writes one item, tagging it with the current application user's
 * id instead of the item's own uid. Updates and the count work on rows by their autoincrement id
 * or their isChoose text. The query methods rebuild C_BackGoods objects from rows. Insert and the
 * three query methods close the database in finally; Delete, updateChoose, getTrueCount and
 * updateProdCount leave it open.
 */
package com.norteren.kxl.customer.modle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.norteren.kxl.app.MyApplication;
import com.norteren.kxl.dbhelper.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: C_BackGoodsDao
 */
public class C_BackGoodsDao {
	// 表名
		private static final String TABLENAME = "C_backGoods";
		/**
		 * Every method opens its database through this helper.
		 */
		private DbOpenHelper helper = null;

		public C_BackGoodsDao(Context context) {
			this.helper = DbOpenHelper.getInstance(context);
		}

		/**
		 * @Methods Name 插入
		 * @param backGoods
		 */
		public int Insert(C_BackGoods backGoods) {
			// 最后一步无论是否执行成功都需要进行的操作：关闭连接
			SQLiteDatabase db = null;
			// Stays -1 if opening or inserting throws; SQLiteDatabase.insert also returns -1 on
			// failure, and a row id is cut to int.
			int result = -1;
			try {
				db = helper.getWritableDatabase();

				ContentValues values = new ContentValues();
				// The stored uid comes from MyApplication, so QueryList finds the row only under
				// that user's id, whatever backGoods.getUid() holds.
				values.put("uid", MyApplication.getInstance().getUserId_2());
				values.put("backGoods_prodID", backGoods.getBackGoods_prodID());
				values.put("backGoodsID", backGoods.getBackGoodsID());
				values.put("prodCount", backGoods.getProdCount());
				values.put("staticCount", backGoods.getStaticCount());
				values.put("backGoods_prodModle", backGoods.getBackGoods_prodModle());
				values.put("backGoods_prodUnit", backGoods.getBackGoods_prodUnit());
				values.put("backGoods_prodName", backGoods.getBackGoods_prodName());
				values.put("backGoods_prodColor", backGoods.getBackGoods_prodColor());
				values.put("backGoods_prodPrice", backGoods.getBackGoods_prodPrice());
				values.put("picture", backGoods.getBackGoods_picture());
				// Stored as text; items built by getList carry "false" here.
				values.put("isChoose", backGoods.getIsChoose());
				result = (int) db.insert(TABLENAME, null, values);
			} catch (Exception e) {

			} finally {
				if (db != null)
					db.close();
			}
			return result;
		}

		/**
		 * Removes every row for all users, since there is no where clause.
		 */
		public void Delete() {
			SQLiteDatabase db = helper.getReadableDatabase();
			String sql = "delete from " + TABLENAME;
			db.execSQL(sql);
		}

		/**
		 * @Methods Name 更新isChoose
		 * @param id
		 * @param isChoose
		 */
		public void updateChoose(int id, String isChoose) {
			String sql = "update C_backGoods set isChoose=? where id= ?";
			SQLiteDatabase Db = helper.getWritableDatabase();
			// Both values are bound as text; a null isChoose becomes the string "null", which no
			// 'true' query matches.
			Db.execSQL(sql, new Object[] { String.valueOf(isChoose), String.valueOf(id) });
		}

		public long getTrueCount() {
			SQLiteDatabase Db = helper.getReadableDatabase();
			long number = 0; // 要返回的条数
			// Counts selected rows across all users, matching only the exact text 'true'.
			String sql = "select count(*) from C_backGoods where isChoose = 'true'";
			SQLiteStatement statement = Db.compileStatement(sql);
			// 执行
			number = statement.simpleQueryForLong();
			statement.close();
			return number;
		}

		/**
		 * @Methods Name 更新prodCount
		 * @param id
		 * @param prodCount
		 */
		public void updateProdCount(int id, int prodCount) {
			// Builds the SQL by concatenation. For id 3 and count 5 it reads: update C_backGoods
			// set prodCount='5'where id= '3'.
			String sql = "update C_backGoods set prodCount='" + prodCount
					+ "'where id= '" + id + "'";
			SQLiteDatabase Db = helper.getWritableDatabase();
			Db.execSQL(sql);
		}

		/**
		 * @Methods Name 查询
		 * @param uid
		 * @return
		 */
		public List<C_BackGoods> QueryList(String uid) {
			// An error is only logged, and the rows read so far are returned; no rows gives an
			// empty list.
			SQLiteDatabase db = null;
			List<C_BackGoods> list = new ArrayList<C_BackGoods>();
			try {
				db = helper.getReadableDatabase();
				C_BackGoods backGoods = null;
				// String.valueOf turns a null uid into "null", which matches no real user id.
				Cursor c = db.rawQuery("select * from C_backGoods where uid = ?", new String[] { String.valueOf(uid) });
				while (c.moveToNext()) {
					backGoods = new C_BackGoods();
					backGoods.setId(c.getInt(c.getColumnIndex("id")));
					backGoods.setBackGoods_prodName(c.getString(c.getColumnIndex("backGoods_prodName")));
					backGoods.setBackGoods_prodID(c.getString(c.getColumnIndex("backGoods_prodID")));
					backGoods.setBackGoods_prodModle(c.getString(c.getColumnIndex("backGoods_prodModle")));
					backGoods.setBackGoods_prodUnit(c.getString(c.getColumnIndex("backGoods_prodUnit")));
					backGoods.setBackGoods_prodColor(c.getString(c.getColumnIndex("backGoods_prodColor")));
					backGoods.setBackGoods_prodPrice(c.getString(c.getColumnIndex("backGoods_prodPrice")));
					backGoods.setIsChoose(c.getString(c.getColumnIndex("isChoose")));
					backGoods.setProdCount(c.getInt(c.getColumnIndex("prodCount")));
					backGoods.setStaticCount(c.getInt(c.getColumnIndex("staticCount")));
					backGoods.setBackGoods_picture(c.getString(c.getColumnIndex("picture")));
					list.add(backGoods);
				}
				c.close();
			} catch (Exception e) {
				Log.e("sqlite", "数据库查询失败");
			} finally {
				if (db != null)
					db.close();
			}
			return list;
		}

		/**
		 * Returns selected rows for every user. Model, unit and colour are not read, so they stay
		 * null in the results.
		 */
		public List<C_BackGoods> QueryChoose() {
			SQLiteDatabase db = null;
			List<C_BackGoods> list = new ArrayList<C_BackGoods>();
			try {
				db = helper.getReadableDatabase();
				C_BackGoods backGoods = null;
				Cursor c = db.rawQuery("select * from C_backGoods where isChoose = 'true'", null);
				while (c.moveToNext()) {
					backGoods = new C_BackGoods();
					backGoods.setId(c.getInt(c.getColumnIndex("id")));
					backGoods.setBackGoods_prodName(c.getString(c.getColumnIndex("backGoods_prodName")));
					backGoods.setBackGoods_prodID(c.getString(c.getColumnIndex("backGoods_prodID")));
					backGoods.setBackGoods_prodPrice(c.getString(c.getColumnIndex("backGoods_prodPrice")));
					backGoods.setIsChoose(c.getString(c.getColumnIndex("isChoose")));
					backGoods.setBackGoods_picture(c.getString(c.getColumnIndex("picture")));
					backGoods.setProdCount(c.getInt(c.getColumnIndex("prodCount")));
					backGoods.setStaticCount(c.getInt(c.getColumnIndex("staticCount")));
					list.add(backGoods);
				}
				c.close();
			} catch (Exception e) {
				Log.e("sqlite", "数据库查询失败");
			} finally {
				if (db != null)
					db.close();
			}
			return list;
		}

		/**
		 * @Methods Name 查询
		 * @param uid
		 * @return
		 */
		public C_BackGoods Query(String uid) {
			SQLiteDatabase db = null;
			// This single object is reused for every row, so the result holds the last matching
			// row. With no rows it comes back blank: id 0, prodCount 0, isChoose "false".
			C_BackGoods backGoods = new C_BackGoods();
			try {
				db = helper.getReadableDatabase();
				Cursor c = db.rawQuery("select * from C_backGoods where uid = ?", new String[] { String.valueOf(uid) });
				// Model, unit and colour are not read here, so they stay null.
				while (c.moveToNext()) {
					backGoods.setId(c.getInt(c.getColumnIndex("id")));
					backGoods.setBackGoods_prodName(c.getString(c.getColumnIndex("backGoods_prodName")));
					backGoods.setBackGoods_prodID(c.getString(c.getColumnIndex("backGoods_prodID")));
					backGoods.setBackGoods_prodPrice(c.getString(c.getColumnIndex("backGoods_prodPrice")));
					backGoods.setBackGoods_picture(c.getString(c.getColumnIndex("picture")));
					backGoods.setIsChoose(c.getString(c.getColumnIndex("isChoose")));
					backGoods.setProdCount(c.getInt(c.getColumnIndex("prodCount")));
					backGoods.setStaticCount(c.getInt(c.getColumnIndex("staticCount")));
				}
				c.close();
			} catch (Exception e) {
				Log.e("sqlite", "数据库查询失败");
			} finally {
				if (db != null)
					db.close();
			}
			return backGoods;
		}
}
