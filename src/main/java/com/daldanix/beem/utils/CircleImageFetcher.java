/*
 * Fetches the image through the inherited loader, then draws the largest centred square of it as a
 * circle on a new square bitmap. Because loadImage's cache key holds the class name, circle crops
 * and plain images of the same data are cached apart.
 */
package com.daldanix.beem.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * An ImageFetcher whose images are cropped to a centred circle.
 */
public class CircleImageFetcher extends ImageFetcher {

    public CircleImageFetcher(Context context, int imageSize) {
        super(context, imageSize);
    }

    @Override
    protected Bitmap processBitmap(Object data) throws Exception {
        Bitmap source = super.processBitmap(data);
        // A failed fetch stays null, so loadImage neither caches nor shows anything.
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Moves the shader so the square's centre meets the source's centre: a 300x200 source
        // gives size 200 and shifts x by -50, y by 0.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
