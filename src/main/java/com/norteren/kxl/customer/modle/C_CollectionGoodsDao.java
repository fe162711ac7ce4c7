/*
 * Keeps favourite products in the SQLite table C_CollectionGoods through the helper obtained from
 * DbOpenHelper.getInstance. Insert stores only the product id and returns the new row id, or -1 on
 * failure. Query reads every row back as id and prodID pairs. DeleteByID removes one row by its
 * autoincrement id.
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

/**
 * <商品收藏>
 * 
 */
public class C_CollectionGoodsDao {
	// 表名
	private static final String TABLENAME = "C_CollectionGoods";
	private DbOpenHelper helper = null;
	public int id;

	public String prodID;

	public C_CollectionGoodsDao(Context context) {
		this.helper = DbOpenHelper.getInstance(context);
	}

	/**
	 * @Methods Name 插入
	 * 
	 */
	public int Insert(C_CollectionGoods goods) {
		// 最后一步无论是否执行成功都需要进行的操作：关闭连接
		SQLiteDatabase db = null;
		// Stays -1 when opening or inserting throws, and a failed insert also returns -1.
		int result = -1;
		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("prodID", goods.getProdID());
			result = (int) db.insert(TABLENAME, null, values);
		} catch (Exception e) {

		} finally {
			if (db != null)
				db.close();
		}
		return result;
	}

	/*******************************************************************************
	 * @Title:删除数据
	 * @parameter: ID为自增ID
	 ******************************************************************************/

	public void DeleteByID(int ID) {
		// The id is bound as text, and an id with no row simply deletes nothing.
		SQLiteDatabase db = helper.getReadableDatabase();
		String where = "id=?";
		String[] whereValue = { Integer.toString(ID) };
		db.delete(TABLENAME, where, whereValue);
	}

	public List<C_CollectionGoods> Query() {
		SQLiteDatabase db = null;
		// Holds all rows with no filter; it is empty when the table is empty or when reading fails
		// before the first row.
		List<C_CollectionGoods> list = new ArrayList<C_CollectionGoods>();
		try {
			db = helper.getWritableDatabase();
			C_CollectionGoods goods = null;
			// 获取数据库查询返回的结果集
			Cursor cursor = db.rawQuery("select * from C_CollectionGoods", null);
			while (cursor.moveToNext()) {
				goods = new C_CollectionGoods();
				goods.setId(cursor.getInt(cursor.getColumnIndex("id")));
				goods.setProdID(cursor.getString(cursor.getColumnIndex("prodID")));
				list.add(goods);
			}
			cursor.close();

		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (db != null)
				db.close();
		}
		return list;
	}
}
