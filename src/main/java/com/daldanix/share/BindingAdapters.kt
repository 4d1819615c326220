package com.daldanix.share

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.BindingAdapter

/**
 * Applies a button style's text appearance and background to an inflated button. 0 leaves it as
 * it is.
 */
@BindingAdapter("buttonStyle")
fun bindButtonStyle(button: Button, style: Int) {
    if (style == 0) return
    button.setTextAppearance(style)
    val attrs = button.context.obtainStyledAttributes(style, intArrayOf(android.R.attr.background))
    attrs.getDrawable(0)?.let { button.background = it }
    attrs.recycle()
}

@BindingAdapter("layout_marginTop")
fun setLayoutMarginTop(view: View, margin: Float) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = margin.toInt()
    view.layoutParams = params
}
