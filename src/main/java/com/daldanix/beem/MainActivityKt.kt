/*
 * Defines the greeting text composable and a themed preview of it.
 */
package com.daldanix.beem

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.daldanix.beem.ui.theme.BeemTheme

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

/**
 * Draws the greeting on a background in the design tool's preview.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    BeemTheme {
        Greeting("Android")
    }
}
