package com.norteren.kxl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Static helpers: reading the server's JSON replies, image display options and dates.
 */
public class CommonTool {

	/** Parses a reply into an object; a null, empty or malformed reply gives an empty object. */
	public static JSONObject parseFromJson(String res) {
		if (res != null) {
			String text = res.trim();
			// A byte order mark in front of the body would stop the parser.
			if (text.startsWith("\uFEFF")) {
				text = text.substring(1).trim();
			}
			try {
				// A malformed reply falls through to the empty object, so callers see every key as
				// missing.
				return new JSONObject(text);
			} catch (JSONException e) {
			}
		}
		return new JSONObject();
	}

	/**
	 * The value under key as text: "" when the object or the key is missing or the value is null;
	 * the JSON text of an array or object value, so callers can parse it again.
	 */
	public static String getJsonString(JSONObject obj, String key) {
		if (obj == null || key == null || obj.isNull(key)) {
			return "";
		}
		// Numbers and booleans come back as their text; a missing key is already "" above.
		return String.valueOf(obj.opt(key));
	}

	/** The array under key, also when it arrives as a string of array JSON; null when absent. */
	public static JSONArray getJsonArry(JSONObject obj, String key) {
		if (obj == null || key == null) {
			return null;
		}
		Object value = obj.opt(key);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		// Some replies carry the array as a quoted string; this parses it again.
		if (value instanceof String) {
			String text = ((String) value).trim();
			// Only text starting with "[" is tried, so an ordinary string gives null.
			if (text.startsWith("[")) {
				try {
					return new JSONArray(text);
				} catch (JSONException e) {
				}
			}
		}
		return null;
	}

	/** Image options that show the given drawable while loading, for an empty url and on failure. */
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions getOptions(int drawableId) {
		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, at the cost of transparency.
		return new DisplayImageOptions.Builder()
				.showStubImage(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/** The current date and time. */
	public static Date getNowDate() {
		return new Date();
	}

	/** Formats the date with the pattern, e.g. "yyyy-MM-dd HH-mm-ss"; "" for a null date. */
	public static String getStringDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}
}
