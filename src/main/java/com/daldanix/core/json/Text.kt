package com.daldanix.core.json

import android.content.res.Resources
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daldanix.beem.R
import java.util.HashMap

/**
 * Localised strings, keyed by language and then by text key.
 */
object Text
{
    var locs: HashMap<String, HashMap<String, String> > = HashMap()

    // Null or empty text comes back unchanged, and "!OK" gives "OK" untranslated. Otherwise it
    // tries the current language, then "en", then the key itself.
    fun Get(text: String?): String?
    {
        if (text == null) return text
        if (text.isEmpty()) return text
        if (text.startsWith("!")) return text.substring(1)

        val lg = Config.Lang()

        // A language with no table falls back to the "en" table.
        val lm = locs[lg] ?: locs["en"]

        val s  = lm?.get(text)
        if (s == null && lg != "en")
        {
            val l = locs["en"]

            return l?.get(text) ?: text
        }

        return s ?: text
    }

    // Replaces the table with the raw text resource, then overlays the given values per language.
    fun Load(resources: Resources, values: HashMap<String, HashMap<String, String> >?)
    {
        val json = Loader.LoadRawFile(resources, R.raw.text)

        if (json == null) return

        val type = object : TypeToken<HashMap<String, HashMap<String, String> >>() {}.type

        locs = Gson().fromJson(json, type)

        if (values == null) return

        for (en in values.entries)
        {
            val lg = en.key
            val lm = en.value

            val m  = locs[lg]

            if (m != null)
            {
                for (e in lm.entries)
                {
                    val k = e.key
                    val v = e.value

                    m?.put(k, v)
                }
            }
            else
            {
                // The caller's map is stored as is, so later changes to it show up in lookups.
                locs[lg] = lm
            }
        }
    }

    // Treats the view's current text as the key, so a second call looks up the translated text as
    // a key.
    fun Do(textview: TextView)
    {
        val text = Get(textview.text.toString())

        textview.setText(text)
    }
}
