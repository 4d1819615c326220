/*
 * Loads images into ImageViews: loadImage checks the memory cache on the calling thread, otherwise
 * runs processBitmap on a shared pool of three worker threads, caches the result and posts it to
 * the main looper. PENDING, shared by all fetchers, records the latest data asked for each view,
 * and the posted step drops a result whose data is no longer that latest request, so a recycled
 * view does not get an older request's image. processBitmap downloads the URL and decodes it
 * through decodeSampled, scaled down by powers of two toward mImageSize.
 */
package com.daldanix.beem.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.daldanix.beem.connection.BeemTemplate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews off the main thread, scaled down to about mImageSize pixels.
 * processBitmap turns the data (here a URL) into a bitmap; subclasses override it.
 */
public class ImageFetcher {
    /**
     * Shared by every fetcher instance: at most three fetches run at once and the rest queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The data each view waits for, so a recycled view shows only its latest request.
    private static final Map<ImageView, Object> PENDING = Collections.synchronizedMap(new WeakHashMap<>());

    protected Context mContext;
    protected int mImageSize;
    private ImageCache mImageCache;
    private boolean mFadeInBitmap = true;

    public ImageFetcher(Context context, int imageSize) {
        mContext = context;
        mImageSize = imageSize;
    }

    /**
     * Each call builds a new cache, so whatever an earlier cache held is no longer looked up.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        mImageCache = new ImageCache(cacheParams);
    }

    void setImageCache(ImageCache imageCache) {
        mImageCache = imageCache;
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    public void loadImage(Object data, ImageView imageView) {
        if (imageView == null) return;
        // Recorded before any early return, so a null or cached request also supersedes an older
        // fetch still running for this view.
        PENDING.put(imageView, data);
        if (data == null) {
            imageView.setImageDrawable(null);
            return;
        }
        // Holds the fetcher class and size as well as the data, so one URL fetched plainly and as
        // a circle, or at two sizes, gives separate entries.
        String key = getClass().getName() + ":" + mImageSize + ":" + data;
        Bitmap cached = mImageCache != null ? mImageCache.getBitmapFromMemCache(key) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Any exception is logged and treated as no image, leaving the view as it was.
                bitmap = processBitmap(data);
            } catch (Exception e) {
                Log.w("ImageFetcher", "No image for " + data + ": " + e);
            }
            if (bitmap == null) return;
            // Cached from the worker thread; LruCache synchronizes its own access.
            if (mImageCache != null) mImageCache.addBitmapToCache(key, bitmap);
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                // An identity check: a newer loadImage for this view, even with equal data, makes
                // this result stale.
                if (PENDING.get(imageView) != data) return;
                if (mFadeInBitmap) {
                    TransitionDrawable fade = new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(imageView.getResources(), result)});
                    imageView.setImageDrawable(fade);
                    fade.startTransition(200);
                } else {
                    imageView.setImageBitmap(result);
                }
            });
        });
    }

    /**
     * Runs on a worker thread.
     */
    protected Bitmap processBitmap(Object data) throws Exception {
        String url = data.toString();
        // When the host property is set, the URL's scheme and authority are replaced by those of
        // the host, keeping the path and query.
        String host = System.getProperty(BeemTemplate.HOST_PROPERTY);
        if (host != null) {
            // with the API host set to this machine, images come from there too
            url = url.replaceFirst("^https?://[^/]+", host.replaceFirst("^(https?://[^/]+).*", "$1"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 15 s per read; a timeout throws, which loadImage logs as no image.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The whole body is read into memory, as decodeSampled makes two passes over the
            // bytes.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return decodeSampled(out.toByteArray(), mImageSize);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Halves the decoded size while both sides stay at or above size.
     */
    protected static Bitmap decodeSampled(byte[] bytes, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass fills only outWidth and outHeight; unreadable data leaves them at -1, so the
        // loop does not run and the second decode returns null.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        // Doubles while the next halving still leaves both sides at least size: 1000x800 with size
        // 200 stops at 4 (250x200); size 0 or less decodes full size.
        while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
