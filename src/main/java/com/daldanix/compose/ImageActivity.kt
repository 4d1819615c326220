/*
 * Shows a single image file: onCreate reads the "mediaPath" extra, and each onResume decodes that
 * file into a bitmap and puts it on the image view.
 */
package com.daldanix.compose

import android.graphics.BitmapFactory
import android.os.Bundle
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.databinding.ImageActivityBinding

class ImageActivity : AbstractActivity() {
    lateinit var binding: ImageActivityBinding
    var mediaPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get the filepath of the image we're showing
        mediaPath = intent.getStringExtra("mediaPath") as String

    }

    override fun onResume() {
        super.onResume()

        // An empty path skips decoding; otherwise the file is decoded again on every resume, not
        // just the first.
        if (mediaPath.length > 0) {
            var bitmap = BitmapFactory.decodeFile(mediaPath)
            binding.imageView.setImageBitmap(bitmap)
        }

    }

}
