/*
 * Shows the current user's saved articles in a vertical list. Creating the activity sets up the
 * layout and list, then requests the bookmarks for the stored user id. A successful response's
 * "bookmarks" entry is turned into Bookmark objects, which then replace the adapter's whole list.
 */
package com.daldanix.beem

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.daldanix.base.ReturnBlock
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.connection.BeemTemplate
import com.daldanix.beem.databinding.ActivityBookmarksBinding
import com.daldanix.beem.settings.AppSettings

class BookmarksActivity : AbstractActivity()
{
    lateinit var binding: ActivityBookmarksBinding
    /**
     * Created together with the activity, so the same adapter lasts for the activity's whole
     * lifetime.
     */
    val adapter = BookmarksAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookmarksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.listBookmarks.layoutManager = LinearLayoutManager(this)
        binding.listBookmarks.adapter = adapter
        // Runs after the adapter is attached, so the result can be shown as soon as it arrives.
        getBookmarks()
    }


    fun getBookmarks() {
        BeemTemplate.getInstance().getUserSavedArticles(AppSettings.getUserId().toString(), object : ReturnBlock() {
            override fun success(response: Any?) {
                // Any response that is not a LinkedHashMap is ignored, and the list stays as it
                // was.
                if (response is LinkedHashMap<*, *>) {
                    var bookmarksData = response["bookmarks"]
                    var bookmarks: MutableList<Bookmark> = mutableListOf()

                    // Each element must be a map that the Bookmark constructor accepts, or the
                    // loop throws.
                    for (data in bookmarksData as ArrayList<Map<String, *>>) {
                        val bookmark = Bookmark(data)
                        bookmarks.add(bookmark)
                    }
                    adapter.bookmarks = bookmarks
                    // The whole list is replaced, so all visible rows are refreshed.
                    adapter.notifyDataSetChanged()
                }
            }

            override fun failure(error: Error) {
            }
        })
    }
}
