/*
 * Plain holder for a promotion's fields with no initWithDict; its annotation tells Jackson to
 * ignore unknown JSON properties.
 */
package com.daldanix.beem.model.darkside

import org.codehaus.jackson.annotate.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class Promotion {
    var id: Int = 0
    var expiry_timestamp: Long = 0
    var popover: Boolean = false
    var seen: Boolean = false
    var page_html: String? = null
}
