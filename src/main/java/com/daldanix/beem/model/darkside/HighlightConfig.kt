/*
 * Holds slide playback settings for a highlight; initWithDict resets each field to null, 0 or
 * false when its key is missing instead of keeping the current value.
 */
package com.daldanix.beem.model.darkside

import com.daldanix.base.BaseDataObject
import org.codehaus.jackson.annotate.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HighlightConfig : BaseDataObject() {
    var slideTransition: String? = null
    var imageSlideDuration: Long = 0
    var startVideoOnMute: Boolean = false

    override fun initWithDict(data: Map<String, Any?>) {
        slideTransition = OptionalString(data, "slideTransition", null)
        imageSlideDuration = OptionalNumber(data, "imageSlideDuration", 0).toLong()
        startVideoOnMute = OptionalBool(data, "startVideoOnMute", false)
    }
}
