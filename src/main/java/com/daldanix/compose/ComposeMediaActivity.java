/*
 * Lets the user pick a photo, or a video of up to about a minute when video is enabled in app
 * settings, from the device's media store, and hands the pick to the compose screens. Each resume
 * checks the storage permission and, once it is granted, fetchGallery calls getAlbums to query the
 * media store, group items by bucket and fill both a thumbnail grid of every item and a list of
 * albums that can narrow the grid through setAlbum. A tap on a grid cell passes a 500 ms debounce
 * and a short press animation, then writes the selection fields, which gotoCompose reads to choose
 * and launch the next screen. A long press opens a full-screen viewer instead, and the camera
 * buttons hand off to CameraAccess.
 */
package com.daldanix.compose;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.R;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.model.beemit.GalleryAlbumElement;
import com.daldanix.beem.model.beemit.GalleryElement;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.ImageCache;
import com.daldanix.beem.utils.MediaStoreThumbnailsImageFetcher;
import com.daldanix.core.BeemFont;
import com.daldanix.core.json.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class ComposeMediaActivity extends AbstractActivity {

    /**
     * Longest accepted video in milliseconds, the unit of the media store DURATION column; the tap
     * handler adds a 500 ms allowance on top of it.
     */
    public static final int MAX_VIDEO_DURATION = 60000;

    // Screen Definition

    GridView m_galleryGrid;
    /**
     * Album list, hidden and shown by the album button and hidden again once an album is picked.
     */
    RecyclerView m_galleryAlbums;
    /**
     * Album button, whose text becomes the picked album's name.
     */
    TextView m_buttonAlbum;

     /**
      * Path of the picked video, or null when the current pick is a photo; gotoCompose takes the
      * video branch whenever this is non-null.
      */
     String m_selectedVideo;

     /**
      * For a photo, the decoded full image; for a video, the small thumbnail fetched from the
      * media store that gotoCompose writes out as the cover file.
      */
     Bitmap m_selectedPhoto;
     /**
      * File path of the picked photo, passed on to the editor or compose screen.
      */
     String m_selectedPhotoPath;

    /**
     * Path and grid position of the photo last picked or preselected; written in fetchGallery and
     * the tap handler.
     */
    String m_originalImage;
    int m_originalImagePosition;

    // Lifecyle

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Screen Setup

        super.onCreate(savedInstanceState);
        // Layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.compose_media_activity);

        // References

        m_galleryGrid = findViewById(R.id.galleryGrid);
        m_galleryAlbums = findViewById(R.id.galleryAlbums);
        m_buttonAlbum = findViewById(R.id.buttonAlbum);

        // Setup

        m_selectedPhoto = null;

        // Tap Listners

        setupTapListners();

    }

    /**
     * Runs on every return to the screen, so the gallery is queried again and the first item
     * preselected each time the permission is already held.
     */
    @Override
    public void onResume() {
        checkGalleryPermissions();
        isBackgrounded = false;
        super.onResume();
    }

    /**
     * Tags every tracked event from this screen with the "Gallery" category before handing it to
     * the two-argument overload.
     */
    public void action(String label){
        action("Gallery",label);
    }

    // User Events

    public void onTapBack(View v){
        // Track Click Event
        action("Back");
        finish();
    }

    /**
     * Toggles the album list; a view that is INVISIBLE rather than GONE is treated as shown and
     * becomes GONE.
     */
    public void onTapAlbum(View v) {
        // Track Selection Event
        action("Album");
        // Handle Selection Event
        if (m_galleryAlbums.getVisibility() == View.GONE) {
            m_galleryAlbums.setVisibility(View.VISIBLE);
        } else {
            m_galleryAlbums.setVisibility(View.GONE);
        }
    }

    private void takePhoto() {
        action("Capture Photo");
        CameraAccess.takePhoto(this);
    }

    private void takeVideo() {
        action("Capture Video");
        CameraAccess.takeVideo(this);
    }

    private void viewPhoto(String path){
        action("View Photo");
        Intent intent = new Intent(this,ImageActivity.class);
        intent.putExtra("mediaPath", path);
        startActivity(intent);
    }

    private void viewVideo(String path){
        action("View Video");
        Intent intent = new Intent(this,VideoActivity.class);
        intent.putExtra("mediaPath",path);
        startActivity(intent);
    }

    /**
     * Reads the selection fields set by the tap handler or setupSelectedImage, so one of them must
     * be filled before this call; with neither set it does nothing.
     */
    private void gotoCompose() {

        if (m_selectedVideo != null) {

            // New Video Compose Page

            Intent intent = new Intent(this,ComposePostActivity.class);
            // REORDER_TO_FRONT brings an existing compose screen forward instead of stacking a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("video",m_selectedVideo);
            // The video's thumbnail bitmap is written as the post's cover image; openFileOutput
            // stores it in the app's files directory, which is why the absolute path on the next
            // line is built from getFilesDir with the same name.
            createImageFromBitmap(m_selectedPhoto,"square_temp.jpg");
            intent.putExtra("file",new File(getFilesDir(),"square_temp.jpg").getAbsolutePath());
            startActivity(intent);

        } else if (m_selectedPhoto != null) {

            // With the stickers flag on, the photo first goes to the editor, started for a result
            // under request code 142; otherwise it goes straight to the compose screen.
            if (Config.Is(Config.ConfigKey.SHOWING_STICKERS)) {
                Intent intent = new Intent(this,ImageEditActivity.class);
                intent.putExtra("mediaPath", m_selectedPhotoPath);
                startActivityForResult(intent, 142);
            } else {
                Intent intent = new Intent(this,ComposePostActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("file",m_selectedPhotoPath);
                startActivity(intent);
            }

        }
    }

    /**
     * Returns the bare file name on success, not a full path, and null if compression or writing
     * throws; an existing file of that name is replaced because MODE_PRIVATE does not append.
     */
    public String createImageFromBitmap(Bitmap bitmap, String fileName) {
        String fileLocation = fileName;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 95 in memory first, so the file is only opened once
            // the bytes are ready.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
            try (FileOutputStream fileOutputStream = openFileOutput(fileLocation, MODE_PRIVATE)) {
                fileOutputStream.write(bytes.toByteArray());
            }
        }   catch (Exception e) {
            e.printStackTrace();
            fileLocation = null;
        }
        return     fileLocation;
    }

    // Load Gallery Data

    public List<GalleryAlbumElement> getAlbums() {

        // Albums in order of first appearance; because rows come newest first, the album holding
        // the most recently added item is first.
        List<GalleryAlbumElement> albums = new ArrayList<>();
        // Bucket ids kept at the same index as their album in albums, so indexOf here finds the
        // matching album below.
        ArrayList<String> found_albums = new ArrayList<>();

        String[] columns = {
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.MediaColumns.TITLE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.MediaColumns.DATE_MODIFIED
        };

        // Without video enabled only image rows are selected; with it, the selection becomes an OR
        // of image and video rows.
        String mediaQuery = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (AppSettings.isVideoEnabled()){
            mediaQuery = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }

        // The Files table of external storage holds images and videos together, which lets one
        // query return both types.
        Uri queryUri = MediaStore.Files.getContentUri("external");
        CursorLoader cursorLoader = new CursorLoader(
                this,
                queryUri,
                columns, // the columns to retrieve
                mediaQuery, // Which rows to return
                null, // Selection arguments (none)
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        );

        // Loads synchronously on the calling thread; from onResume that is the main thread.
        Cursor cursor = cursorLoader.loadInBackground();
        int count = cursor.getCount();

        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            Integer id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            File file = new File(path);
            // Rows whose file no longer exists on disk are skipped, so they appear in no album and
            // not in the grid.
            if (file.exists()) {
                String albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String rawOrientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                int type = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));

                int duration = 0;
                int durationIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                // getColumnIndex returns -1 for a missing column; the guard leaves duration at 0
                // in that case, and modified likewise below.
                if (durationIndex >= 0){
                    duration = cursor.getInt(durationIndex);
                }
                long modified = 0;
                int modifiedIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                if (modifiedIndex >= 0){
                    modified = cursor.getLong(modifiedIndex);
                }

                Float orientation = null;
                // Orientation is read as a string and parsed to a Float; a null value, for example
                // on many video rows, stays null rather than becoming 0.
                if (rawOrientation != null) {
                    orientation = Float.valueOf(rawOrientation);
                }

                GalleryAlbumElement albumElement;
                // Example: rows from buckets A, B, A give albums [A, B]; the third row finds A at
                // index 0 of found_albums and is added to that existing album.
                if (!found_albums.contains(albumId)) {

                    albumElement = new GalleryAlbumElement();
                    albumElement.setAlbumId(albumId);
                    albumElement.setAlbumName(albumName);

                    albums.add(albumElement);
                    found_albums.add(albumId);

                } else {
                    albumElement = albums.get(found_albums.indexOf(albumId));
                }
                GalleryElement element = new GalleryElement();
                element.setImagePath(path);
                element.setThumbnailId(id);
                element.setOrientation(orientation);
                element.setContentType(type);
                element.setDuration(duration);
                element.setModified(modified);

                albumElement.addBeemItGalleryElement(element);
            }
        }
        // The cursor is closed only after every row is copied into the element objects, which no
        // longer depend on it.
        cursor.close();
        return albums;

    }

    /**
     * forceSelect makes the first item of the sorted list the current selection, so gotoCompose
     * has something to send even before any tap.
     */
    private void fetchGallery(boolean forceSelect) {
        List<GalleryAlbumElement> albums = getAlbums();

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "beem-cache-gallery");
        // The memory cache may use a quarter of the app's available memory.
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

        // Thumbnails are requested at the grid's current column width, matching the cell height
        // set in getView.
        MediaStoreThumbnailsImageFetcher imageFetcher = new MediaStoreThumbnailsImageFetcher(this, m_galleryGrid.getColumnWidth());
        imageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        imageFetcher.setImageFadeIn(false);

        List<GalleryElement> elements = new ArrayList<>();
        for (GalleryAlbumElement element: albums){
            elements.addAll(element.getBeemItGalleryElements());
        }
        // The flattened list is ordered by GalleryElement's own natural ordering, not by the query
        // order.
        Collections.sort(elements);

        ComposeMediaAdapter adapter = new ComposeMediaAdapter(this, elements);
	// The fetcher must be set before the grid asks for views, because getView uses it for every
	// cell.
	adapter.setmImageFetcher(imageFetcher);
        m_galleryGrid.setAdapter(adapter);

        ComposeAlbumAdapter albumAdapter = new ComposeAlbumAdapter(this,albums);
        m_galleryAlbums.setAdapter(albumAdapter);
        m_galleryAlbums.setLayoutManager(new LinearLayoutManager(this));

        // With an empty gallery nothing is selected and both selection fields keep their earlier
        // values.
        if (elements.size() > 0) {
            if (forceSelect) {
                m_originalImagePosition = 0;
                m_originalImage = elements.get(0).getImagePath();
                setupSelectedImage(m_originalImage);
            }
        }

    }

    //  Gallery Permissions

    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    /**
     * Set once the storage permission has been asked for, so a denial is not asked again on the
     * resume that follows the prompt.
     */
    private boolean m_askedForGallery;

    /**
     * A granted permission loads the gallery at once; otherwise the request is made at most once
     * for this activity instance, so later resumes after a denial do nothing.
     */
    private void checkGalleryPermissions(){

        boolean isGranted = false;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            isGranted = true;
        }

        if (isGranted) {
            fetchGallery(true);
        }  else if (!m_askedForGallery) {
            m_askedForGallery = true;

            // The rationale dialog is shown alongside the system prompt rather than before it; its
            // OK button only closes it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // show dialog with permission explanation
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.dialog_pictures_body);
                builder.setPositiveButton(R.string.ok, null);

                AlertDialog dialog = builder.create();
                dialog.show();

            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

        }
    }

    /**
     * Results are forwarded to CameraAccess first, since camera permission requests from this
     * activity also land here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraAccess.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // An empty results array, which can happen when the request is interrupted, counts
                // as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchGallery(true);
                }
                return;
            }
        }
    }

    // Image Select

    public void setupSelectedImage(String imagePath) {
        // Decodes the whole file into memory at full size; for a file that is not a decodable
        // image the bitmap is null.
        m_selectedPhotoPath = imagePath;
        m_selectedPhoto = BitmapFactory.decodeFile(m_selectedPhotoPath);
    }


    // Album Select

    private void setAlbum(GalleryAlbumElement album){

        // Points the grid adapter at the album's own element list and redraws the grid; choosing
        // another album later swaps the list again.
        ComposeMediaAdapter adapter = (ComposeMediaAdapter) m_galleryGrid.getAdapter();
        adapter.imagesPaths = album.getBeemItGalleryElements();
        adapter.notifyDataSetChanged();

        m_galleryAlbums.setVisibility(View.GONE);
        m_buttonAlbum.setText(album.getAlbumName());
    }


    // Tap Listeners

    public void setupTapListners() {
        // Each button is optional in the layout; a missing view is skipped instead of throwing.
        View viewBack = findViewById(R.id.buttonBack);
        if (viewBack != null) viewBack.setOnClickListener(v -> {
            onTapBack(viewBack);
        });

        View viewAlbum = findViewById(R.id.buttonAlbum);
        if (viewAlbum != null) viewAlbum.setOnClickListener(v -> {
            onTapAlbum(viewAlbum);
        });

        TextView viewPhoto = findViewById(R.id.buttonPhoto);
        if (viewPhoto != null) {
            // The camera buttons draw icon glyphs, so they need the icon font applied before they
            // are shown.
            viewPhoto.setTypeface(BeemFont.INSTANCE.fontello());
            viewPhoto.setOnClickListener(v -> {
                takePhoto();
            });
        }

        TextView viewVideo = findViewById(R.id.buttonVideo);
        if (viewVideo != null) {
            viewVideo.setTypeface(BeemFont.INSTANCE.fontello());
            viewVideo.setOnClickListener(v -> {
                takeVideo();
            });
        }

    }

    // Album list adapter

    private class ComposeAlbumAdapter extends RecyclerView.Adapter<ComposeAlbumAdapter.ViewHolder> {

        /**
         * Shows one row per album; tapping a row narrows the grid to that album through setAlbum.
         */
        private AbstractActivity context;
        private List<GalleryAlbumElement> albums;

        ComposeAlbumAdapter(AbstractActivity context, List<GalleryAlbumElement> albums) {
            this.context = context;
            this.albums = albums;
        }

        // ViewHolder Pattern View Storage

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ViewHolder(View itemView){
                super(itemView);
                // The cell layout must contain a view with this id, or setText in onBindViewHolder
                // fails.
                this.title = itemView.findViewById(androidx.media.R.id.title);
            }
            /**
             * Called on each bind, replacing the row's click listener; the listener reads the
             * row's current position when clicked rather than when bound.
             */
            void setClicker(){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is no longer tied to an adapter item, so the
                        // click is ignored.
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        setAlbum(albums.get(getAdapterPosition()));
                    }
                });
            }
        }

        // Part of RecycleView
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for correct layout params but not attached, as
            // RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.compose_media_album_cell,parent, false);
            return new ViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            GalleryAlbumElement album = albums.get(position);
            viewHolder.title.setText(album.getAlbumName());
            viewHolder.setClicker();
        }

        // Part of RecycleView
        @Override public int getItemCount() {
            return albums.size();
        }

    }

    // Gallery grid adapter

    private class ComposeMediaAdapter extends BaseAdapter {

        /**
         * Loads thumbnails into cell images; must be supplied through setmImageFetcher before the
         * grid first draws.
         */
        private MediaStoreThumbnailsImageFetcher mImageFetcher;
        /**
         * Items shown by the grid; setAlbum replaces this list directly, so positions always refer
         * to the current list.
         */
        private List<GalleryElement> imagesPaths;
        private AbstractActivity context;

        ComposeMediaAdapter(AbstractActivity context, List<GalleryElement> imagesPaths) {
            this.context = context;
            this.imagesPaths = imagesPaths;
        }

        /**
         * Positions double as ids, so ids are not stable across an album change.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return this.imagesPaths.get(position);
        }

        @Override
        public int getCount() {
            return this.imagesPaths.size();
        }

        @NonNull
        @Override
        public View getView(final int position, View cell, ViewGroup viewGroup) {

            GalleryElement element = this.imagesPaths.get(position);
            ConstraintLayout frame;

            // A recycled view that is a RelativeLayout is not reused; a fresh ConstraintLayout
            // cell is inflated instead, just as when there is no view to recycle.
            if (cell == null ) {
                frame = (ConstraintLayout) context.getLayoutInflater().inflate(R.layout.compose_media_cell, null);
            } else if (cell instanceof RelativeLayout){
                frame = (ConstraintLayout) context.getLayoutInflater().inflate(R.layout.compose_media_cell, null);
            } else {
                frame = (ConstraintLayout) cell;
            }

            ImageView image = frame.findViewById(R.id.image);

            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // Makes the image as tall as a grid column is wide.
            layoutParams.height = m_galleryGrid.getColumnWidth();
            image.setLayoutParams(layoutParams);

            final String path = element.getImagePath();
            // Loading is handed to the fetcher with the whole element, so it can use the element's
            // thumbnail id rather than the path.
            mImageFetcher.loadImage(element, image);

            // Listeners are set again on every bind so a recycled cell acts on its new position
            // and path.
            addOnClickOnFrame(frame, path, position);

            TextView label = frame.findViewById(R.id.duration);
            // Only video cells show the duration label; it is hidden on image cells so a recycled
            // video cell does not keep it.
            if (element.getContentType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                label.setVisibility(View.VISIBLE);
                label.setText(element.getDurationString());
            } else {
                label.setVisibility(View.GONE);
            }

            return frame;

        }

        // Adds touch handling to the image in the cell.
        private void addOnClickOnFrame(ConstraintLayout frame, final String imagePath, final int position) {
            // A long press previews the item full screen without selecting it; items of other
            // types are consumed without doing anything.
            frame.setOnLongClickListener(view -> {
                GalleryElement element = this.imagesPaths.get(position);
                if (element.getContentType() == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE){
                    viewPhoto(imagePath);
                } else if (element.getContentType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                    viewVideo(imagePath);
                }
                return true;
            });
            // A short tap selects the item and moves on to compose, after a debounce and a press
            // animation.
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    long clickTime = System.currentTimeMillis();

                    // The last-click time lives in the shared AppCache, so the 500 ms window spans
                    // every view that uses it. Example: last click at 10,000 ms, tap at 10,300 ms
                    // gives 300, not over 500, so the tap is ignored.
                    if ((clickTime - AppCache.getInstance().getArticleSliceLastClick() > 500)) {
                        AppCache.getInstance().setArticleSliceLastClick(clickTime);

                        // Shrinks the cell to 95% around a point a sixth of the screen width from
                        // the cell's top-left corner, in pixels.
                        final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.95f, 1.0f, .95f,
                                context.getScreenWidth() / 6, context.getScreenWidth() / 6);
                        // Each leg lasts 200 ms, and one reversed repeat grows the cell back, so
                        // the selection below runs about 400 ms after the tap.
                        scaleAnimation.setDuration(200);
                        scaleAnimation.setRepeatMode(Animation.REVERSE);
                        scaleAnimation.setRepeatCount(1);

                        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // Clears any earlier video pick first, so a photo tap does not
                                // send gotoCompose down the video branch.
                                m_selectedVideo = null;
                                GalleryElement element = imagesPaths.get(position);
                                if (element.getContentType() ==  MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){

                                    // Allows a 500 ms margin: 60,400 ms passes (60,400 ≤ 60,500),
                                    // while 60,600 ms shows the length warning and selects
                                    // nothing.
                                    if (element.getDuration() <= ComposeMediaActivity.MAX_VIDEO_DURATION + 500){
                                        action("Select Video - OK");
                                        m_selectedVideo = imagePath;
                                        // The media store _ID saved as the thumbnail id identifies
                                        // the video when its small thumbnail is requested.
                                        Integer videoId = imagesPaths.get(position).getThumbnailId();
                                        //noinspection deprecation
                                        m_selectedPhoto = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                                        gotoCompose();
                                    }   else {
                                        action("Select Video - Long");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ComposeMediaAdapter.this.context);
                                        builder.setMessage("Sorry. Shared videos can only be up to a minute long.");
                                        builder.setPositiveButton(R.string.ok, null);
                                        AlertDialog dialog = builder.create();
                                        dialog.show();
                                    }


                                } else if (element.getContentType() ==  MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE){
                                    action("Select Photo");
                                    // The photo is decoded through setupSelectedImage before
                                    // gotoCompose, which depends on m_selectedPhoto being non-null
                                    // to take the photo branch.
                                    m_originalImagePosition = position;
                                    m_originalImage = imagePath;
                                    setupSelectedImage(imagePath);
                                    gotoCompose();
                                }

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                        });

                        // The selection above waits for the animation to finish, so a tap's effect
                        // is delayed until the press effect ends.
                        frame.startAnimation(scaleAnimation);
                    }

                }
            });
        }

        /**
         * Lets fetchGallery attach the fetcher after constructing the adapter but before handing
         * it to the grid.
         */
        void setmImageFetcher(MediaStoreThumbnailsImageFetcher mImageFetcher) {
            this.mImageFetcher = mImageFetcher;
        }
    }

}
