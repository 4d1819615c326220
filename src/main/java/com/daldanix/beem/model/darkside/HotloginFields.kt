/*
 * Holds a prompt id with its prompt strings; each array item is cast to String, and prompts are
 * appended without clearing earlier ones.
 */
package com.daldanix.beem.model.darkside

import com.daldanix.base.BaseDataObject

class HotloginFields : BaseDataObject() {
    var prompt_id: Number = 0
    var prompts = ArrayList<String>()

    override fun initWithDict(data: Map<String, Any?>) {
        prompt_id = RequiredNumber(data, "prompt_id")
        val promptItems = RequiredArray(data, "prompts")
        for (item in promptItems) {
            this.prompts.add(item as String)
        }
    }
}
