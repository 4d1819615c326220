package com.daldanix.core

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.daldanix.base.ReturnBlock
import com.daldanix.beem.R
import com.daldanix.beem.base.AbstractActivity
import com.daldanix.beem.commons.AppLogger
import com.daldanix.beem.connection.UserGroupsAPI
import com.daldanix.beem.connection.UserGroupsAPI.CompanyChannel
import com.daldanix.beem.connection.UserGroupsAPI.CompanyGroup
import com.daldanix.beem.databinding.ActivityGroupSubsBinding
import com.daldanix.beem.databinding.ChannelRowBinding
import com.daldanix.beem.databinding.GroupListBinding
import com.daldanix.beem.databinding.GroupSectionBinding
import com.daldanix.beem.utils.AppImageFetcher

class GroupSubsActivity : AbstractActivity() {
    lateinit var binding: ActivityGroupSubsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGroupSubsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadGroups()

        // The dialog appears while the group request from loadGroups is still running, so it shows
        // over the spinner.
        if (intent.getBooleanExtra("autoshow", false)) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("There is no group information associated with your profile. Please request access to your entity to access your local news and information")
                .setPositiveButton(R.string.ok, null)
            builder.create().show()
        }
    }

    private fun loadGroups() {
        binding.scroll.visibility = View.GONE
        binding.spinner.visibility = View.VISIBLE
        // Clearing first lets loadGroups run again after a request is sent without stacking
        // duplicate sections.
        binding.lists.removeAllViews()

        // The four sections are added before the request starts, so they always appear as open,
        // pending, granted, then declined/revoked, whatever order the groups arrive in.
        val listOpen = GroupSectionBinding.inflate(layoutInflater, binding.lists, false)
        binding.lists.addView(listOpen.root)

        val listPend = GroupSectionBinding.inflate(layoutInflater, binding.lists, false)
        binding.lists.addView(listPend.root)

        val listGran = GroupSectionBinding.inflate(layoutInflater, binding.lists, false)
        binding.lists.addView(listGran.root)

        val listDecl = GroupSectionBinding.inflate(layoutInflater, binding.lists, false)
        binding.lists.addView(listDecl.root)

        UserGroupsAPI.getCompanyGroups(object: ReturnBlock() {
            override fun success(response: Any) {
                try {
                    val map = response as Map<String, Any>
                    val groups = map["companyGroups"] as ArrayList<Map<String, Any>>

                    for (groupMap in groups) {
                        val group = UserGroupsAPI.CompanyGroup()
                        group.initWithDict(groupMap)
                        group.fixChannels()

                        AppLogger.log_d(group.toString())

                        val hasAccess = group.hasAccess
                        val requested = group.requested
                        val granted = group.granted
                        val declined = group.declined
                        val revoked = group.revoked

                        // CELL CONFIG
                        if (declined || revoked) {
                            val gBind = addPanel(group, listDecl.sectionLayout)
                            gBind.buttonAdd.setEnabled(false)
                            gBind.buttonAdd.text = getString(R.string.icon_circle_cross)
                            gBind.buttonAdd.setTextColor(getColor(R.color.beem_icon_darkred))
                        } else if (hasAccess || requested) {
                            // Here hasAccess or requested is true, so these two branches cover
                            // every case. hasAccess goes to granted, otherwise the group is
                            // pending.
                            if (hasAccess && !declined) {
                                // GRANTED - LOCKED
                                val gBind = addPanel(group, listGran.sectionLayout)
                                // This overwrites the join text that addPanel set, and the channel
                                // list is hidden because nothing is left to join.
                                gBind.groupInfo.text = "Receiving notifications and updates!"
                                gBind.channelList.visibility = View.GONE
                                gBind.buttonAdd.isEnabled = false
                                gBind.buttonAdd.text = getString(R.string.icon_circle_tick)
                            } else if (!hasAccess && requested) {
                                // PENDING - LOCKED
                                val gBind = addPanel(group, listPend.sectionLayout)
                                gBind.buttonAdd.setEnabled(false)
                                gBind.buttonAdd.text = getString(R.string.icon_circle_tick)
                                gBind.buttonAdd.setTextColor(getColor(R.color.beem_icon_orange))
                            }
                        } else {
                            // INITIAL STATE UNLOCKED
                            val gBind = addPanel(group, listOpen.sectionLayout)
                            gBind.buttonAdd.setEnabled(true)
                            // onTapButtonAdd reads the group back from this tag. Only open-group
                            // buttons are enabled and tagged.
                            gBind.buttonAdd.setTag(group)
                        }
                    }

                    // The row count is read before any empty placeholder is added, and the
                    // placeholder is added only when the count is zero, so it is never counted.
                    // For example, three open rows give "OPEN GROUPS (3)".
                    if (listOpen.sectionLayout.childCount > 0) {
                        listOpen.sectionName.text = String.format("OPEN GROUPS (%s)", listOpen.sectionLayout.childCount)
                    }
                    else {
                        listOpen.sectionName.text = "OPEN GROUPS"
                        layoutInflater.inflate(R.layout.group_section_empty, listOpen.sectionLayout, true)
                    }
                    if (listPend.sectionLayout.childCount > 0) {
                        listPend.sectionName.text = String.format("PENDING (%s)", listPend.sectionLayout.childCount)
                    }
                    else {
                        listPend.sectionName.text = "PENDING"
                        layoutInflater.inflate(R.layout.group_section_empty, listPend.sectionLayout, true)
                    }
                    if (listDecl.sectionLayout.childCount > 0) {
                        listDecl.sectionName.text = String.format("DECLINED/REVOKED (%s)", listDecl.sectionLayout.childCount)
                    }
                    else {
                        listDecl.sectionName.text = "DECLINED/REVOKED"
                        layoutInflater.inflate(R.layout.group_section_empty, listDecl.sectionLayout, true)
                    }
                    if (listGran.sectionLayout.childCount > 0) {
                        listGran.sectionName.text = String.format("GRANTED (%s)", listGran.sectionLayout.childCount)
                    }
                    else {
                        listGran.sectionName.text = "GRANTED"
                        layoutInflater.inflate(R.layout.group_section_empty, listGran.sectionLayout, true)
                    }

                    binding.scroll.visibility = View.VISIBLE
                    binding.spinner.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun failure(error: Error?) {
                super.failure(error)
                binding.spinner.visibility = View.GONE
            }
        })
    }

    fun addPanel(group: CompanyGroup, list: LinearLayout): GroupListBinding {
        var name = group.groupName
        var desc = group.groupDescription
        var channels = group.channels

        val binding = GroupListBinding.inflate(layoutInflater, list, false)
        list.addView(binding.root)
        binding.groupName.text = name
        binding.groupDesc.text = desc

        // Zero or a negative count both fall back to the generic text.
        if (group.channelsNew <= 0) {
            binding.groupInfo.text = "Join this group to receive notifications and updates!"
        } else {
            // Only counts above 1 get the plural. 1 gives "1 new channel" and 3 gives "3 new
            // channels".
            binding.groupInfo.text = java.lang.String.format(
                "Join this group for access to %s new channel%s, notifications and updates!", group.channelsNew, if (group.channelsNew > 1) "s" else "")
        }

        // For example, channelsNew 2 and channelsTotal 5 give "2 New / 5 Total Channels".
        binding.channelListTitle.text = java.lang.String.format(
            "%s New / %s Total Channels", group.channelsNew, group.channelsTotal)

        for (channel in channels) {
            addChannel(channel, binding)
        }

        // A group with no channels at all hides the list section entirely.
        if (channels.size <= 0) {
            binding.channelList.visibility = View.GONE
        }

        return binding
    }

    fun addChannel(channel: CompanyChannel, panel: GroupListBinding) {
        if (!channel.accessible) {
            // Only channels the user can't access yet are listed
            val name = channel.name
            val cBind = ChannelRowBinding.inflate(layoutInflater, panel.channelListChannels, false)
            cBind.title.text = name
            if (channel.image != null)
                AppImageFetcher.getInstance().imageFetcher.loadImage(channel.image, cBind.icon)
            else
                cBind.icon.setImageResource(R.drawable.shape_circle)
            panel.channelListChannels.addView(cBind.root)

            if (channel.root) {
                cBind.spacer.visibility = View.GONE
            } else {
                cBind.spacer.visibility = View.VISIBLE
            }
        }

        // Subchannels are visited even when their parent is accessible, so inaccessible children
        // of accessible channels are still listed.
        if (channel.subchannels != null) {
            for (child in channel.subchannels!!) {
                addChannel(child, panel)
            }
        }
    }

    fun onTapButtonAdd(v: View) {
        val builder = AlertDialog.Builder(this)

        // The tag is set only on open-group buttons, which are the only enabled ones.
        val group = v.tag as CompanyGroup

        builder.setMessage("Request access to the channel '" + group.groupName + "'?")
            .setPositiveButton(R.string.yes) { dialog, _ ->
                sendRequest(group)
                dialog.dismiss()
            }.setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }

        builder.create().show()
    }

    fun sendRequest(group: CompanyGroup) {
        // The list stays hidden until the success dialog is dismissed and loadGroups redraws it,
        // or the request fails.
        binding.scroll.visibility = View.GONE
        binding.spinner.visibility = View.VISIBLE

        UserGroupsAPI.createGroupAccessRequest(group.groupId, "", object : ReturnBlock() {
            override fun success(response: Any) {
                val builder = AlertDialog.Builder(this@GroupSubsActivity)
                    .setMessage("Request to join '" + group.groupName + "' has been sent.")
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        loadGroups()
                        dialog.dismiss()
                    }

                builder.create().show()
            }

            override fun failure(error: Error?) {
                super.failure(error)
                binding.scroll.visibility = View.VISIBLE
                binding.spinner.visibility = View.GONE
            }
        })
    }
}
