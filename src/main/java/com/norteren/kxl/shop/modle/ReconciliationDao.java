/*
 * Writes and reads stock and sales summary rows in the S_Reconciliation SQLite table, using a
 * helper from DbOpenHelper.getInstance. Insert copies a ReconciliationModel's product ID, name,
 * total stock, current stock and total sales into a row. QueryReconList maps every row back into a
 * new model. Both methods close the database they opened when they finish.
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

public class ReconciliationDao
{
	private DbOpenHelper helper = null;
	private static final String TABLENAME = "S_Reconciliation";

	public ReconciliationDao(Context context)
	{
		helper = DbOpenHelper.getInstance(context);
	}

	/*
	 * 数据库插入
	 */
	public int Insert(ReconciliationModel recon)
	{
		SQLiteDatabase database = null;
		// Stays -1 if any step throws, because the catch is empty; otherwise it is the row ID from
		// insert, cast to int.
		int result = -1;
		try
		{
			database = helper.getWritableDatabase();
			// Neither id nor uid is put, so a row written here holds whatever the table defines
			// for them when QueryReconList reads it.
			ContentValues values = new ContentValues();
			values.put("prodId", recon.getProdId());
			values.put("prodName", recon.getProdName());
			values.put("prodTotalStore", recon.getProdTotalStore());
			values.put("prodNowStore", recon.getProdNowStore());
			values.put("prodTotalSale", recon.getProdTotalSale());
			result = (int) database.insert(TABLENAME, null, values);
		} catch (Exception e)
		{
		} finally
		{

			if (database != null)
				database.close();
		}
		return result;
	}

	/**
	 * 查询库存，销售情况
	 * 
	 * @return
	 */
	public List<ReconciliationModel> QueryReconList()
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<ReconciliationModel> resultList = new ArrayList<ReconciliationModel>();
		try
		{
			database = helper.getReadableDatabase();
			String sql = "select * from " + TABLENAME;
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext())
			{
				ReconciliationModel model = new ReconciliationModel();
				model.setId(cursor.getInt(cursor.getColumnIndex("id")));
				model.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				model.setProdId(cursor.getString(cursor.getColumnIndex("prodId")));
				model.setProdName(cursor.getString(cursor.getColumnIndex("prodName")));
				model.setProdTotalStore(cursor.getString(cursor.getColumnIndex("prodTotalStore")));
				model.setProdNowStore(cursor.getString(cursor.getColumnIndex("prodNowStore")));
				model.setProdTotalSale(cursor.getString(cursor.getColumnIndex("prodTotalSale")));
				resultList.add(model);
			}

		} catch (Exception e)
		{
			// Rows mapped before the failure are still returned.
			Log.e("sqlite", "数据库查询失败");
		} finally
		{
			// 关闭数据库，释放资源
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return resultList;
	}

}
