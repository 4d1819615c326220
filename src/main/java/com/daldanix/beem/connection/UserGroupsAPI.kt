/*
 * Wraps two company-group calls on the shared BeemTemplate plumbing and parses the group payload
 * into CompanyGroup and CompanyChannel objects. Both calls start from baseParams, add their own
 * keys and pass the response through unchanged to the ReturnBlock. A CompanyGroup fills its
 * channels from the 'channels' array, and each CompanyChannel parses itself and, for type 2, its
 * subchannels. After parsing, fixChannels drops top-level channels that also appear as a
 * subchannel, using the group's removals list to carry matches from removeFromRoot back to
 * fixChannels.
 */
package com.daldanix.beem.connection

import com.daldanix.base.BaseDataObject
import com.daldanix.base.ReturnBlock
import com.daldanix.beem.commons.AppLogger
import org.codehaus.jackson.annotate.JsonIgnoreProperties
import org.springframework.http.HttpMethod

object UserGroupsAPI: BeemTemplate() {
    fun getCompanyGroups(block: ReturnBlock) {
        val params = baseParams()
        // Asks the server to include each group's channels, which CompanyGroup.initWithDict reads
        // from the 'channels' key.
        params["withChannels"] = true
        performCall("get_company_groups", params, HttpMethod.GET, block) { data -> data }
    }

    fun createGroupAccessRequest(groupId: Number, reason: String?, block: ReturnBlock) {
        val params = baseParams()
        params["group_id"] = groupId
        // A null reason leaves the key out of the request entirely.
        if (reason != null) {
            params["reason"] = reason
        }
        performCall("create_group_access_request", params, HttpMethod.GET, block) { data -> data }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class CompanyChannel : BaseDataObject() {
        var id: Number = 1
        var name = "[blank]"
        var type: Number = 1
        var accessible = true
        var image: String? = null
        var core = false
        var root = false
        var subchannels: ArrayList<CompanyChannel>? = null

        // Helpers
        var info = "[blank]"
        var parent: CompanyChannel? = null

        /**
         * Queues on the group each top-level channel whose id matches one of this channel's
         * subchannels; nothing is removed here because the group is still iterating its channels.
         */
        fun fixSubChannels(group: CompanyGroup) {
            val subs = subchannels ?: return
            for (sub in subs) {
                group.removeFromRoot(sub)
            }
        }

        fun initWithChannelDict(data: Map<String, Any>, parent: CompanyChannel? = null): Boolean {
            // Each reader falls back to the field's current value, so a missing key keeps the
            // default or whatever an earlier call set.
            this.id = OptionalNumber(data, "id", this.id)
            this.name = OptionalString(data, "name", this.name)
            this.type = OptionalNumber(data, "type", this.type)
            this.accessible = OptionalBool(data, "accessible", this.accessible)
            this.image = OptionalString(data, "image", this.image)
            this.core = OptionalBool(data, "core", this.core)
            this.root = OptionalBool(data, "root", this.root)

            // Space-joined summary: id 5, name Sales, type 2, core false, root true gives "5 Sales
            // 2 false true".
            this.info = "%s %s %s %s %s".format(
                    this.id,
                    this.name,
                    this.type,
                    this.core,
                    this.root
            )

            this.parent = parent

            // Only type 2 channels read subchannels; an absent or empty array leaves subchannels
            // as it was.
            if (this.type == 2) {
                val subs = OptionalArray(data, "subchannels", this.subchannels)
                if (subs != null && subs.size > 0) {
                    this.subchannels = ArrayList()
                    for (item in subs) {
                        val subCh = CompanyChannel()
                        subCh.initWithChannelDict(item as Map<String, Any>)
                        this.subchannels?.add(subCh)
                    }
                }
            }

            // Shown when accessible and root, or when there is no accessible parent; an accessible
            // non-root child of an accessible parent returns false. Called with no parent, as
            // CompanyGroup does, the result is true.
            var showChannel = false
            if (this.accessible && this.root) {
                showChannel = true
            }

            if (parent == null || !parent.accessible) {
                showChannel = true
            }

            return showChannel
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class CompanyGroup : BaseDataObject() {
        var hasAccess = false
        var requested = false
        var granted = false
        var declined = false
        var revoked = false
        var groupId: Number = 0
        var groupName = "[blank]"
        // Read from the 'description' key
        var groupDescription = "[blank]"
        var channels = ArrayList<CompanyChannel>()

        var channelsNew = 0
        var channelsTotal = 0
        var removals = ArrayList<CompanyChannel>()

        override fun initWithDict(data: Map<String, Any?>) {
            AppLogger.log_d(data.toString())
            this.hasAccess = OptionalBool(data, "hasAccess", this.hasAccess)
            this.requested = OptionalBool(data, "requested", this.requested)
            this.granted = OptionalBool(data, "granted", this.granted)
            this.declined = OptionalBool(data, "declined", this.declined)
            this.revoked = OptionalBool(data, "revoked", this.revoked)

            this.groupId = OptionalNumber(data, "groupId", this.groupId)
            this.groupName = OptionalString(data, "groupName", this.groupName)
            this.groupDescription = OptionalString(data, "description", this.groupDescription)

            // channels is an array of structs with the fields
            // id: The channel id
            // name: The name of the channel
            // type: The type of the channel
            // accessible: (bool (true|false)) Is the channel accessible to the current user
            // image: (string)
            // core: (bool (true|false)) Is the channel a core channel
            // root: (bool (true|false)) Is the channel a root channel
            // subchannels: (array of structs)
            val chls = OptionalArray(data, "channels", ArrayList<Any>())
            // Channels are appended to the existing list; channelsNew counts inaccessible entries
            // whether or not they were added, and channelsTotal is the raw entry count, left
            // unchanged for an empty array.
            if (chls.size > 0) {
                for (item in chls) {
                    val channel = CompanyChannel()
                    val valid = channel.initWithChannelDict(item as Map<String, Any>)
                    if (valid)
                        this.channels.add(channel)
                    if (!channel.accessible)
                        this.channelsNew += 1
                }
                this.channelsTotal = chls.size
            }
        }

        /**
         * Call after initWithDict. Removal waits until after the loop because removing from
         * channels while iterating it would throw ConcurrentModificationException; removals is
         * cleared so the next call starts empty.
         */
        fun fixChannels() {
            for (ch in this.channels) {
                ch.fixSubChannels(this)
            }
            this.channels.removeAll(this.removals)
            this.removals.clear()
        }

        fun removeFromRoot(channelToRemove: CompanyChannel) {
            for (ch in this.channels) {
                // Matches by id and queues only the first matching channel.
                if (ch.id == channelToRemove.id) {
                    this.removals.add(ch)
                    break
                }
            }
        }
    }
}
