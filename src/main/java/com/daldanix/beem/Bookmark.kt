/*
 * Holds one saved article and builds it from a decoded map with string keys. When the map's
 * thumbnails entry has an "original" map, that map fills the image; otherwise image stays null.
 */
package com.daldanix.beem

import com.daldanix.beem.model.darkside.Thumbnail

data class Bookmark
(
    var markId: Int,
    var articleId: Int,
    var authorId: Int,
    var author: String,
    var headline: String,
    var thumbnails: Map<String, *>?,
    var pubDate: String,
    var image: Thumbnail ?= null
)
{
    // Throws if any required key is missing or holds another type; a thumbnails value that is not
    // a map becomes null.
    constructor(data: Map<String, *>): this
    (
        data["markId"] as Int,
        data["articleId"] as Int,
        data["authorId"] as Int,
        data["author"] as String,
        data["headline"] as String,
        data["thumbnails"] as? Map<String, *>,
        data["pubDate"] as String
    )
    {
        // Only the "original" entry is read, and other thumbnail sizes are ignored.
        var originalData: Map<String, *>? = thumbnails?.get("original") as? Map<String, *>
        if (originalData != null) {
            val thumb = Thumbnail()
            thumb.fromDict(originalData)
            image = thumb
        }
    }
}
