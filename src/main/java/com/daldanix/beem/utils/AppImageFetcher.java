/*
 * A lazily created singleton that owns one ImageCache, shared by every loader it makes. setup
 * builds a 640-size fetcher and a 100-size circle fetcher once, and each loadIcon call builds a
 * new fetcher of the requested size on the same cache. The public fetcher fields stay null until
 * setup has run, so setup must come before any use of them.
 */
package com.daldanix.beem.utils;

import android.app.Activity;
import android.widget.ImageView;

/**
 * The app's shared image loaders, all on one memory cache.
 */
public class AppImageFetcher {
    private static AppImageFetcher instance;

    private final ImageCache cache;
    public ImageFetcher imageFetcher;
    public CircleImageFetcher circleImageFetcher;

    public static synchronized AppImageFetcher getInstance() {
        if (instance == null) {
            instance = new AppImageFetcher();
        }
        return instance;
    }

    private AppImageFetcher() {
        // The cache's memory share is set to 15 percent on the params before the cache is built,
        // so the limit is in place from the start.
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(null, "app-images");
        params.setMemCacheSizePercent(0.15f);
        cache = new ImageCache(params);
    }

    public void setup(Activity activity) {
        // Returns early once fetchers exist, so later calls from other activities keep the first
        // ones; the application context is used so that the fetchers do not hold on to the
        // activity.
        if (imageFetcher != null) return;
        imageFetcher = new ImageFetcher(activity.getApplicationContext(), 640);
        imageFetcher.setImageCache(cache);
        circleImageFetcher = new CircleImageFetcher(activity.getApplicationContext(), 100);
        circleImageFetcher.setImageCache(cache);
    }

    public void loadIcon(String url, ImageView imageView) {
        loadIcon(url, imageView, 100);
    }

    public void loadIcon(String url, ImageView imageView, int size) {
        // Builds a fresh fetcher for each call, sized to the request, so icons of different sizes
        // can load side by side while still sharing one cache.
        ImageFetcher fetcher = new ImageFetcher(imageView.getContext(), size);
        fetcher.setImageCache(cache);
        fetcher.loadImage(url, imageView);
    }

    /**
     * Icons are decoded with their alpha channel, so a transparent one stays transparent.
     */
    public void loadTransparentIcon(String url, ImageView imageView, int size) {
        loadIcon(url, imageView, size);
    }
}
