/*
 * Models a channel parsed from a server map, with its tree of subchannels, and shows it in a chip
 * view through getText. fromDict fills the fields and builds the children recursively, giving each
 * a parent link; flatten then walks that tree. Per-channel visibility lives in AppSettings under a
 * key built from the company id and the category id: isVisible reads it lazily, and setVisible
 * writes it and marks ChannelManager's list dirty. copyToRoot makes a parentless copy that is
 * linked to the original through the twins lists. Row turns a titled list of ids into channels
 * that have already been parsed.
 */
package com.daldanix.channels

import android.content.Context
import com.plumillonforge.android.chipview.Chip
import com.daldanix.base.BaseDataObject
import com.daldanix.beem.R
import com.daldanix.beem.settings.AppSettings

class Channel : BaseDataObject(), Chip {
    private var visible: Boolean = true
    /**
     * dirty stays true until the first isVisible read, which loads visible from settings and
     * caches it.
     */
    private var dirty: Boolean = true

    // Visibility is read once from the settings and cached afterwards
    val isVisible: Boolean
        get() = if (this.dirty) {
            // A missing setting defaults to true, so a channel is shown unless it was hidden
            // before.
            visible = AppSettings.getBoolean("HiddenChannel:${AppSettings.getCompanyId()}:${this.categoryId}", true)
            dirty = false
            visible
        } else visible
    var categoryId: Number = 0
    var categoryName: String = ""
    var collapsed: Boolean = true
    var core: Boolean = false
    var inTabBar: Boolean = false
    var imageUrl: String? = null
    var webUrl: String? = null
    var searchEnabled: Boolean = false
    var writable: Boolean = false
    var tags: ArrayList<String>? = null
    var feedback: Boolean = false
    var moderated: Boolean = false
    var loading: Boolean = false
    var type: Number = 0
    var parent: Channel? = null
    var subchannels: ArrayList<Channel>? = null
    var twins: ArrayList<Channel>? = null

    var isBack: Boolean = false

    /**
     * Example: a channel named Sports under a parent named News gives News/Sports, and a root
     * channel gives its bare name.
     */
    override fun getText(): String = parent?.categoryName?.let { "$it/${this.categoryName}" } ?: this.categoryName

    fun fromDict(data: Map<*, *>) {
        this.categoryId = RequiredNumber(data, "category_id")
        this.categoryName = RequiredString(data, "category_name")
        this.imageUrl = RequiredString(data, "image_url")
        this.searchEnabled = RequiredBool(data, "search_enabled")
        this.writable = RequiredBool(data, "beem_it_enabled")
        this.core = RequiredBool(data, "core")
        this.inTabBar = RequiredBool(data, "in_tab_bar")
        this.webUrl = OptionalString(data, "web_url", null)
        this.feedback = OptionalBool(data, "feedback", false)
        this.moderated = OptionalBool(data, "moderated", false)
        this.tags = OptionalArray(data, "tags", null) as ArrayList<String>?
        this.type = RequiredNumber(data, "type")

        // Without tags from the server, pick one of the placeholder tags at random
        if (this.tags == null) {
            this.tags = ArrayList()
            // n is always 0, 1 or 2; for example, Math.random 0.47 gives 47, and 47 % 3 = 2, which
            // picks Other.
            val n = (Math.random() * 100).toInt() % 3

            when (n) {
                0 -> this.tags?.add("Core")
                1 -> this.tags?.add("Group")
                2 -> this.tags?.add("Other")
            }
        }

        val subs = OptionalArray(data, "subcategories", null)
        // A missing or empty subcategories list leaves subchannels null rather than empty, so
        // callers must handle null.
        if ((subs?.size ?: 0) > 0) {
            this.subchannels = ArrayList()
            for (sub in subs!!) {
                val subchannel = Channel()
                subchannel.fromDict(sub as Map<*, *>)
                subchannel.parent = this
                this.subchannels!!.add(subchannel)
            }
        }
    }

    fun copyToRoot(): Channel {
        val copy = Channel()
        // The copy's dirty flag still starts true, so its isVisible reloads from settings with the
        // same key, because categoryId is copied.
        copy.visible = this.visible
        copy.inTabBar = this.inTabBar
        copy.categoryId = this.categoryId
        copy.categoryName = this.categoryName
        copy.collapsed = this.collapsed
        copy.core = this.core
        copy.imageUrl = this.imageUrl

        // The copy gets no parent and no subchannels, so its getText is the bare name; each of the
        // two channels records the other in its twins list.
        if (copy.twins == null) {
            copy.twins = ArrayList()
        }
        copy.twins!!.add(this)

        if (this.twins == null) {
            this.twins = ArrayList()
        }
        this.twins!!.add(copy)

        return copy
    }

    /**
     * Preorder walk: the node first, then each subtree in order. Example: A with children B (which
     * holds C) and D gives A, B, C, D.
     */
    fun flatten(): ArrayList<Channel> {
        val channels = ArrayList<Channel>()
        channels.add(this)

        if (this.subchannels != null) {
            for (subchannel in this.subchannels!!) {
                val flat = subchannel.flatten()
                for (ch in flat) {
                    channels.add(ch)
                }
            }
        }

        return channels
    }

    fun toggleCollapse() {
        this.collapsed = !this.collapsed
    }

    fun setVisible(visible: Boolean) {
        // Reading isVisible first loads the stored value, so a call that changes nothing writes
        // nothing and leaves the list flag alone.
        if (this.isVisible != visible) {
            this.visible = visible
            ChannelManager.CHANNEL_LIST_DIRTY = true
            AppSettings.putBoolean("HiddenChannel:${AppSettings.getCompanyId()}:${this.categoryId}", visible)
        }
    }

    /**
     * Core and tab-bar channels, and any with category id 1 or lower, cannot be hidden; for
     * example, id 1 returns false.
     */
    fun canHide(): Boolean = !(this.core || this.inTabBar || this.categoryId.toInt() <= 1)

    fun setupAsBackButton(context: Context) {
        this.imageUrl = "https://cdn.example/thumbnails/back_100x100.jpg"
        this.categoryName = context.resources.getString(R.string.back)
        this.isBack = true
    }

    class Row : BaseDataObject() {
        var title: String? = null
        var channels: ArrayList<Channel> = ArrayList()

        /**
         * The row's order follows channel_ids, and each id takes the first channel with an equal
         * categoryId. Ids with no match are skipped, and a duplicate id adds the same channel
         * twice.
         */
        fun fromDict(data: Map<String, Any>, all_channels: ArrayList<Channel>) {
            this.title = RequiredString(data, "title")
            val ids = RequiredArray(data, "channel_ids")
            for (id in ids) {
                for (channel in all_channels) {
                    if (channel.categoryId == id) {
                        this.channels.add(channel)
                        break
                    }
                }
            }
        }
    }
}
