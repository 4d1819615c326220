/*
 * Keeps the channel tree and channel rows parsed from the cached login data, rebuilding both
 * lazily whenever a getter sees a different login data object from the one last parsed. The one
 * shared instance comes from getInstance. Each rebuild sets CHANNEL_LIST_DIRTY for other code to
 * notice. Every lookup flattens the whole tree again, in root order.
 */
package com.daldanix.channels

import com.daldanix.beem.commons.AppCache
import com.daldanix.beem.model.darkside.LoginData

/**
 * The company's channels, parsed from the login data's "categories" (a channel tree) and
 * "channel_sets" (rows of channel ids) again whenever the cached login data changes.
 */
class ChannelManager {
    private var source: LoginData? = null
    private var roots = ArrayList<Channel>()
    private var sets = ArrayList<Channel.Row>()
    private var current: Channel? = null

    companion object {
        @JvmField
        var CHANNEL_LIST_DIRTY = false
        private val manager = ChannelManager()

        @JvmStatic
        fun getInstance(): ChannelManager = manager
    }

    private fun load() {
        val data = AppCache.getInstance().loginData
        // An identity check: only a new LoginData object causes a reparse, not changes inside the
        // same object.
        if (data === source) return
        // Set before parsing, so the load() reached through all() below returns at once instead of
        // recursing.
        source = data
        roots = ArrayList()
        sets = ArrayList()
        for (entry in data?.categories ?: ArrayList<Any>()) {
            val channel = Channel()
            channel.fromDict(entry as Map<*, *>)
            roots.add(channel)
        }
        // Rows come after the roots because each row resolves its ids against all() of the tree
        // just built.
        for (entry in data?.channel_sets ?: ArrayList<Any>()) {
            val row = Channel.Row()
            row.fromDict(entry as Map<String, Any>, all())
            sets.add(row)
        }
        CHANNEL_LIST_DIRTY = true
    }

    /**
     * Goes through getRootChannels, so it also triggers a reload when the login data changed.
     */
    private fun all(): ArrayList<Channel> = getRootChannels().flatMapTo(ArrayList()) { it.flatten() }

    fun getRootChannels(): ArrayList<Channel> {
        load()
        return roots
    }

    fun getChannelSets(): ArrayList<Channel.Row> {
        load()
        return sets
    }

    fun getChannel(id: String?): Channel? = all().firstOrNull { it.categoryId.toString() == id }

    fun getPostChannels(): ArrayList<Channel> = all().filterTo(ArrayList()) { it.writable }

    fun getEditChannels(): ArrayList<Channel> = all().filterTo(ArrayList()) { it.searchEnabled }

    fun getFeedbackChannel(): Channel? = all().firstOrNull { it.feedback }

    /** Ids of the channels whose "HiddenChannel:" setting is false. */
    fun getHiddenChannelIds(): ArrayList<String> = all().filter { !it.isVisible }.mapTo(ArrayList()) { it.categoryId.toString() }

    fun setCurrent(channel: Channel) {
        current = channel
    }
}
