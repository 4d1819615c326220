/*
 * Fragment that shows the React Native "RNTokenRoot" component for a channel inside its
 * reactLayout container. show builds a ReactFragment with tokens and the channel id as launch
 * options and swaps it into the container. hide collapses the view and removes whatever fragment
 * is there.
 */
package com.daldanix.react

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.facebook.react.ReactFragment
import com.daldanix.beem.R
import com.daldanix.beem.commons.AppCache
import com.daldanix.beem.commons.AppLogger
import com.daldanix.channels.Channel

class ReactView : Fragment() {
    /**
     * Set in onViewCreated, so hide must not run before the view exists.
     */
    lateinit var reactLayout: FrameLayout

    /**
     * Tokens are read from the cached login data at call time, so each show passes the current
     * ones.
     */
    private fun getLaunchOptions(channel: Channel): Bundle {
        val launchOptions = Bundle()
        launchOptions.putString("accessToken", AppCache.getInstance().loginData.accessJWT)
        launchOptions.putString("refreshToken", AppCache.getInstance().loginData.refreshJWT)
        launchOptions.putInt("channelId", channel.categoryId.toInt())
        return launchOptions
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.react_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log_d("onViewCreated")

        reactLayout = view.findViewById(R.id.reactLayout)
    }

    fun show(channel: Channel) {
        val reactFragment: ReactFragment = ReactFragment.Builder()
                .setComponentName("RNTokenRoot")
                .setLaunchOptions(getLaunchOptions(channel))
                .build()

        // Each call replaces the ReactFragment shown before; commit() is asynchronous, so the
        // fragment attaches later.
        parentFragmentManager.beginTransaction().replace(R.id.reactLayout, reactFragment).commit()
        // Only this fragment's root view is made visible; hide sets it back to GONE.
        view?.visibility  = View.VISIBLE
    }

    fun hide() {
        view?.visibility  = View.GONE
        reactLayout.removeAllViews()
        // When no fragment occupies reactLayout, nothing is removed.
        parentFragmentManager.findFragmentById(R.id.reactLayout)?.let {
            parentFragmentManager.beginTransaction().remove(it).commit()
        }
    }

}
