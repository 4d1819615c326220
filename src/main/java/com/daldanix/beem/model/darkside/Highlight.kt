/*
 * Parses a highlight from a dictionary: the four scalar fields use the Required readers, config
 * falls back to a fresh HighlightConfig, and each 'content' entry becomes a HighlightSlide.
 */
package com.daldanix.beem.model.darkside

import com.daldanix.base.BaseDataObject
import org.codehaus.jackson.annotate.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Highlight : BaseDataObject() {
    var highlight_id: Int = 0
    var title: String? = null
    var details: String? = null
    var updated_at: Long = 0
    var config: HighlightConfig? = null
    var content: ArrayList<HighlightSlide>? = null

    override fun initWithDict(data: Map<String, Any?>) {
        highlight_id = RequiredNumber(data, "highlight_id").toInt()
        title = RequiredString(data, "title")
        details = RequiredString(data, "details")
        updated_at = RequiredNumber(data, "updated_at").toLong()

        config = OptionalObject(data, "config", HighlightConfig())

        content = ArrayList()
        // A new list replaces any earlier slides.
        val slideDicts = RequiredArray(data, "content")
        // Each entry is cast to a map before parsing; a non-map entry throws ClassCastException
        // and stops the loop with earlier slides already added.
        for (item in slideDicts) {
            val slide = HighlightSlide()
            slide.initWithDict(item as Map<String, Any>)
            this.content?.add(slide)
        }

    }
}
