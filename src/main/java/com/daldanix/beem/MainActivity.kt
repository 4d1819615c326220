/*
 * Starts a Compose screen that fills the window with the theme's background colour and shows a
 * fixed greeting.
 */
package com.daldanix.beem

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.daldanix.beem.ui.theme.BeemTheme

class MainActivity : ComponentActivity()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BeemTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    // The argument is a fixed string.
                    Greeting("Android")
                }
            }
        }
    }
}
