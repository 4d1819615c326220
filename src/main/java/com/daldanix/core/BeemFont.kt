package com.daldanix.core

import android.graphics.Typeface

import com.daldanix.beem.settings.AppSettings

/**
 * Each call reads the font file again and returns a new Typeface; nothing is cached.
 * AppSettings.ApplicationContext must already be set, or these calls cannot reach the assets.
 */
object BeemFont {

    fun helveticaNeueLightTypeface(): Typeface {
        return Typeface.createFromAsset(AppSettings.ApplicationContext.getAssets(),  "HelveticaNeue-Light.otf")
    }
    fun helveticaNeueBoldTypeface(): Typeface {
        return Typeface.createFromAsset(AppSettings.ApplicationContext.getAssets(),  "HelveticaNeue-Bold.otf")
    }

    fun helveticaNeueMediumTypeface(): Typeface {
        return Typeface.createFromAsset(AppSettings.ApplicationContext.getAssets(),  "HelveticaNeue-Medium.otf")
    }
    fun helveticaNeueTypeface(): Typeface {
        return Typeface.createFromAsset(AppSettings.ApplicationContext.getAssets(), "HelveticaNeue.otf")
    }

    fun fontello(): Typeface {
        return Typeface.createFromAsset(AppSettings.ApplicationContext.getAssets(), "fontello.ttf")
    }

}
