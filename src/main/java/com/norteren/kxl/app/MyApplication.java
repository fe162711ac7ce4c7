/*
 * Application object for the app: it publishes itself through static fields, sets up the global
 * image loader once at start, keeps a list of live activities so all of them can be finished
 * together, and caches user profile strings backed by the shared preferences file "kuaixiaolian".
 * Each profile getter returns the cached field and reloads it from preferences only while that
 * field is null or empty. Each setter writes the field and the preference together, so later reads
 * return the new value from memory. The accessors read preferences through instance, so onCreate
 * must have run before any of them is called.
 */
package com.norteren.kxl.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.norteren.kxl.dbhelper.DbOpenHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * @description MyApplication
 */
public class MyApplication extends Application implements
		Thread.UncaughtExceptionHandler {

	/**
	 * Assigned in onCreate; getInstance, the preference accessors and getSQLHelper all depend on
	 * it.
	 */
	public static MyApplication instance;
	public static Context applicationContext;
	public DisplayImageOptions defaultOptions;
	public ImageLoaderConfiguration config;
	/**
	 * The live activities that registered; each leaves the list when it is destroyed (see
	 * BaseActivity.onDestroy).
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * The contains check keeps an activity from being listed twice when it registers again.
	 */
	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * Finishes every listed activity; they leave the list as they are destroyed.
	 */
	public void clearActivity() {
		// finish() only requests the close and does not touch the list here, so iterating while
		// finishing does not modify the list in the loop.
		for (Activity activity : activityList) {
			activity.finish();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, before any other setup, so later code can reach the application and its
		// context.
		instance = this;
		applicationContext = this;

		// 图片显示配置
	    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheInMemory()
			.cacheOnDisc()
			.build();

	    // Four worker threads; LIFO means the most recently requested image loads first. The
	    // memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes and evicts the least
	    // frequently used entries. Only one decoded size per image is kept in memory. Disc files
	    // are named by the MD5 of the image key, up to 50 files.
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.defaultDisplayImageOptions(defaultOptions)
			.threadPriority(2)
			.threadPoolSize(4)
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.discCacheFileCount(50)
			.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
	    // Must run before any ImageLoader display call; it runs here once per process.
	    ImageLoader.getInstance().init(config);
	}

	private DbOpenHelper mDbHelper;

	/**
	 * Returns the cached id or the stored "userId" preference. The result is the empty string,
	 * never null, when nothing is stored, so callers can test for "" to mean no user.
	 */
	public String getUserId_2() {
		if (userId == null || userId.equals(""))
			userId = instance.getSharedPreferences("kuaixiaolian",
					Context.MODE_MULTI_PROCESS).getString("userId", "");
		if (userId == null || userId.equals("")) {
			userId = "";
		}
		return userId;
	}

	public void setUserId(String userId) {

		// The field is updated before the write so the getter returns the new value without
		// reading the file. commit() writes synchronously and blocks the calling thread until it
		// finishes.
		this.userId = userId;
		SharedPreferences preferences = instance.getSharedPreferences("kuaixiaolian",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userId", userId);
		editor.commit();
	}

	public String userId;
	public String name;
	public String userType;
	public String user_area;
	public String phoneNum;
	public String company;

	/**
	 * An empty cached name counts as missing, so each call rereads preferences until a non-empty
	 * name is stored.
	 */
	public String getName() {
		if (name == null || name.equals(""))
			name = instance.getSharedPreferences("kuaixiaolian",
					Context.MODE_MULTI_PROCESS).getString("name", "");
		return name;
	}

	public void setName(String name) {
		this.name = name;
		SharedPreferences preferences = instance.getSharedPreferences("kuaixiaolian",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("name", name);
		editor.commit();
	}

	public String getUserType() {
		if (userType == null || userType.equals(""))
			userType = instance.getSharedPreferences("kuaixiaolian",
					Context.MODE_MULTI_PROCESS).getString("userType", "");
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
		SharedPreferences preferences = instance.getSharedPreferences("kuaixiaolian",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userType", userType);
		editor.commit();
	}

	/**
	 * The field is named user_area but the preference key is "userArea"; the getter and setter use
	 * the same key.
	 */
	public String getUser_area() {
		if (user_area == null || user_area.equals(""))
			user_area = instance.getSharedPreferences("kuaixiaolian",
					Context.MODE_MULTI_PROCESS).getString("userArea", "");
		return user_area;
	}

	public void setUser_area(String user_area) {
		this.user_area = user_area;
		SharedPreferences preferences = instance.getSharedPreferences("kuaixiaolian",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userArea", user_area);
		editor.commit();
	}

	/**
	 * Reads the key "phonenum", the same key setAbout_pnoneNum writes.
	 */
	public String getAbout_phoneNum() {
		if (phoneNum == null || phoneNum.equals(""))
			phoneNum = instance.getSharedPreferences("kuaixiaolian",
					Context.MODE_MULTI_PROCESS).getString("phonenum",
					"");
		return phoneNum;
	}

	public void setAbout_pnoneNum(String phonenum) {
		this.phoneNum = phonenum;
		SharedPreferences preferences = instance.getSharedPreferences("kuaixiaolian",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("phonenum", phonenum);
		editor.commit();
	}

	public String getCompany() {
		if (company == null || company.equals(""))
			company = instance.getSharedPreferences("kuaixiaolian",
					Context.MODE_MULTI_PROCESS).getString("company",
					"");
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
		SharedPreferences preferences = instance.getSharedPreferences("kuaixiaolian",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("company", company);
		editor.commit();
	}

	/**
	 * 获取数据库助手实例（首次调用时创建）
	 */
	public DbOpenHelper getSQLHelper() {
		// Created on the first call and reused by every later call.
		if (mDbHelper == null) {
			mDbHelper = DbOpenHelper.getInstance(instance);
		}
		return mDbHelper;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	}

}
