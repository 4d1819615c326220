/*
 * Lets the user decorate a photo with stickers and a frame, then passes the result to
 * ComposePostActivity. onCreate reads the "mediaPath" extra. Each onResume requests the sticker
 * and frame lists and, the first time only, loads the photo as the bottom layer of containerView.
 * onBeemApiResult turns the lists into tappable thumbnail rows, and taps add layers and set the
 * shared edit flag. onTapAccept reads that flag to choose between the original path and a newly
 * saved render.
 */
package com.daldanix.compose

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import com.google.gson.JsonObject
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.daldanix.beem.R
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.commons.AppLogger
import com.daldanix.beem.connection.Endpoint
import com.daldanix.beem.connection.FetchTask
import com.daldanix.beem.databinding.ImageEditActivityBinding
import com.daldanix.beem.utils.AppImageFetcher
import java.io.File

class ImageEditActivity : AbstractActivity() {
    lateinit var binding: ImageEditActivityBinding
    var mediaPath = ""
    /**
     * Set only by addSticker(url) and addFrame. Adding the base photo through addSticker(drawable)
     * leaves it false, so accepting an untouched photo forwards mediaPath unchanged.
     */
    var edit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageEditActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get the filepath of the image we're editing
        mediaPath = intent.getStringExtra("mediaPath") as String

    }

    override fun onResume() {
        super.onResume()

        // Load the stickers
        loadStickers()

        // Set the image, once: later resumes find the original view hidden and keep the layer
        if (mediaPath.length > 0 && binding.imageView.visibility == View.VISIBLE) {
            Picasso.with(this)
                .load(File(mediaPath))
                .into(binding.imageView, object: Callback  {
                    override fun onSuccess() {
                        binding.imageView.visibility = View.GONE
                        // ImageEditSticker inserts this drawable at index 0 of containerView,
                        // scaled to the container's measured size with its aspect ratio kept, so
                        // later stickers sit above it.
                        addSticker(binding.imageView.drawable)
                    }

                    // On failure the original view stays visible and no layer is added, so the
                    // next onResume tries the load again.
                    override fun onError() { }
                })
        }

    }

    fun onTapAccept(view: View) {
        // Store the photo if we've made any edits
        var file = mediaPath
        AppLogger.log_d("1 " + file)
        if (edit) {
            // The bitmap matches containerView's current pixel size, and draw() renders the
            // container with its child layers as laid out; a 1080x1080 container gives a 1080x1080
            // ARGB image.
            val bitmap = Bitmap.createBitmap(binding.containerView.width, binding.containerView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            binding.containerView.draw(canvas)
            // The returned string is treated as a content URI below and queried for the file path
            // behind it.
            file = CapturePhotoUtils.insertImage(
                contentResolver,
                bitmap,
                "StickeredImage",
                "A stickered image"
            )
            AppLogger.log_d("2 " + file)
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            // If the query yields no cursor, column_index stays null and file keeps the URI string
            // from insertImage, which is then what ComposePostActivity receives.
            var cursor = this.contentResolver.query(Uri.parse(file), proj, null, null, null)
            var column_index: Int? = null
            if (cursor != null)
                column_index =
                    cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor?.moveToFirst()
            if (column_index != null) {
                file = cursor!!.getString(column_index);
                AppLogger.log_d("3 " + file)
            }
            cursor?.close()

        }

        // Show the compose post activity
        var intent = Intent(this, ComposePostActivity::class.java)
        // With this flag, an already running ComposePostActivity is brought forward instead of a
        // second instance being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        AppLogger.log_d("4 " + file)
        intent.putExtra("file",file)
        startActivity(intent);

    }

    fun onTapClose(view: View) {
        // Close this screen
        finish()

    }

    /**
     * Both list requests land here, and the folder param of the endpoint decides which row is
     * rebuilt. A response without success true leaves urls empty, which for stickers hides the row
     * and its title.
     */
    override fun onBeemApiResult(endpoint: Endpoint?, json: JsonObject?) {
        super.onBeemApiResult(endpoint, json)
        AppLogger.log_d(json)
        // Decode
        val success = json?.get("success")?.asBoolean
        var urls:Array<String> = arrayOf()
        if (true == success) {
            val arr = json?.get("result")?.asJsonArray
            if (arr?.size()!! <= 0) {
                AppLogger.log_d("fail urls")
            }
            if (arr != null) {
                for (e in arr) {
                    val str = e.asJsonObject.get("url").asString
                    AppLogger.log_d(str)
                    urls += str
                }
            }
        } else {
            AppLogger.log_d("fail")
        }

        AppLogger.log_d(urls.size)
        // Thumbnail width is 128dp in pixels, so a density of 2.0 gives 256px. Only the width is
        // overridden; the height keeps what addView assigned.
        val scale = resources.getDisplayMetrics().density
        val padding = resources.getDimension(R.dimen.ash_margin_small).toInt()
        // The row is cleared first because loadStickers runs on every onResume, and without the
        // clear each resume would append another copy of every thumbnail.
        if ("stickers/general" == endpoint?.params?.get("folder")) {

            // Clear
            binding.stickersList.removeAllViews()

            if (urls.isEmpty()) {
                binding.stickersScroll.visibility = View.GONE
                binding.stickersTitle.visibility = View.GONE
            } else {
                binding.stickersScroll.visibility = View.VISIBLE
                binding.stickersTitle.visibility = View.VISIBLE
                // Add in all the stickers
                for (url in urls) {
                    val imageView = ImageView(this)
                    imageView.setBackgroundResource(R.drawable.ash_shape_cell_sticker)
                    AppImageFetcher.getInstance().loadIcon(url, imageView)
                    binding.stickersList.addView(imageView)
                    var params = imageView.layoutParams
                    params.width = (128 * scale).toInt()
                    imageView.layoutParams = params
                    imageView.setPadding(padding,padding,padding,padding)
                    // Each listener captures its own url, and every tap stacks a new sticker layer
                    // rather than replacing the last one.
                    imageView.setOnClickListener {
                        addSticker(url)
                    }
                }
            }

        }
        // Unlike stickers, an empty frame list leaves this row visible but empty.
        if ("frames/general" == endpoint?.params?.get("folder")) {

            // Clear
            binding.framesList.removeAllViews()

            // Add in all the frames
            for (url in urls) {
                val imageView = ImageView(this)
                imageView.setBackgroundResource(R.drawable.ash_shape_cell_sticker)
                AppImageFetcher.getInstance().loadIcon(url, imageView)
                binding.framesList.addView(imageView)
                var params = imageView.layoutParams
                params.width = (128 * scale).toInt()
                imageView.layoutParams = params
                imageView.setPadding(padding,padding,padding,padding)
                imageView.setOnClickListener {
                    addFrame(url)
                }
            }

        }

    }

    /**
     * Sends two images/get requests that differ only in the folder param, which onBeemApiResult
     * uses to tell the responses apart.
     */
    private fun loadStickers() {
        FetchTask(this).execute(
            Endpoint("images/get",
                mapOf("folder" to "stickers/general")))
        FetchTask(this).execute(
            Endpoint("images/get",
                mapOf("folder" to "frames/general")))

    }

    fun addSticker(url:String) {
        // Add the sticker
        val sticker = ImageEditSticker(this)
        sticker.setup(url,binding.containerView)
        edit = true
    }

    fun addSticker(drawable:Drawable) {
        // Add the sticker
        val sticker = ImageEditSticker(this)
        sticker.setup(drawable,binding.containerView)
    }

    /**
     * All frames load into the one frameView, so choosing another frame replaces the current one
     * instead of stacking.
     */
    fun addFrame(url:String) {
        // Add the frame
        val frame = binding.frameView
        AppImageFetcher.getInstance().loadIcon(url, frame)
        edit = true
    }

}
