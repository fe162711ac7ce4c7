package com.norteren.kxl.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strict JSON parsing for the models: a bad reply throws, and the callers catch it.
 */
public class JSONUtil {

	/** Parses the text into an object; throws JSONException for null or malformed text. */
	public static JSONObject toObj(String text) throws JSONException {
		// Unlike CommonTool.parseFromJson, a bad reply throws here instead of giving an empty
		// object.
		if (text == null) {
			throw new JSONException("no reply");
		}
		text = text.trim();
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		return new JSONObject(text);
	}
}
