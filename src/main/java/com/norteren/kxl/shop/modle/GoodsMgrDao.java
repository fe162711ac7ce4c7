/*
 * Stores and reads product rows in the GoodsMgrModel SQLite table through a helper obtained from
 * DbOpenHelper.getInstance. Insert maps a GoodsMgrModel's fields to columns, the two query methods
 * map each row back into a new GoodsMgrModel, and updateStates changes the prodStates column of
 * the rows matched by prodId. Insert and the query methods close the database they opened in their
 * finally blocks, while Delete, getCount and updateStates leave it open. Failures inside Insert
 * and the queries are caught, so callers get -1 or a possibly shorter list instead of an
 * exception.
 */
package com.norteren.kxl.shop.modle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.norteren.kxl.dbhelper.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsMgrDao
{
	/**
	 * Set once in the constructor; every method opens its database through it.
	 */
	private DbOpenHelper helper = null;
	private static final String TABLENAME = "GoodsMgrModel";

	public GoodsMgrDao(Context context)
	{
		helper = DbOpenHelper.getInstance(context);
	}

	/*
	 * 数据库插入
	 */
	public int Insert(GoodsMgrModel goods)
	{
		SQLiteDatabase database = null;
		// Stays -1 when getWritableDatabase, a getter or insert throws, because the catch below
		// does nothing; otherwise it holds the row ID that insert returns, which
		// SQLiteDatabase.insert itself sets to -1 on failure.
		int result = -1;
		try
		{
			database = helper.getWritableDatabase();
			// No id is put, so the table definition decides its value; uid through prodUnit are
			// copied one to one.
			ContentValues values = new ContentValues();
			values.put("uid", goods.getUid());
			values.put("prodId", goods.getProdId());
			values.put("prodName", goods.getProdName());
			values.put("prodGuige", goods.getProdGuige());
			values.put("prodXinghao", goods.getProdXinghao());
			values.put("prodPrice", goods.getProdPrice());
			values.put("prodStates", goods.getProdStates());
			values.put("prodStore", goods.getProdStore());
			values.put("prodPicture", goods.getProdPicture());
			values.put("prodUnit", goods.getProdUnit());
			// insert returns a long row ID, and the cast keeps only its int value.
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
	 * 删除数据库表数据
	 */
	public void Delete()
	{
		// Removes every row of the table; there is no where clause and nothing is returned.
		SQLiteDatabase database = helper.getReadableDatabase();
		final String sql = "delete from " + TABLENAME;
		database.execSQL(sql);
	}

	/**
	 * 获得行数
	 * 
	 * @return
	 */
	public long getCount()
	{
		SQLiteDatabase database = helper.getReadableDatabase();
		final String sql = "select count(*) from " + TABLENAME + " ";
		SQLiteStatement statement = database.compileStatement(sql);
		// Returns the single value of count(*), so an empty table gives 0.
		return statement.simpleQueryForLong();
	}

	/**
	 * 更新商品状态
	 */
	public void updateStates(String prodId, String states)
	{
		// Both values are bound as parameters, and the array order must match the placeholders:
		// states first, prodId second. Every row whose prodId matches is updated, or none if no
		// row matches.
		String sql = "update " + TABLENAME + " set prodStates= ? where prodId= ?";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql, new Object[] { states, prodId });
	}

	/**
	 * 数据库查询 查询商品的状态 states 商品上架下架标志
	 */
	public List<GoodsMgrModel> QueryListByUp(String states)
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<GoodsMgrModel> resultList = new ArrayList<GoodsMgrModel>();
		try
		{
			database = helper.getReadableDatabase();
			// Matches prodStates exactly against states; rows with any other value, including
			// NULL, are left out.
			String sql = "select * from " + TABLENAME + " where prodStates = ?";
			cursor = database.rawQuery(sql, new String[] { states });
			// Each row becomes a new model; getColumnIndex looks columns up by name, so the column
			// order of select * does not matter.
			while (cursor.moveToNext())
			{
				GoodsMgrModel model = new GoodsMgrModel();
				model.setId(cursor.getInt(cursor.getColumnIndex("id")));
				model.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				model.setProdId(cursor.getString(cursor.getColumnIndex("prodId")));
				model.setProdName(cursor.getString(cursor.getColumnIndex("prodName")));
				model.setProdGuige(cursor.getString(cursor.getColumnIndex("prodGuige")));
				model.setProdXinghao(cursor.getString(cursor.getColumnIndex("prodXinghao")));
				model.setProdPrice(cursor.getString(cursor.getColumnIndex("prodPrice")));
				model.setProdStates(cursor.getString(cursor.getColumnIndex("prodStates")));
				model.setProdStore(cursor.getString(cursor.getColumnIndex("prodStore")));
				model.setProdPicture(cursor.getString(cursor.getColumnIndex("prodPicture")));
				model.setProdUnit(cursor.getString(cursor.getColumnIndex("prodUnit")));
				resultList.add(model);
			}

		} catch (Exception e)
		{
			// Rows read before the failure stay in resultList and are returned.
			Log.e("sqlite", "数据库查询失败");
		} finally
		{
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return resultList;
	}

	/**
	 * 查询库存，销售情况
	 * 
	 * @return
	 */
	public List<GoodsMgrModel> QueryGoodsList()
	{
		SQLiteDatabase database = null;
		Cursor cursor = null;
		List<GoodsMgrModel> resultList = new ArrayList<GoodsMgrModel>();
		try
		{
			database = helper.getReadableDatabase();
			// Same mapping as QueryListByUp but with no filter, so every row comes back in the
			// order SQLite yields them.
			String sql = "select * from " + TABLENAME;
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext())
			{
				GoodsMgrModel model = new GoodsMgrModel();
				model.setId(cursor.getInt(cursor.getColumnIndex("id")));
				model.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				model.setProdId(cursor.getString(cursor.getColumnIndex("prodId")));
				model.setProdName(cursor.getString(cursor.getColumnIndex("prodName")));
				model.setProdGuige(cursor.getString(cursor.getColumnIndex("prodGuige")));
				model.setProdXinghao(cursor.getString(cursor.getColumnIndex("prodXinghao")));
				model.setProdPrice(cursor.getString(cursor.getColumnIndex("prodPrice")));
				model.setProdStates(cursor.getString(cursor.getColumnIndex("prodStates")));
				model.setProdStore(cursor.getString(cursor.getColumnIndex("prodStore")));
				model.setProdPicture(cursor.getString(cursor.getColumnIndex("prodPicture")));
				model.setProdUnit(cursor.getString(cursor.getColumnIndex("prodUnit")));
				resultList.add(model);
			}

		} catch (Exception e)
		{
			Log.e("sqlite", "数据库查询失败");
		} finally
		{
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return resultList;
	}

}
