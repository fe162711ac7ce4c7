/*
 * Reads and writes delivery address rows in the Tab_address table, mapping each row to and from a
 * C_address. All methods get their database from DbOpenHelper.getInstance; rows are keyed by _id,
 * grouped by the uid column, and the isChecked column marks the default address. The query methods
 * walk a cursor and close cursor and database in finally, so a query that matches nothing or fails
 * returns an empty list or a blank C_address. The update methods run raw SQL with bound arguments
 * and have no catch, so their exceptions reach the caller.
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
 * 功能：Tab_address表中的数据操作类，方便统一管理
 * */

public class C_addressDao {
    private DbOpenHelper helper = null;
    private static final String TABLENAME = "Tab_address";
    /**
     * Key column: QueryList, QueryByStatus, QueryByStatus2 and QueryByUid copy it into the
     * C_address id, and DeleteByID, QueryByID, objQueryByID and updateStatus match against it.
     */
    private static final String ID = "_id";

    public C_addressDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    /**
     * 添加一条地址信息
     */
    public int Insert(C_address VO) {
        SQLiteDatabase db = null;
        int result = -1;
        try {
            db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // id is not put, so the table assigns _id; isChecked is "0" unless the caller changed
            // it on the C_address.
            cv.put("uid", VO.getUid());
            cv.put("lock_company", VO.getLock_company());
            cv.put("lock_man", VO.getLock_man());
            cv.put("lock_phone", VO.getLock_phone());
            cv.put("lock_area", VO.getLock_area());
            cv.put("lock_address", VO.getLock_address());
            cv.put("isChecked", VO.getIsChecked());
            // -1 marks a failed insert; the empty catch also leaves -1, so callers must check the
            // result rather than wait for an exception.
            result = (int) db.insert(TABLENAME, null, cv);
        } catch (Exception e) {

        } finally {
            if (db != null) db.close();
        }
        return result;
    }

    /**
     * 根据id删除
     */
    public void DeleteByID(int id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String whereClause = ID + "=?";

        // The id is bound as text, so 7 is matched as "7"; an id with no row deletes nothing and
        // raises no error.
        String[] whereValue = {Integer.toString(id)};
        db.delete(TABLENAME, whereClause, whereValue);
    }


