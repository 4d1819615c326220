/*
 * Reads a raw resource fully into one String, closing the stream afterwards.
 */
package com.daldanix.core.json

import android.content.res.Resources

object Loader
{
    fun LoadRawFile(resources: Resources, raw: Int): String
    {
        return resources.openRawResource(raw).bufferedReader().use {
            it.readText()
        }
    }
}
