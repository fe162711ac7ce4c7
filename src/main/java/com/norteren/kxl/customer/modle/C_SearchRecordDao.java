/*
 * Stores and reads search history rows, each a product id and name, in the C_SaleCar table through
 * the helper from DbOpenHelper.getInstance. Insert and Query open a database from the helper and
 * close it when done, and Query turns every row into a C_SearchRecord.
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

/*
 * 功能：搜索记录的数据操作类，方便统一管理
 * */

public class C_SearchRecordDao {
    private DbOpenHelper helper = null;
    private static final String TABLENAME = "C_SaleCar";

    public C_SearchRecordDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    /*
     * 添加一条搜索历史
     * */
    public int Insert(C_SearchRecord VO) {
        SQLiteDatabase db = null;
        int result = -1;
        try {
            db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("prodId", VO.getProdId());
            cv.put("prodName", VO.getProdName());
            // db.insert gives the new row id, or -1 when the insert fails; the int cast keeps that
            // -1, and an exception leaves result at -1 too, since the catch is empty.
            result = (int) db.insert(TABLENAME, null, cv);
        } catch (Exception e) {

        } finally {
            if (db != null) db.close();
        }
        return result;
    }

    /*
     * 删除全部数据
     * */
    public void Delete() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "delete from " + TABLENAME;
        // With no where clause every row is removed.
        db.execSQL(sql);
    }


    // 获取数据
    public List<C_SearchRecord> Query() {
        List<C_SearchRecord> list = new ArrayList<C_SearchRecord>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME, null);
            while (c.moveToNext()) {
                C_SearchRecord vo = new C_SearchRecord();
                // getColumnIndex gives -1 for an absent column, which makes the get call throw and
                // sends control to the catch below.
                vo.setId(c.getInt(c.getColumnIndex("id")));
                vo.setProdId(c.getString(c.getColumnIndex("prodId")));
                vo.setProdName(c.getString(c.getColumnIndex("prodName")));
                list.add(vo);
            }
        } catch (Exception e) {
            // Rows read before a failure stay in the list, so the caller gets a partial or empty
            // list instead of an exception.
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return list;
    }


}
