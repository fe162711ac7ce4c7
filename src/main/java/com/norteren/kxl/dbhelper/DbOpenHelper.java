package com.norteren.kxl.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one SQLiteOpenHelper of the app. It creates every table the DAOs use, with the exact table
 * and column names of their SQL (spellings included: seaarch_txt, CommmentMgrModel).
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	/**
	 * Changing this name opens a different, empty database file, and onCreate then builds all
	 * tables again.
	 */
	private static final String DB_NAME = "kxl.db";
	/**
	 * Raising this runs onUpgrade, which changes nothing, so existing files would keep their old
	 * tables and columns.
	 */
	private static final int DB_VERSION = 1;

	private static DbOpenHelper instance;
	/**
	 * Kept only so getInstance can tell whether a later call brings a different application
	 * context.
	 */
	private final Context appContext;

	/** Every table: name, then its columns after the key. */
	private static final String[] TABLES = {
			// C_ProductDao: checked / shown state of the goods of one order
			"create table C_Products (id integer primary key autoincrement, productId text,"
					+ " isChecked text, isShow text)",
			// C_SearchDao: search history
			"create table Tab_search (_id integer primary key autoincrement, uid text, seaarch_txt text)",
			// S_GoodsCateDao: category tree
			"create table s_goodsCate (id integer primary key autoincrement, goodsCate text, pid text,"
					+ " gid text, uid text)",
			// C_SaleCarDao (shopping cart) and C_SearchRecordDao (prodId, prodName) share this table
			"create table C_SaleCar (id integer primary key autoincrement, uid text, saleCar_prodID text,"
					+ " saleCarID text, DealerID text, prodCount integer, saleCar_prodModle text,"
					+ " saleCar_prodUnit text, saleCar_prodName text, saleCar_prodColor text,"
					+ " saleCar_prodPrice text, prodPicture text, isChoose text, isBack text,"
					+ " isFirst text, saleCar_prodTotal text, saleCar_prodSales text,"
					+ " saleCar_prodLowes text, saleCar_prodBuchang text, zengpin text, cuxiao text,"
					+ " prodId text, prodName text)",
			// C_CollectionGoodsDao: collected goods
			"create table C_CollectionGoods (id integer primary key autoincrement, prodID text)",
			// C_BackGoodsDao: goods chosen for a return
			"create table C_backGoods (id integer primary key autoincrement, uid text,"
					+ " backGoods_prodID text, backGoodsID text, prodCount integer, staticCount integer,"
					+ " backGoods_prodModle text, backGoods_prodUnit text, backGoods_prodName text,"
					+ " backGoods_prodColor text, backGoods_prodPrice text, picture text, isChoose text)",
			// C_addressDao: delivery addresses
			"create table Tab_address (_id integer primary key autoincrement, uid text,"
					+ " lock_company text, lock_man text, lock_phone text, lock_area text,"
					+ " lock_address text, isChecked text)",
			// GoodsMgrDao: the shop's goods
			"create table GoodsMgrModel (id integer primary key autoincrement, uid text, prodId text,"
					+ " prodName text, prodGuige text, prodXinghao text, prodPrice text, prodStates text,"
					+ " prodStore text, prodPicture text, prodUnit text)",
			// ReconciliationDao: product reconciliation
			"create table S_Reconciliation (id integer primary key autoincrement, uid text, prodId text,"
					+ " prodName text, prodTotalStore text, prodNowStore text, prodTotalSale text)",
			// C_ReplyDao: comment replies
			"create table C_ReplyModel (id integer primary key autoincrement, reply_name text,"
					+ " reply_time text, reply_info text, reply_myAnswer text)",
			// CommentMgrDao: commented goods
			"create table CommmentMgrModel (id integer primary key autoincrement, uid text, prodId text,"
					+ " prodName text, prodGuige text, prodPrice text, commCount text)" };

	private DbOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		appContext = context;
	}

	/**
	 * The shared helper. On a device the application context never changes; a new one (a test
	 * that starts a fresh application) gets a helper of its own.
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		// Falls back to the given context when there is no application context.
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// Contexts are compared by identity. When a new one arrives, the old helper is closed
		// before it is replaced, so its open database is released.
		if (instance == null || instance.appContext != app) {
			if (instance != null) {
				instance.close();
			}
			instance = new DbOpenHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the file does not exist yet. SQLiteOpenHelper runs it in a transaction,
		// so a failing statement leaves no tables and the version unset.
		for (String sql : TABLES) {
			db.execSQL(sql);
		}
	}

	/**
	 * Left empty, so a higher DB_VERSION alone adds no table or column to an existing file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
