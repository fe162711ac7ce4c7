/*
 * Stores shopping-cart rows in the C_SaleCar SQLite table and maps them to and from C_SaleCar
 * objects, taking its database from the DbOpenHelper instance for the given context. Inserts tag
 * each row with the current user id read from MyApplication, and the list queries filter by a uid
 * passed in, so callers must pass that same id to read their rows back. Flag columns are text:
 * isChoose and isFirst are matched against the literal 'true', and isBack against 'Yes'. The query
 * methods and the public inserts close the database when they finish, while the deletes,
 * getTrueCount and every update except updateStatus leave it open.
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

public class C_SaleCarDao {
	/**
	 * Helper that every method asks for its database; it is set once, in the constructor.
	 */
	private DbOpenHelper helper = null;
	/**
	 * Used only by the inserts and queries; the deletes, updates and count write C_SaleCar
	 * directly into their SQL, so a rename has to change both.
	 */
	private static final String TABLENAME = "C_SaleCar";

	public C_SaleCarDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}
	
	/**
	 * 批量插入
	 * 
	 * @param list
	 */
	public void insertDataBatch(List<C_SaleCar> list) {
		SQLiteDatabase database = helper.getWritableDatabase();
		database.beginTransaction(); // 手动设置开始事务
		try {
			// Every row goes through insertData inside one transaction. If an exception escapes
			// the loop, endTransaction runs without the success mark and all rows from this call
			// are rolled back. A row that SQLite rejects makes insert return -1 instead of
			// throwing, so that row is skipped and the others are still committed.
			for (int i = 0; i < list.size(); i++) {
				insertData(list.get(i));
			}
			database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			// The exception is only printed, so the caller cannot tell whether the batch was
			// rolled back.
			e.printStackTrace();
		} finally {
			database.endTransaction(); // 处理完成
			// The database is closed only after the transaction has ended.
			database.close();
		}
	}
	
	/**
	 * 插入数据
	 * 
	 * @param salecar
	 */
	private void insertData(C_SaleCar salecar) {
		// Takes the database from the same helper as insertDataBatch and does not close it, which
		// leaves the commit and the close to the batch method.
		SQLiteDatabase database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The uid comes from the app's current user, not from salecar, so any uid set on the
		// object is ignored. Insert below does the same.
		values.put("uid", MyApplication.getInstance().getUserId_2());	
		values.put("saleCar_prodID", salecar.getSaleCar_prodID());
		values.put("saleCarID", salecar.getSaleCarID());
		values.put("DealerID", salecar.getDealerID());;
		values.put("prodCount",salecar.getProdCount());
		values.put("saleCar_prodModle", salecar.getSaleCar_prodModle());
		values.put("saleCar_prodUnit", salecar.getSaleCar_prodUnit());
		values.put("saleCar_prodName", salecar.getSaleCar_prodName());
		values.put("saleCar_prodColor", salecar.getSaleCar_prodColor());		
		values.put("saleCar_prodPrice", salecar.getSaleCar_prodPrice());		
		// The picture goes into the column prodPicture, which is the name the queries read it back
		// from.
		values.put("prodPicture", salecar.getSaleCar_prodPicture());
		values.put("isChoose", salecar.getIsChoose());//选中状态
		values.put("isBack", salecar.getIsBack());//是否为返利产品
		values.put("isFirst", salecar.getIsFirst());//是否为首次进入APP
		values.put("saleCar_prodTotal", salecar.getSaleCar_prodTotal());
		values.put("saleCar_prodSales", salecar.getSaleCar_prodSales());
		values.put("saleCar_prodLowes", salecar.getSaleCar_prodLowes());
		values.put("saleCar_prodBuchang", salecar.getSaleCar_prodBuchang());
		values.put("zengpin", salecar.getZengpin());
		values.put("cuxiao", salecar.getCuxiao());
		database.insert(TABLENAME, null, values);
	}
	
	/**
	 * 插入数据
	 * 
	 * @param salecar
	 * @return
	 */
	public int Insert(C_SaleCar salecar) {
		// Stays -1 if insert fails or any exception is thrown. Otherwise it holds the new row id
		// cast to int.
		int result = -1;
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("uid", MyApplication.getInstance().getUserId_2());
			values.put("saleCar_prodID", salecar.getSaleCar_prodID());
			values.put("saleCarID", salecar.getSaleCarID());
			values.put("DealerID", salecar.getDealerID());;
			values.put("prodCount",salecar.getProdCount());
			values.put("saleCar_prodModle", salecar.getSaleCar_prodModle());
			values.put("saleCar_prodUnit", salecar.getSaleCar_prodUnit());
			values.put("saleCar_prodName", salecar.getSaleCar_prodName());
			values.put("saleCar_prodColor", salecar.getSaleCar_prodColor());		
			values.put("saleCar_prodPrice", salecar.getSaleCar_prodPrice());		
			values.put("prodPicture", salecar.getSaleCar_prodPicture());
			values.put("isChoose", salecar.getIsChoose());//选中状态
			values.put("isBack", salecar.getIsBack());//是否为返利产品
			values.put("isFirst", salecar.getIsFirst());//是否为首次进入APP
			values.put("saleCar_prodTotal", salecar.getSaleCar_prodTotal());
			values.put("saleCar_prodSales", salecar.getSaleCar_prodSales());
			values.put("saleCar_prodLowes", salecar.getSaleCar_prodLowes());
			values.put("saleCar_prodBuchang", salecar.getSaleCar_prodBuchang());
			values.put("zengpin", salecar.getZengpin());
			values.put("cuxiao", salecar.getCuxiao());
			result = (int) database.insert(TABLENAME, null, values);
		} catch (Exception e) {

		} finally {
			if (database != null) {
				// The database is closed on both success and failure.
				database.close();
			}
		}
		return result;
	}
	
	/**
	 * 根据id删除列表
	 * 
	 * @param ID
	 */
	public void DeleteByID(int ID) {
		SQLiteDatabase database = helper.getReadableDatabase();
		// id is the row key. Only QueryList copies it into the objects it returns.
		String whereClause = "id=?";
		String[] whereValue = { Integer.toString(ID) };
		database.delete(TABLENAME, whereClause, whereValue);
	}
	
	/**
	 * 根据产品ID删除列表
	 * 
	 * @param prodID
	 */
	public void DeleteByProdID(String prodID) {
		SQLiteDatabase database = helper.getReadableDatabase();
		// Removes every row with this product id, whatever its uid.
		String whereClause = "saleCar_prodID=?";
		String[] whereValue = { prodID };
		database.delete(TABLENAME, whereClause, whereValue);
	}
	
	/**
	 * 删除全部
	 */
	public void Delete() {
		SQLiteDatabase database = helper.getReadableDatabase();
		// Empties the whole table for every user, not only the current one.
		String sql = "delete from C_SaleCar";
		database.execSQL(sql);
	}
	
	/**
	 * 修改产品选中状态
	 */
	public void updateChoose(int id, String choose) {
		// choose is stored exactly as given. getTrueCount and QueryByStatus match only the exact
		// text 'true', so a value such as "True" is not counted or returned.
		String sql = "update C_SaleCar set isChoose=? where id=?";
		SQLiteDatabase database = helper.getWritableDatabase();
		database.execSQL(sql, new Object[] { choose, id });
	}
	
	/**
	 * 修改产品数量
	 */
	public void updateProdCount(int id, int prodCount) {
		// The numbers are written into the SQL as quoted literals. For example, id 5 and count 3
		// produce update C_SaleCar set prodCount='3'where id= '5'.
		String sql = "update C_SaleCar set prodCount='" + prodCount + "'where id= '" + id + "'";
		SQLiteDatabase database = helper.getWritableDatabase();
		database.execSQL(sql);
	}
	
	/**
	 * 查看有几个选中的产品
	 */
	public long getTrueCount() {
		long count = 0;
		SQLiteDatabase database = helper.getReadableDatabase();
		// Counts checked rows for all users, with no uid filter. count(*) always returns one row,
		// so the result is 0 when nothing is checked.
		String sql = "select count(*) from C_SaleCar where isChoose = 'true'";// 查询符合条件的行数
		SQLiteStatement statement = database.compileStatement(sql);
		count = statement.simpleQueryForLong();
		statement.close();
		return count;
	}
	
	/**
	 * 将产品的isFirst标记为true
	 */
	public void updateFirst(String saleCar_prodID) {	
		// Marks every row with this product id, for any user.
		String sql = "update C_SaleCar set isFirst='true' where saleCar_prodID=?";
		SQLiteDatabase database = helper.getWritableDatabase();
		database.execSQL(sql, new Object[] { saleCar_prodID });
	}
	
	/**
	 * 查询用户的全部产品
	 */
	public List<C_SaleCar> QueryList(String uid) {
		SQLiteDatabase database = null;		
		List<C_SaleCar> list = new ArrayList<C_SaleCar>();
		try {
			database = helper.getReadableDatabase();
			// Returns the user's rows, an empty list if there are none.
			Cursor cursor = database.rawQuery("select * from " + TABLENAME +" where uid = ?",
					new String[] { uid });
			while (cursor.moveToNext()) {				
				C_SaleCar salecar = new C_SaleCar();			
				// This is the only query that fills id, name and color. It does not copy isChoose,
				// isBack or isFirst.
				salecar.setId(cursor.getInt(cursor.getColumnIndex("id")));
				salecar.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				salecar.setSaleCar_prodID(cursor.getString(cursor.getColumnIndex("saleCar_prodID")));
				salecar.setSaleCar_prodName(cursor.getString(cursor.getColumnIndex("saleCar_prodName")));
				salecar.setSaleCarID(cursor.getString(cursor.getColumnIndex("saleCarID")));
				salecar.setDealerID(cursor.getString(cursor.getColumnIndex("DealerID")));
				salecar.setSaleCar_prodPicture(cursor.getString(cursor.getColumnIndex("prodPicture")));
				salecar.setProdCount(cursor.getInt(cursor.getColumnIndex("prodCount")));
				salecar.setSaleCar_prodModle(cursor.getString(cursor.getColumnIndex("saleCar_prodModle")));
				salecar.setSaleCar_prodUnit(cursor.getString(cursor.getColumnIndex("saleCar_prodUnit")));
				salecar.setSaleCar_prodPrice(cursor.getString(cursor.getColumnIndex("saleCar_prodPrice")));
				salecar.setSaleCar_prodColor(cursor.getString(cursor.getColumnIndex("saleCar_prodColor")));
				salecar.setSaleCar_prodTotal(cursor.getString(cursor.getColumnIndex("saleCar_prodTotal")));
				salecar.setSaleCar_prodSales(cursor.getString(cursor.getColumnIndex("saleCar_prodSales")));
				salecar.setSaleCar_prodLowes(cursor.getString(cursor.getColumnIndex("saleCar_prodLowes")));
				salecar.setSaleCar_prodBuchang(cursor.getString(cursor.getColumnIndex("saleCar_prodBuchang")));
				salecar.setZengpin(cursor.getString(cursor.getColumnIndex("zengpin")));
				salecar.setCuxiao(cursor.getString(cursor.getColumnIndex("cuxiao")));			
				list.add(salecar);
			}
			cursor.close();
		} catch (Exception e) {
			// On any failure the error is logged and the method returns the rows read so far. The
			// list may be empty but is never null. A column name missing from the table also lands
			// here, because its index lookup fails.
			Log.e("sqlite", "数据库查询失败");
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return list;
	}
	
	/**
	 * 查询isFirst为true的产品
	 */
	public List<C_SaleCar> QueryByFirst(String uid) {
		SQLiteDatabase database = null;		
		List<C_SaleCar> list = new ArrayList<C_SaleCar>();
		try {
			database = helper.getReadableDatabase();
			// The objects from this query carry isFirst but no id, name or color.
			Cursor cursor = database.rawQuery("select * from " + TABLENAME +" where isFirst = 'true' and uid = ?",
					new String[] { uid });
			while (cursor.moveToNext()) {				
				C_SaleCar salecar = new C_SaleCar();				
				salecar.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				salecar.setSaleCar_prodID(cursor.getString(cursor.getColumnIndex("saleCar_prodID")));
				salecar.setSaleCarID(cursor.getString(cursor.getColumnIndex("saleCarID")));
				salecar.setDealerID(cursor.getString(cursor.getColumnIndex("DealerID")));
				salecar.setSaleCar_prodPicture(cursor.getString(cursor.getColumnIndex("prodPicture")));
				salecar.setProdCount(cursor.getInt(cursor.getColumnIndex("prodCount")));
				salecar.setSaleCar_prodModle(cursor.getString(cursor.getColumnIndex("saleCar_prodModle")));
				salecar.setSaleCar_prodUnit(cursor.getString(cursor.getColumnIndex("saleCar_prodUnit")));
				salecar.setIsFirst(cursor.getString(cursor.getColumnIndex("isFirst")));
				salecar.setSaleCar_prodPrice(cursor.getString(cursor.getColumnIndex("saleCar_prodPrice")));
				salecar.setSaleCar_prodTotal(cursor.getString(cursor.getColumnIndex("saleCar_prodTotal")));
				salecar.setSaleCar_prodSales(cursor.getString(cursor.getColumnIndex("saleCar_prodSales")));
				salecar.setSaleCar_prodLowes(cursor.getString(cursor.getColumnIndex("saleCar_prodLowes")));
				salecar.setSaleCar_prodBuchang(cursor.getString(cursor.getColumnIndex("saleCar_prodBuchang")));
				salecar.setZengpin(cursor.getString(cursor.getColumnIndex("zengpin")));
				salecar.setCuxiao(cursor.getString(cursor.getColumnIndex("cuxiao")));				
				list.add(salecar);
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
	 * 查询已勾选的产品
	 */
	public List<C_SaleCar> QueryByStatus(String uid) {
		SQLiteDatabase database = null;		
		List<C_SaleCar> list = new ArrayList<C_SaleCar>();
		try {
			database = helper.getReadableDatabase();
			// The objects from this query carry isChoose but no id, name or color.
			Cursor cursor = database.rawQuery("select * from " + TABLENAME +" where isChoose = 'true' and uid = ?",
					new String[] { uid });
			while (cursor.moveToNext()) {				
				C_SaleCar salecar = new C_SaleCar();				
				salecar.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				salecar.setSaleCar_prodID(cursor.getString(cursor.getColumnIndex("saleCar_prodID")));
				salecar.setSaleCarID(cursor.getString(cursor.getColumnIndex("saleCarID")));
				salecar.setDealerID(cursor.getString(cursor.getColumnIndex("DealerID")));
				salecar.setSaleCar_prodPicture(cursor.getString(cursor.getColumnIndex("prodPicture")));
				salecar.setProdCount(cursor.getInt(cursor.getColumnIndex("prodCount")));
				salecar.setSaleCar_prodModle(cursor.getString(cursor.getColumnIndex("saleCar_prodModle")));
				salecar.setSaleCar_prodUnit(cursor.getString(cursor.getColumnIndex("saleCar_prodUnit")));
				salecar.setSaleCar_prodPrice(cursor.getString(cursor.getColumnIndex("saleCar_prodPrice")));
				salecar.setIsChoose(cursor.getString(cursor.getColumnIndex("isChoose")));
				salecar.setSaleCar_prodTotal(cursor.getString(cursor.getColumnIndex("saleCar_prodTotal")));
				salecar.setSaleCar_prodSales(cursor.getString(cursor.getColumnIndex("saleCar_prodSales")));
				salecar.setSaleCar_prodLowes(cursor.getString(cursor.getColumnIndex("saleCar_prodLowes")));
				salecar.setSaleCar_prodBuchang(cursor.getString(cursor.getColumnIndex("saleCar_prodBuchang")));
				salecar.setZengpin(cursor.getString(cursor.getColumnIndex("zengpin")));
				salecar.setCuxiao(cursor.getString(cursor.getColumnIndex("cuxiao")));				
				list.add(salecar);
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
	 * 查询isBack为Yes的产品
	 */
	public List<C_SaleCar> QueryByIsBack(String uid) {
		SQLiteDatabase database = null;
		List<C_SaleCar> list = new ArrayList<C_SaleCar>();
		try {
			database = helper.getReadableDatabase();
			// isBack is matched against 'Yes', not 'true' like the other flags.
			Cursor cursor = database.rawQuery("select * from " + TABLENAME +" where isBack = 'Yes' and uid = ?",
					new String[] { uid });
			while (cursor.moveToNext()) {	
				C_SaleCar salecar = new C_SaleCar();
				salecar.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				salecar.setSaleCar_prodID(cursor.getString(cursor.getColumnIndex("saleCar_prodID")));
				salecar.setSaleCarID(cursor.getString(cursor.getColumnIndex("saleCarID")));
				salecar.setDealerID(cursor.getString(cursor.getColumnIndex("DealerID")));
				salecar.setSaleCar_prodPicture(cursor.getString(cursor.getColumnIndex("prodPicture")));
				salecar.setProdCount(cursor.getInt(cursor.getColumnIndex("prodCount")));
				salecar.setSaleCar_prodModle(cursor.getString(cursor.getColumnIndex("saleCar_prodModle")));
				salecar.setSaleCar_prodUnit(cursor.getString(cursor.getColumnIndex("saleCar_prodUnit")));
				salecar.setSaleCar_prodPrice(cursor.getString(cursor.getColumnIndex("saleCar_prodPrice")));
				salecar.setIsBack(cursor.getString(cursor.getColumnIndex("isBack")));
				salecar.setSaleCar_prodTotal(cursor.getString(cursor.getColumnIndex("saleCar_prodTotal")));
				salecar.setSaleCar_prodSales(cursor.getString(cursor.getColumnIndex("saleCar_prodSales")));
				salecar.setSaleCar_prodLowes(cursor.getString(cursor.getColumnIndex("saleCar_prodLowes")));
				salecar.setSaleCar_prodBuchang(cursor.getString(cursor.getColumnIndex("saleCar_prodBuchang")));
				salecar.setZengpin(cursor.getString(cursor.getColumnIndex("zengpin")));
				salecar.setCuxiao(cursor.getString(cursor.getColumnIndex("cuxiao")));				
				list.add(salecar);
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
	 * The rows are chosen by product id, not row id, so this changes the check state of every
	 * matching row for all users. Unlike the other updates, it closes the database afterwards.
	 */
	public void updateStatus(String status, String prodid) {
		String sql = "update C_SaleCar set isChoose = ? where saleCar_prodID = ?";
		SQLiteDatabase database = helper.getWritableDatabase();
		database.execSQL(sql, new Object[] { status, prodid });
		if (database != null) {
			database.close();
		}
	}
}
