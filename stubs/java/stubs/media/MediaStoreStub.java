// Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric lacks: one SQLite
// table of files with the MediaStore columns the app reads. An insert under images/media or video/media sets its
// media type, and, like the device's, a file path (when none is given), the album (bucket) of the file's folder
// and the dates; the file itself is opened for reading and writing through openFile. Tests register it with
// Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY).
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MediaStoreStub extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, _display_name TEXT,"
                + " description TEXT, mime_type TEXT, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                + " orientation INTEGER, duration INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER)");
        return true;
    }

    /** external/file, external/images/media or external/video/media, with or without an id after it. */
    private static int mediaType(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() > 1 && path.get(1).equals("images")) return FileColumns.MEDIA_TYPE_IMAGE;
        if (path.size() > 1 && path.get(1).equals("video")) return FileColumns.MEDIA_TYPE_VIDEO;
        return FileColumns.MEDIA_TYPE_NONE;
    }

    private static String where(Uri uri, String selection) {
        String where = selection == null ? "1" : "(" + selection + ")";
        int type = mediaType(uri);
        if (type != FileColumns.MEDIA_TYPE_NONE) where += " AND media_type=" + type;
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) where += " AND _id=" + last;
        return where;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int type = mediaType(uri);
        // Set from the URI alone, so a row inserted under external/file always gets
        // MEDIA_TYPE_NONE, whereas the device's provider derives it from the MIME type.
        row.put(FileColumns.MEDIA_TYPE, type);
        long now = System.currentTimeMillis() / 1000;
        if (!row.containsKey(FileColumns.DATA)) {
            String folder = type == FileColumns.MEDIA_TYPE_VIDEO ? "Movies" : "Pictures";
            String name = row.containsKey(FileColumns.DISPLAY_NAME) ? row.getAsString(FileColumns.DISPLAY_NAME) : "IMG_" + System.nanoTime();
            // New files go under the app's own external files folder, not the shared Pictures or
            // Movies folders of the device.
            File dir = new File(getContext().getExternalFilesDir(null), folder);
            dir.mkdirs();
            row.put(FileColumns.DATA, new File(dir, name + (type == FileColumns.MEDIA_TYPE_VIDEO ? ".mp4" : ".jpg")).getPath());
        }
        File parent = new File(row.getAsString(FileColumns.DATA)).getParentFile();
        row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(parent.getPath().toLowerCase().hashCode()));
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
        if (!row.containsKey(FileColumns.DATE_ADDED)) row.put(FileColumns.DATE_ADDED, now);
        if (!row.containsKey(FileColumns.DATE_MODIFIED)) row.put(FileColumns.DATE_MODIFIED, now);
        long id = db.insert("files", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Neither update nor delete notifies observers, unlike insert here and unlike the device's
        // provider, which notifies for both.
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // A collection URI gets the MIME type of its first row here, whereas the device's provider
        // gives the collection's directory type.
        try (Cursor cursor = query(uri, new String[]{FileColumns.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{FileColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
