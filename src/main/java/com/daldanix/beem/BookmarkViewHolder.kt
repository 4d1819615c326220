/*
 * Fills one bookmark list cell with date, headline, author and an optional thumbnail. Empty text
 * hides its label, and the image view's size is computed from the screen metrics passed in and the
 * thumbnail's proportions.
 */
package com.daldanix.beem

import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.daldanix.beem.databinding.BookmarkCellBinding

class BookmarkViewHolder(private val binding: BookmarkCellBinding)
    : RecyclerView.ViewHolder(binding.root)
{
    /**
     * Kept from the last bind so that the cell's fields all come from the same bookmark.
     */
    private var bookmark: Bookmark ?= null

    fun bind(bookmark: Bookmark, dm: DisplayMetrics)
    {
        this.bookmark = bookmark
        setLabel(binding.date, this.bookmark?.pubDate)
        setLabel(binding.title, this.bookmark?.headline)
        setLabel(binding.author, this.bookmark?.author)

        // With no thumbnail the image view is set to GONE, so a recycled cell never shows the
        // previous bookmark's image.
        if (this.bookmark?.image != null)
        {
            binding.image.visibility = View.VISIBLE
            val density = dm.density
            var width = dm.widthPixels
            var tWidth = width / 2
            // For example, at density 2 and a 1080px screen, the short side is 140px and the cap
            // is 540px.
            var tHeight = (70 * density).toInt()
            var height: Int

            // The shorter side is fixed at 70dp; the longer one keeps the aspect ratio, capped at half the screen width
            if (this.bookmark?.image!!.height > this.bookmark?.image!!.width) {
                width = tHeight
                // A 200x400 image gives 140 by 280, and a 200x1600 image gives 1120, which is cut
                // to 540.
                height = (tHeight * bookmark.image!!.height / bookmark.image!!.width).toInt()
                if (height > tWidth) {
                    height = tWidth
                }
            } else {
                // A 400x200 image gives 280 by 140, and a 1600x200 image gives 1120, which is cut
                // to 540 while the height stays 140.
                width = (tHeight * bookmark.image!!.width / bookmark.image!!.height).toInt()
                height = tHeight
                if (width > tWidth) {
                    width = tWidth
                    height = tHeight
                }
            }

            // The cast only works while the image view sits directly inside a ConstraintLayout in
            // the cell layout.
            val layoutParams = binding.image.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = height
            binding.image.layoutParams = layoutParams
            binding.image.setImageURI(Uri.decode(bookmark.image!!.url))
        }
        else
        {
            binding.image.visibility = View.GONE
        }
    }

    /**
     * Null and empty text are handled the same way, and the label's visibility is reset on every
     * bind because cells are reused.
     */
    fun setLabel(tv: TextView, text: String?) {
        if (text == null || text.isEmpty()) {
            tv.visibility = View.GONE
            return
        }
        tv.visibility = View.VISIBLE
        tv.text = text
    }
}
