package com.daldanix.compose;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

/**
 * Takes a photo or a video with the device's camera app. The result goes into MediaStore, so the
 * gallery shows it when it reloads on resume. Request codes 2 and 3 are used for both the CAMERA
 * permission and the capture, as code 1 is the gallery's and the location's.
 */
public class CameraAccess {

    private static final int REQUEST_PHOTO = 2;
    private static final int REQUEST_VIDEO = 3;

    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        capture(activity, intent, REQUEST_PHOTO, output);
    }

    public static void takeVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Shared videos can be up to a minute long
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        capture(activity, intent, REQUEST_VIDEO, null);
    }

    private static void capture(Activity activity, Intent intent, int requestCode, Uri output) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return;
        } catch (SecurityException e) {
            // The app declares CAMERA, so the capture needs it granted first
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        if (output != null) {
            activity.getContentResolver().delete(output, null, null);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            takePhoto(activity);
        } else if (requestCode == REQUEST_VIDEO) {
            takeVideo(activity);
        }
    }
}
