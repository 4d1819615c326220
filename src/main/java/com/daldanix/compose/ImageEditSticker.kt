package com.daldanix.compose

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import com.daldanix.beem.utils.AppImageFetcher

class ImageEditSticker(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    fun setup(drawableRes:Int, containerView:ImageEditStickers) {
        // Generate a view id
        id = View.generateViewId()

        // Icon
        setImageResource(drawableRes)

        // Add to the stickers view
        containerView.addView(this)

        // Constraints
        setupConstraints(containerView)

    }

    fun setup(url:String, containerView:ImageEditStickers) {
        // Generate view id
        id = View.generateViewId()

        // Download the sticker
        AppImageFetcher.getInstance().loadIcon(url, this)

        // Add
        containerView.addView(this)

        // Constraints
        setupConstraints(containerView)

    }

    fun setup(drawable:Drawable, containerView:ImageEditStickers) {
        // Generate view id
        id = View.generateViewId()

        // Set the image to the drawable passed
        setImageDrawable(drawable)

        // Add
        containerView.addView(this, 0) // Index 0 will put this underneath any stickers

        // Constraints to fill the container
        val intrinsicWidth:Int = drawable.intrinsicWidth
        val intrinsicHeight:Int = drawable.intrinsicHeight
        // This is the container's measured size. If the container has not been laid out yet, both
        // are 0, and so is the computed size.
        var width = containerView.measuredWidth
        var height = containerView.measuredHeight

        // Fill the container with this image, keeping its aspect ratio and centring it.
        if (intrinsicWidth > intrinsicHeight) {
            // Landscape
            height = intrinsicHeight * width / intrinsicWidth
            translationY = ((containerView.measuredHeight - height) / 2).toFloat()
        } else {
            // Portrait
            width = intrinsicWidth * height / intrinsicHeight
            translationX = ((containerView.measuredWidth - width) / 2).toFloat()
        }

        // Apply the size
        val constraints = ConstraintSet()
        // Cloning starts from the container's current constraints so other children keep theirs.
        constraints.clone(containerView)
        constraints.constrainHeight(id, height)
        constraints.constrainWidth(id, width)
        constraints.applyTo(containerView)

    }

    fun setupConstraints(containerView:ImageEditStickers) {
        // Set the constraints for the sticker
        val size:Int = (150 * resources.getDisplayMetrics().density).toInt()
        val constraints = ConstraintSet()
        constraints.clone(containerView)
        constraints.constrainHeight(id, size)
        constraints.constrainWidth(id, size)
        constraints.applyTo(containerView)

    }

}
