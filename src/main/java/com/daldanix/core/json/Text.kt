/*
 * Holds localized strings per language and looks them up. Load parses the raw text resource as
 * JSON, mapping language to a key-to-text table, replaces locs with the result and merges any
 * given overlay tables. Get translates a key for Config.Lang(), falling back to English and then
 * to the key itself. Do applies Get to a TextView's current text. Until Load runs, locs is empty
 * and Get returns its input unchanged.
 */
package com.daldanix.core.json

import android.content.res.Resources
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daldanix.beem.R
import java.util.HashMap

object Text
{
    var locs: HashMap<String, HashMap<String, String> > = HashMap()

    fun Get(text: String?): String?
    {
        if (text == null) return text
        if (text.isEmpty()) return text
        // A leading "!" marks text as literal, so "!Hello" returns "Hello" untranslated.
        if (text.startsWith("!")) return text.substring(1)

        val language = Config.Lang()

        // A language with no table uses the English table directly.
        val table = locs[language] ?: locs["en"]

        val translated  = table?.get(text)
        // A key missing from a non-English table is retried in English before falling back to the
        // key.
        if (translated == null && language != "en")
        {
            val english = locs["en"]

            return english?.get(text) ?: text
        }

        return translated ?: text
    }

    fun Load(resources: Resources, values: HashMap<String, HashMap<String, String> >?)
    {
        val json = Loader.LoadRawFile(resources, R.raw.text)

        if (json == null) return

        val type = object : TypeToken<HashMap<String, HashMap<String, String> >>() {}.type

        locs = Gson().fromJson(json, type)

        if (values == null) return

        for (languageEntry in values.entries)
        {
            val language = languageEntry.key
            val overlay = languageEntry.value

            val table  = locs[language]

            if (table != null)
            {
                for (e in overlay.entries)
                {
                    val key = e.key
                    val value = e.value

                    // Overlay entries replace any file entry with the same key.
                    table.put(key, value)
                }
            }
            else
            {
                // For a language absent from the file, the overlay map itself becomes its table.
                locs[language] = overlay
            }
        }
    }

    fun Do(textview: TextView)
    {
        val text = Get(textview.text.toString())

        textview.setText(text)
    }
}
