package com.daldanix.beem.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.daldanix.beem.model.beemit.GalleryElement;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An ImageFetcher for gallery elements: the MediaStore thumbnail of the photo or video, turned by the
 * element's orientation. When MediaStore has no thumbnail, one is made from the file itself.
 */
public class MediaStoreThumbnailsImageFetcher extends ImageFetcher {

    public MediaStoreThumbnailsImageFetcher(Context context, int imageSize) {
        super(context, imageSize);
    }

    @Override
    protected Bitmap processBitmap(Object data) throws Exception {
        GalleryElement element = (GalleryElement) data;
        ContentResolver resolver = mContext.getContentResolver();
        boolean video = element.getContentType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        Bitmap bitmap = null;
        try {
            bitmap = video
                    ? MediaStore.Video.Thumbnails.getThumbnail(resolver, element.getThumbnailId(), MediaStore.Video.Thumbnails.MINI_KIND, null)
                    : MediaStore.Images.Thumbnails.getThumbnail(resolver, element.getThumbnailId(), MediaStore.Images.Thumbnails.MINI_KIND, null);
        } catch (RuntimeException e) {
            // no MediaStore thumbnail: made from the file below
        }
        // Since Android 10 MediaStore turns its thumbnails upright itself
        if (bitmap != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return bitmap;
        }
        if (bitmap == null) {
            bitmap = video
                    ? ThumbnailUtils.createVideoThumbnail(element.getImagePath(), MediaStore.Video.Thumbnails.MINI_KIND)
                    : decodeSampled(Files.readAllBytes(Paths.get(element.getImagePath())), mImageSize > 0 ? mImageSize : 512);
        }
        Float orientation = element.getOrientation();
        if (bitmap == null || orientation == null || orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
