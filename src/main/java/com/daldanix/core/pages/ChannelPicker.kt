/*
 * A fragment that shows a dimmed overlay listing channels with checkboxes. Each row's checkbox
 * reports to the adapter through the Delegate interface. The adapter keeps the list of checked
 * channels, cascading a check down to children and an uncheck up to the parent. The list is filled
 * from ChannelManager's edit channels, and the view starts GONE, so whatever holds the fragment
 * must show it. Tapping the blackout hides it and calls the CloseDelegate. getChannelCSV and
 * getChannels read the selection back, and both need onCreateView to have run, since channel_list
 * is lateinit.
 */
package com.daldanix.core.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldanix.beem.R
import com.daldanix.beem.utils.AppImageFetcher
import com.daldanix.channels.Channel
import com.daldanix.channels.ChannelManager

class ChannelPicker : Fragment() {
    lateinit var channel_list: RecyclerView
    var closeDelegate: CloseDelegate? = null

    companion object {
        const val RETURN_CHANNELS_CSV = 4201
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_channel_picker, container, false)

        channel_list = view.findViewById(R.id.channel_list)
        channel_list.layoutManager = LinearLayoutManager(context)
        // Starts hidden; making the picker visible is up to whoever holds this fragment.
        view.visibility = View.GONE

        val blackout = view.findViewById<View>(R.id.channel_picker_blackout)
        blackout.setOnClickListener {
            view.visibility = View.GONE
            closeDelegate?.onClosePicker()
        }

        channel_list.adapter = ChannelAdapter(ChannelManager.getInstance().getEditChannels())

        return view
    }

    fun getChannelCSV() : String {
        // Casts the adapter installed in onCreateView; calling this before onCreateView throws,
        // because channel_list is still uninitialized.
        return (channel_list.adapter as ChannelAdapter).getChannelCSV()
    }

    fun getChannels() : ArrayList<Channel> {
        return (channel_list.adapter as ChannelAdapter).getChannels()
    }

    private class ChannelAdapter(private val channels: ArrayList<Channel>) : RecyclerView.Adapter<ViewHolder>(), Delegate {
        private val checked_channels = ArrayList<Channel>()

        /**
         * True only while onBindViewHolder runs. Setting isChecked in bind fires the checkbox
         * listener, and this flag stops that from changing checked_channels or calling
         * notifyDataSetChanged again.
         */
        private var on_bind = false
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.channel_picker_row, parent, false)
            return ViewHolder(view, this)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            on_bind = true
            val channel = channels.get(position)
            holder.bind(channel, checked_channels.contains(channel))
            on_bind = false
        }

        override fun getItemCount() = channels.size

        /**
         * Adds the channel and everything flatten() yields for it, skipping any already present so
         * the list gets no duplicates. It redraws only if something was added, so children then
         * show as checked.
         */
        override fun onChannelChecked(channel: Channel) {
            if (on_bind) return

            // if it's a parent, when it's checked, check all its children
            var updated = false
            for (c in channel.flatten()) {
                if (checked_channels.contains(c) == false) {
                    updated = true
                    checked_channels.add(c)
                }
            }

            if (updated)
                update()
        }
        /**
         * Removes every copy of the channel and of what flatten() yields for it, then its direct
         * parent. Example: unchecking a child of a checked parent P removes the child and P, and
         * the redraw clears P's box. Only one level of parent is cleared.
         */
        override fun onChannelUnchecked(channel: Channel) {
            if (on_bind) return

            var updated = false

            // unchecking a channel also unchecks all its children
            for (c in channel.flatten()) {
                while (checked_channels.contains(c)) {
                    updated = true
                    checked_channels.remove(c)
                }
            }

            // if it's a child, when it's unchecked, uncheck its parent
            if (channel.parent != null) {
                val parent: Channel? = channel.parent
                while (checked_channels.contains(parent)) {
                    updated = true
                    checked_channels.remove(parent)
                }
            }
            if (updated)
                update()
        }

        private fun update() {
            if (on_bind) return
            notifyDataSetChanged()

        }
        fun getChannelCSV() : String {
            // Joins categoryId values in the order they were checked, using joinToString's default
            // comma-and-space separator.
            return checked_channels.joinToString { it.categoryId.toString() }
        }
        fun getChannels() : ArrayList<Channel> {
            // Returns the adapter's own list rather than a copy, so later checks and unchecks show
            // up in it, and a caller changing it changes the picker's state.
            return checked_channels
        }
    }

    /**
     * The listener is registered once in init and reads whichever channel the latest bind stored,
     * so it always acts on the channel currently shown in this recycled row.
     */
    private class ViewHolder(val view: View, val delegate: Delegate) : RecyclerView.ViewHolder(view), CompoundButton.OnCheckedChangeListener {
        private lateinit var channel: Channel

        init {
            val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
            checkbox.setOnCheckedChangeListener(this)
        }

        override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
            if (checked) {
                delegate.onChannelChecked(channel)
            } else {
                delegate.onChannelUnchecked(channel)
            }
        }

        fun bind(channel: Channel, checked: Boolean) {
            this.channel = channel
            val text = view.findViewById<TextView>(R.id.title)
            text.text = channel.categoryName

            val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
            checkbox.isChecked = checked

            // Child channels get a visible spacer so they appear indented under their parent.
            if (channel.parent == null) {
                view.findViewById<View>(R.id.spacer).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.spacer).visibility = View.VISIBLE
            }
            // Rows are recycled, so the icon is set in both branches; channels with no imageUrl
            // get a plain circle drawable.
            if (channel.imageUrl == null) {
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.shape_circle)
            } else {
                AppImageFetcher.getInstance().loadIcon(channel.imageUrl, view.findViewById<ImageView>(R.id.icon), 100)
            }
        }
    }

    /**
     * Implemented by ChannelAdapter; each ViewHolder forwards its checkbox changes here.
     */
    interface Delegate {
        fun onChannelChecked(channel: Channel)
        fun onChannelUnchecked(channel: Channel)
    }

    interface CloseDelegate {
        fun onClosePicker()
    }

    fun setDelegate(d: CloseDelegate) {
        closeDelegate = d
    }
}
