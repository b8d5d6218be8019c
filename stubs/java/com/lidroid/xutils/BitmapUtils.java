/*
 * Stand-in for xUtils 2 (not served by any registry here): loads pictures from their URLs
 * into ImageViews on a background thread, with optional memory and disk caches.
 * See README.md, "Stand-ins".
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class BitmapUtils {

	private final File diskCacheDir;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(64);
	private int loadingImage;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	/**
	 * Both caches start disabled here, unlike xUtils, whose BitmapUtils caches in memory and on
	 * disk unless configured off.
	 */
	private boolean memoryCacheEnabled;
	private boolean diskCacheEnabled;

	public BitmapUtils(Context context) {
		diskCacheDir = new File(context.getCacheDir(), "xbitmap");
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
	}

	/** Shows the loading image, then the picture at url, or the failed image. */
	public void display(final ImageView imageView, final String url) {
		// A recycled list row may be given another url before this one has loaded.
		imageView.setTag(url);
		Bitmap cached = memoryCacheEnabled ? memoryCache.get(url) : null;
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(loadingImage);
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && memoryCacheEnabled) {
							memoryCache.put(url, bitmap);
						}
						if (!url.equals(imageView.getTag())) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else {
							imageView.setImageResource(loadFailedImage);
						}
					}
				});
			}
		}.start();
	}

	private Bitmap load(String url) {
		try {
			File file = new File(diskCacheDir, Integer.toHexString(url.hashCode()));
			byte[] data;
			if (diskCacheEnabled && file.exists()) {
				data = Files.readAllBytes(file.toPath());
			} else {
				try (InputStream in = new URL(url).openStream()) {
					data = in.readAllBytes();
				}
				if (diskCacheEnabled) {
					diskCacheDir.mkdirs();
					Files.write(file.toPath(), data);
				}
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = bitmapConfig;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			return null;
		}
	}
}
