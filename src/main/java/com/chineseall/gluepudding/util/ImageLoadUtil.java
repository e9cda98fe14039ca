/*
 * Loading works in tiers. load checks memory, then the disk file, then the network when that is
 * allowed, and writes back to the caches the caller asked for. Work runs on a two-thread pool and
 * results come back on the main thread. init must run before any load so that the handler and the
 * cache directory exist.
 */
package com.chineseall.gluepudding.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import platform.http.HttpClient;

/**
 * Loads images off the main thread into a memory and a disk cache. While images are hidden a view gets its default
 * image; while loading from the network is off only the caches are read.
 */
public class ImageLoadUtil {

	public interface LoadListener {
		void onLoaded(String url, Bitmap bitmap);
	}

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	/**
	 * LruCache with the default sizeOf counts entries, so at most 32 bitmaps are held, whatever
	 * their size.
	 */
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<>(32);
	private static Handler main;
	private static File diskDir;
	/**
	 * Both flags are volatile because they are set from the UI and read on pool threads.
	 */
	private static volatile boolean showImage = true;
	private static volatile boolean loadImageFromNet = true;

	public static void init(Context context) {
		main = new Handler(Looper.getMainLooper());
		diskDir = new File(context.getCacheDir(), "images");
		diskDir.mkdirs();
	}

	public static void setShowImage(boolean show) {
		showImage = show;
	}

	public static void setLoadImageFromNet(boolean fromNet) {
		loadImageFromNet = fromNet;
	}

	public static void loadImage(final String url, final boolean memoryCache, final boolean diskCache,
								 final LoadListener listener) {
		EXECUTOR.execute(() -> {
			Bitmap bitmap = load(url, memoryCache, diskCache);
			// The listener is called even when bitmap is null, so it must treat null as a failed
			// load.
			if (listener != null) main.post(() -> listener.onLoaded(url, bitmap));
		});
	}

	public static void forceDisplayBackgroundImage(final ImageView view, final String url, int defaultRes) {
		view.setBackgroundResource(defaultRes);
		// The default image stays when images are hidden or the url is blank. Otherwise it is
		// replaced only after a successful decode.
		if (!showImage || !StringUtil.isNotBlank(url)) return;
		loadImage(url, true, true, (u, bitmap) -> {
			if (bitmap != null) view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		});
	}

	private static Bitmap load(String url, boolean memoryCache, boolean diskCache) {
		Bitmap bitmap = MEMORY.get(url);
		if (bitmap != null) return bitmap;
		// The file name is the hex of url.hashCode(); for example, a hash of 255 names the file
		// ff.
		File file = new File(diskDir, Integer.toHexString(url.hashCode()));
		try {
			byte[] bytes = null;
			// A file already on disk is used even when the network is off. With diskCache false, a
			// downloaded image is never written to disk.
			if (file.exists()) {
				bytes = Files.readAllBytes(file.toPath());
			} else if (loadImageFromNet) {
				try (Response response = HttpClient.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
					// A non-2xx response leaves bytes null, so nothing is cached and null is
					// returned.
					if (response.isSuccessful()) bytes = response.body().bytes();
				}
				if (bytes != null && diskCache) Files.write(file.toPath(), bytes);
			}
			if (bytes == null) return null;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// A null decode result, from bytes that are not an image, is never put into memory.
			if (bitmap != null && memoryCache) MEMORY.put(url, bitmap);
			return bitmap;
		} catch (Exception e) {
			// Any I/O or decode error ends in null, just like a miss.
			e.printStackTrace();
			return null;
		}
	}
}
