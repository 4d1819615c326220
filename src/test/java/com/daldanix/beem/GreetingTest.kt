/*
 * Checks MainActivity's Compose greeting under Robolectric with native graphics, so drawing the
 * window produces real pixels. The test finds the Compose root in the view tree and gathers every
 * Text semantics string below it. It then compares the status bar and the drawn pixels with the
 * system's light dynamic colours.
 */
package com.daldanix.beem

import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GreetingTest {
    /**
     * Depth-first search: returns the view itself if it is the Compose root, else the first match
     * among its children in order, or null if the tree holds none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /**
     * Collects a node's own Text strings, then those of all its descendants, in order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun greetingScreenShowsHelloAndroidInBeemTheme() {
        stubs.keystore.AndroidKeyStoreStub.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fails with a NullPointerException if the window holds no Compose view.
        val root = composeRoot(activity.window.decorView)!!
        assertTrue(texts(root.semanticsOwner.unmergedRootSemanticsNode).contains("Hello Android!"))
        // BeemTheme tints the status bar with its colour scheme's primary colour.
        assertEquals(dynamicLightColorScheme(activity).primary.toArgb(), activity.window.statusBarColor)
        // Drawn, the screen has the device's light dynamic background, and the greeting on it in the
        // colour for text on that background (both the framework's system colours, as on Android 12+).
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        // Copies the whole bitmap row by row, with the width as stride, so the colour search
        // covers every pixel.
        val pixels = IntArray(view.width * view.height).also { screen.getPixels(it, 0, view.width, 0, 0, view.width, view.height) }
        assertEquals(activity.getColor(android.R.color.system_background_light), screen.getPixel(view.width - 1, view.height - 1))
        // An exact ARGB match in at least one pixel is enough, since the edge pixels of the text
        // blend with the background.
        assertTrue(activity.getColor(android.R.color.system_on_background_light) in pixels)
    }
}
