package com.norteren.kxl.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads images by URL off the UI thread and hands them back on the UI thread. The last images
 * loaded are kept in memory, so list rows that come back into view do not download again.
 */
public class AsyncImageLoader {

	/** Receives a loaded image on the UI thread. */
	public interface ImageCallback {
		void bitmapLoaded(String imageUrl, Bitmap bitmap);
	}

	/**
	 * Counts images, not bytes: 40 large photos stay decoded in memory at full size.
	 */
	private static final int MAX_CACHED = 40;
	private static AsyncImageLoader instance;

	/** Least recently used first; the oldest image is dropped past MAX_CACHED. */
	private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			// Checked after each put, so the 41st image drops the least recently used one.
			return size() > MAX_CACHED;
		}
	};

	/**
	 * At most three downloads run at once and further requests queue. Daemon threads do not keep
	 * the process alive.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	public static synchronized AsyncImageLoader getIntance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * Delivers the image at imageUrl to callback on the UI thread, from memory when it was loaded
	 * before. A failed download or an undecodable body delivers nothing.
	 */
	public void loadDrawableComplete(final String imageUrl, final ImageCallback callback) {
		// A null URL or callback returns without any callback.
		if (imageUrl == null || callback == null) {
			return;
		}
		Bitmap cached;
		// LinkedHashMap is not thread-safe, and with access order even get() reorders it, so every
		// access holds the lock.
		synchronized (cache) {
			cached = cache.get(imageUrl);
		}
		if (cached != null) {
			// A hit is still posted, so the callback always runs after this method returns.
			deliver(imageUrl, cached, callback);
			return;
		}
		// Two requests for the same URL before the first finishes both download; the later put
		// wins.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = download(imageUrl);
				// A failure is not cached, so a later request tries again.
				if (bitmap != null) {
					synchronized (cache) {
						cache.put(imageUrl, bitmap);
					}
					deliver(imageUrl, bitmap, callback);
				}
			}
		});
	}

	private static void deliver(final String imageUrl, final Bitmap bitmap, final ImageCallback callback) {
		// Posts to the main looper, so it works from the worker threads.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.bitmapLoaded(imageUrl, bitmap);
			}
		});
	}

	/** Downloads and decodes one image; null on any failure. */
	private static Bitmap download(String imageUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			// Connect and read each wait up to 15 seconds, so a stalled server holds one of the
			// three threads for up to about 30 seconds.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 gives null, and the callback is never called.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode, so nothing is cached or
				// delivered.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early return on a non-200 status.
				conn.disconnect();
			}
		}
	}
}
