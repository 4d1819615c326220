/*
 * Holds one slide of a highlight: its content, text, like and share counts and an action type with
 * data; a missing key resets its field to 0, null or false.
 */
package com.daldanix.beem.model.darkside

import com.daldanix.base.BaseDataObject
import org.codehaus.jackson.annotate.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HighlightSlide : BaseDataObject() {
    var item_id: Int = 0
    var type: Int = 0
    var content: String? = null
    var text: String? = null
    var likes: Int = 0
    var liked: Boolean = false
    var shares: Int = 0
    var action_type: Int = 0
    var action_data: String? = null

    override fun initWithDict(data: Map<String, Any?>) {
        // Numbers pass through toInt, so a fractional value such as 3.7 becomes 3.
        item_id = OptionalNumber(data, "item_id", 0).toInt()
        type = OptionalNumber(data, "type", 0).toInt()
        content = OptionalString(data, "content", null)
        text = OptionalString(data, "text", null)
        likes = OptionalNumber(data, "likes", 0).toInt()
        shares = OptionalNumber(data, "shares", 0).toInt()
        action_type = OptionalNumber(data, "action_type", 0).toInt()
        action_data = OptionalString(data, "action_data", null)
        liked = OptionalBool(data, "liked", false)
    }
}
