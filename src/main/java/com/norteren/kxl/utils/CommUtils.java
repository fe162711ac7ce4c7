package com.norteren.kxl.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP calls to the shop server. Every host the app names is the same shop server, so
 * one cookie store serves them all: the session that Login.ashx opens goes with every later call,
 * including those made through BaseActivity.getServer.
 */
public class CommUtils {

	private static final Map<String, String> cookies = new LinkedHashMap<String, String>();

	/** Form POST of the params; returns the body. Must not run on the UI thread. */
	public static String doPost(String url, Map<String, String> params) throws Exception {
		return request(url, params, true);
	}

	/** GET with the params as a query (post false), or a form POST (post true). */
	public static String request(String url, Map<String, String> params, boolean post)
			throws Exception {
		String query = encode(params);
		if (!post && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setInstanceFollowRedirects(true);
		synchronized (cookies) {
			if (!cookies.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> c : cookies.entrySet()) {
					if (sb.length() > 0)
						sb.append("; ");
					sb.append(c.getKey()).append('=').append(c.getValue());
				}
				conn.setRequestProperty("Cookie", sb.toString());
			}
		}
		if (post) {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(query.getBytes("UTF-8"));
			out.close();
		}
		int code = conn.getResponseCode();
		// The server may spell the header "Set-cookie", so it is looked up ignoring case.
		List<String> setCookies = null;
		for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
			if ("Set-Cookie".equalsIgnoreCase(h.getKey()))
				setCookies = h.getValue();
		if (setCookies != null) {
			synchronized (cookies) {
				for (String c : setCookies) {
					String pair = c.split(";", 2)[0];
					int eq = pair.indexOf('=');
					if (eq > 0)
						cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (code >= 400 && in == null)
			throw new java.io.IOException("HTTP " + code);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1)
			buf.write(b, 0, n);
		in.close();
		conn.disconnect();
		if (code >= 400)
			throw new java.io.IOException("HTTP " + code);
		return buf.toString("UTF-8");
	}

	private static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
