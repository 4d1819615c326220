/*
 * Keeps decoded bitmaps in an LruCache whose budget and entry sizes are both counted in kilobytes,
 * so the least recently used bitmaps are dropped once the total passes the budget.
 * ImageCacheParams carries that budget, 5 MB unless setMemCacheSizePercent sets it.
 */
package com.daldanix.beem.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of decoded bitmaps, sized as a share of the app's memory.
 */
public class ImageCache {

    public static class ImageCacheParams {
        int memCacheSizeKb = 5 * 1024;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
        }

        public void setMemCacheSizePercent(float percent) {
            // percent is a fraction of the heap limit: 0.25 of a 256 MB heap gives 65536 KB.
            memCacheSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private final LruCache<String, Bitmap> memoryCache;

    public ImageCache(ImageCacheParams params) {
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSizeKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // At least 1, so a bitmap under 1 KB still counts against the budget.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }
}
