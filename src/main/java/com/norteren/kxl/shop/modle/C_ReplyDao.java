/*
 * Stores reply records in the C_ReplyModel SQLite table through the shared DbOpenHelper and reads
 * them all back. Each method opens its own database handle and closes it in finally, so no handle
 * outlives a call.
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

public class C_ReplyDao {
	private DbOpenHelper helper = null;
	private static final String TABLENAME = "C_ReplyModel";

	public C_ReplyDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public int Insert(C_ReplyModel reply) {
		SQLiteDatabase db = null;
		// Returned unchanged when opening or inserting throws. Otherwise it holds insert's row id
		// cast to int, which insert itself sets to -1 on error.
		int insertId = -1;

		try {
			db = helper.getWritableDatabase();

			// 创建存放数据的ContentValues对象
			ContentValues values = new ContentValues();

			values.put("reply_name", reply.getReply_name());

			values.put("reply_time", reply.getReply_time());

			values.put("reply_info", reply.getReply_info());

			values.put("reply_myAnswer", reply.getReply_myAnswer());

			// 调用insert方法，将数据插入数据库
			insertId = (int) db.insert(TABLENAME, null, values);

		} catch (Exception e) {

		} finally {
			if (db != null) {
				// 关闭数据库
				db.close();
			}
		}
		return insertId;
	}

	public List<C_ReplyModel> QueryReplyList() {

		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<C_ReplyModel> Data = new ArrayList<C_ReplyModel>();
		try {
			db = helper.getReadableDatabase();

			// Every row is read with no filter or order; id comes from the table, and the four
			// text columns are read by name.
			cursor = db.rawQuery("select * from " + TABLENAME, null);

			while (cursor.moveToNext()) {
				C_ReplyModel reply = new C_ReplyModel();

				reply.setId(cursor.getInt(cursor.getColumnIndex("id")));

				reply.setReply_name(cursor.getString(cursor
						.getColumnIndex("reply_name")));

				reply.setReply_time(cursor.getString(cursor
						.getColumnIndex("reply_time")));

				reply.setReply_info(cursor.getString(cursor
						.getColumnIndex("reply_info")));
				reply.setReply_myAnswer(cursor.getString(cursor
						.getColumnIndex("reply_myAnswer")));
				Data.add(reply);
			}
		} catch (Exception e) {
			Log.e("sqlite", "数据库查询失败");
		} finally {
			// The cursor is closed before the database. On an error the list holds the rows read
			// before it, and it is never null.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return Data;
	}


}
