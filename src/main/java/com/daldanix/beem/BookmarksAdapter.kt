/*
 * Supplies bookmark rows to a RecyclerView. The list is replaced from outside by assignment, each
 * row is inflated from the bookmark cell layout, and every row is bound with the activity's
 * display metrics, which the holder uses to size thumbnails.
 */
package com.daldanix.beem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.databinding.BookmarkCellBinding

class BookmarksAdapter (var context: AbstractActivity) :
    RecyclerView.Adapter<BookmarkViewHolder>()
{
    /**
     * Starts empty, so the list shows no rows until a list is assigned.
     */
    var bookmarks: List<Bookmark> = listOf()

    override fun getItemCount(): Int {
        return bookmarks.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val binding = BookmarkCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookmarkViewHolder(binding)
    }
    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = bookmarks.get(position)
        // Takes the metrics from the activity's resources rather than the parent view's.
        holder.bind(bookmark, context.resources.displayMetrics)
    }
}
