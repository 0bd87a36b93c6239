/*
 * A single LruCache of bitmaps keyed by URL, plugged into Volley's ImageLoader. It is created
 * lazily and measures both its cap and its entries in kilobytes.
 */
package com.talnerix.flavors.app.util.infiniteviewpager;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * One memory cache for Volley's images, an eighth of the heap, sized in kilobytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private static BitmapLruCache instance;

    private BitmapLruCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    /**
     * Synchronized, so the first caller on any thread creates the only instance.
     */
    public static synchronized BitmapLruCache getInstance() {
        if (instance == null) {
            // With a 256 MB heap limit: 268435456 / 1024 = 262144 KB, divided by 8 gives a 32768
            // KB cap.
            instance = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Kilobytes, to match the unit of the cap; a bitmap under 1 KB counts as 0.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