    /**
     * Returns every row whose uid equals the argument with all fields filled, id and uid included;
     * String.valueOf turns a null uid into the text "null", which matches only rows holding that
     * text.
     */
    public List<C_address> QueryList(String uid) {
        List<C_address> list = new ArrayList<C_address>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME + " where uid = ?", new String[]{String.valueOf(uid)});
            while (c.moveToNext()) {
                C_address vo = new C_address();
                vo.setId(c.getInt(c.getColumnIndex(ID)));
                vo.setUid(c.getString(c.getColumnIndex("uid")));
                vo.setLock_company(c.getString(c.getColumnIndex("lock_company")));
                vo.setLock_man(c.getString(c.getColumnIndex("lock_man")));
                vo.setLock_phone(c.getString(c.getColumnIndex("lock_phone")));
                vo.setLock_area(c.getString(c.getColumnIndex("lock_area")));
                vo.setLock_address(c.getString(c.getColumnIndex("lock_address")));
                vo.setIsChecked(c.getString(c.getColumnIndex("isChecked")));
                list.add(vo);
            }
        } catch (Exception e) {
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return list;
    }

    /**
     * 根据地址ID查询具体的一条地址记录
     */
    public List<C_address> QueryByID(String id) {
        // Unlike QueryList this leaves id and uid unset in each result, so entries carry id 0 and
        // uid null; the list has one entry per row with that _id and is empty otherwise.
        List<C_address> list = new ArrayList<C_address>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME + " where " + ID + " = ?", new String[]{String.valueOf(id)});
            while (c.moveToNext()) {
                C_address vo = new C_address();
                vo.setLock_company(c.getString(c.getColumnIndex("lock_company")));
                vo.setLock_man(c.getString(c.getColumnIndex("lock_man")));
                vo.setLock_phone(c.getString(c.getColumnIndex("lock_phone")));
                vo.setLock_area(c.getString(c.getColumnIndex("lock_area")));
                vo.setLock_address(c.getString(c.getColumnIndex("lock_address")));
                vo.setIsChecked(c.getString(c.getColumnIndex("isChecked")));
                list.add(vo);
            }
        } catch (Exception e) {
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return list;
    }
    /**
     * 根据地址ID查询具体的一条地址记录
     */
    public C_address objQueryByID(String id) {
        // A blank object comes back both when no row matches and when the query fails; id and uid
        // are never filled here.
        C_address vo=new C_address();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME + " where " + ID + " = ?", new String[]{String.valueOf(id)});
            // Each pass overwrites the same object, so if more than one row matched, the last row
            // the cursor returns wins.
            while (c.moveToNext()) {
                vo.setLock_company(c.getString(c.getColumnIndex("lock_company")));
                vo.setLock_man(c.getString(c.getColumnIndex("lock_man")));
                vo.setLock_phone(c.getString(c.getColumnIndex("lock_phone")));
                vo.setLock_area(c.getString(c.getColumnIndex("lock_area")));
                vo.setLock_address(c.getString(c.getColumnIndex("lock_address")));
                vo.setIsChecked(c.getString(c.getColumnIndex("isChecked")));
            }
        } catch (Exception e) {
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return vo;
    }
    /**
     * 根据默认状态查询一条地址记录
     */
    public C_address objQueryByStatus(String status) {
        // Matches isChecked across all uids, not one user's rows; with two rows at status "1" the
        // object ends with the values of the second row the cursor returns.
        C_address vo=new C_address();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME + " where isChecked = ?", new String[]{String.valueOf(status)});
            while (c.moveToNext()) {
                vo.setLock_company(c.getString(c.getColumnIndex("lock_company")));
                vo.setLock_man(c.getString(c.getColumnIndex("lock_man")));
                vo.setLock_phone(c.getString(c.getColumnIndex("lock_phone")));
                vo.setLock_area(c.getString(c.getColumnIndex("lock_area")));
                vo.setLock_address(c.getString(c.getColumnIndex("lock_address")));
                vo.setIsChecked(c.getString(c.getColumnIndex("isChecked")));
            }
        } catch (Exception e) {
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return vo;
    }

    /**
     * 根据默认状态查询地址记录列表
     */
    public List<C_address> QueryByStatus(String staus) {
        // Fills id but not uid, so the returned ids can be handed to updateStatus or DeleteByID.
        List<C_address> list = new ArrayList<C_address>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME + " where isChecked = ?", new String[]{String.valueOf(staus)});
            while (c.moveToNext()) {
                C_address vo = new C_address();
                vo.setId(c.getInt(c.getColumnIndex(ID)));
                vo.setLock_company(c.getString(c.getColumnIndex("lock_company")));
                vo.setLock_man(c.getString(c.getColumnIndex("lock_man")));
                vo.setLock_phone(c.getString(c.getColumnIndex("lock_phone")));
                vo.setLock_area(c.getString(c.getColumnIndex("lock_area")));
                vo.setLock_address(c.getString(c.getColumnIndex("lock_address")));
                vo.setIsChecked(c.getString(c.getColumnIndex("isChecked")));
                list.add(vo);
            }
        } catch (Exception e) {
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return list;
    }
    /**
     * Same match as objQueryByStatus but also copies _id, so a caller can act on the matched row;
     * when nothing matches the id stays 0.
     */
    public C_address QueryByStatus2(String staus) {
        C_address vo = new C_address();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME + " where isChecked = ?", new String[]{String.valueOf(staus)});
            while (c.moveToNext()) {
                vo.setId(c.getInt(c.getColumnIndex(ID)));
                vo.setLock_company(c.getString(c.getColumnIndex("lock_company")));
                vo.setLock_man(c.getString(c.getColumnIndex("lock_man")));
                vo.setLock_phone(c.getString(c.getColumnIndex("lock_phone")));
                vo.setLock_area(c.getString(c.getColumnIndex("lock_area")));
                vo.setLock_address(c.getString(c.getColumnIndex("lock_address")));
                vo.setIsChecked(c.getString(c.getColumnIndex("isChecked")));
            }
        } catch (Exception e) {
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return vo;
    }

    /**
     * Filters by uid, as QueryList does.
     */
    public List<C_address> QueryByUid(String uid) {
        List<C_address> list = new ArrayList<C_address>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = helper.getReadableDatabase();
            c = db.rawQuery("select * from " + TABLENAME + " where uid = ?", new String[]{String.valueOf(uid)});
            while (c.moveToNext()) {
                C_address vo = new C_address();
                vo.setId(c.getInt(c.getColumnIndex(ID)));
                vo.setUid(c.getString(c.getColumnIndex("uid")));
                vo.setLock_company(c.getString(c.getColumnIndex("lock_company")));
                vo.setLock_man(c.getString(c.getColumnIndex("lock_man")));
                vo.setLock_phone(c.getString(c.getColumnIndex("lock_phone")));
                vo.setLock_area(c.getString(c.getColumnIndex("lock_area")));
                vo.setLock_address(c.getString(c.getColumnIndex("lock_address")));
                vo.setIsChecked(c.getString(c.getColumnIndex("isChecked")));
                list.add(vo);
            }
        } catch (Exception e) {
            Log.e("sqlite", "数据库查询失败");
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return list;
    }

    /**
     * 修改地址的默认状态
     */
    public void updateStatus(String status, String id) {
        // Sets isChecked on one row only; making an address the default here does not clear the
        // flag on others, so keeping a single default takes another updateStatus call on the old
        // one.
        String sql = "update " + TABLENAME + " set isChecked = ? where " + ID + " = ?";
        SQLiteDatabase db = helper.getWritableDatabase();
        // Both values are bound as text, so an id of 7 is matched as "7".
        db.execSQL(sql, new Object[]{String.valueOf(status), String.valueOf(id)});
        if (db != null) {
            db.close();
        }
    }

    public void updateByUid(String lock_company,String lock_man,String lock_phone,String lock_area,String lock_address,String withuid) {
        // Rewrites the five contact fields on every row with uid equal to withuid, so a user with
        // several addresses gets them all set to the same values; _id and isChecked are left as
        // they were.
        String sql="update " + TABLENAME + " set lock_company = ?, lock_man = ?,lock_phone = ?,lock_area = ?,lock_address = ? where uid = ?";
        SQLiteDatabase db = helper.getWritableDatabase();
        // String.valueOf turns a null argument into the text "null", which is stored as that text
        // rather than as SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(lock_company), String.valueOf(lock_man), String.valueOf(lock_phone),
                String.valueOf(lock_area), String.valueOf(lock_address), String.valueOf(withuid)});
        if (db != null) {
            db.close();

        }
    }
}
