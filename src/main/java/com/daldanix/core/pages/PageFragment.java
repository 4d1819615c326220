package com.daldanix.core.pages;

import androidx.fragment.app.Fragment;

import com.daldanix.channels.Channel;

/**
 * A page of the main pager. Channel requests from the page go to mChannelRequestListener.
 */
public abstract class PageFragment extends Fragment {

    public interface ChannelRequestListener {
        void onChannelRequest(Channel channel);
    }

    public ChannelRequestListener mChannelRequestListener;

    public abstract void registerReceivers();

    public abstract void unregisterReceivers();
}
