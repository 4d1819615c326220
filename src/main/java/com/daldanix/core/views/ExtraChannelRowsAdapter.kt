/*
 * Builds a vertical list of titled rows, each holding a horizontal list of channel cells, with one
 * selected channel shared across all rows. Each row holder creates its inner adapter once and
 * hands it the row's channel list on every bind. Clicking a cell calls the outer adapter's
 * selectItem. That stores the channel, redraws every row so only matching cells show as selected,
 * and reports the channel to the HomePageChannelAdapter.Delegate.
 */
package com.daldanix.core.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldanix.beem.databinding.ExtraChannelCellBinding
import com.daldanix.beem.databinding.ExtraChannelRowBinding
import com.daldanix.beem.utils.AppImageFetcher
import com.daldanix.channels.Channel

class ExtraChannelRowsAdapter(private val rows: ArrayList<Channel.Row>, private val context: Context, val delegate:HomePageChannelAdapter.Delegate):RecyclerView.Adapter<ExtraChannelRowsAdapter.ViewHolder>() {
    class ViewHolder(private val binding: ExtraChannelRowBinding, private val context: Context, val parentAdapter: ExtraChannelRowsAdapter) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Created once per row holder and reused; bind swaps in the row's channels and refreshes
         * instead of building a new adapter.
         */
        var row_adapter: ExtraChannelRowAdapter = ExtraChannelRowAdapter(arrayListOf(), parentAdapter)

        init {
            binding.extraChannelRow.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.extraChannelRow.adapter = row_adapter
        }

        fun bind(row: Channel.Row) {
            binding.rowTitle.text = row.title
            // Assigns the row's own list, so the inner adapter reads the same list object the Row
            // holds.
            row_adapter.channels = row.channels
            row_adapter.notifyDataSetChanged()
        }
    }

    class ExtraChannelRowAdapter(var channels: ArrayList<Channel>, val parentAdapter: ExtraChannelRowsAdapter):RecyclerView.Adapter<ExtraChannelRowAdapter.ViewHolder>() {
        class ViewHolder(private val binding: ExtraChannelCellBinding, val parentAdapter: ExtraChannelRowsAdapter) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            var channel: Channel? = null

            init {
                binding.root.setOnClickListener(this)
            }

            fun bind(channel: Channel) {
                this.channel = channel
                binding.title.text = channel.getText()
                AppImageFetcher.getInstance().loadIcon(channel.imageUrl, binding.extrasIcon, 100)

                // Selection is by equality with the outer adapter's selected channel, so a channel
                // appearing in several rows is highlighted in each of them.
                binding.root.isSelected = channel == parentAdapter.selected_channel
            }

            override fun onClick(view: View) {
                // Ignores clicks on a cell that currently has no adapter position, such as one
                // being removed during a layout change.
                if(adapterPosition == RecyclerView.NO_POSITION) return
                parentAdapter.selectItem(channel, adapterPosition)
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
            ExtraChannelCellBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), parentAdapter
        )

        override fun getItemCount():Int = channels.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val channel = channels[position]
            holder.bind(channel)
        }
    }

    /**
     * One selection shared by all rows; null means nothing has been selected yet.
     */
    private var selected_channel: Channel? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ExtraChannelRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), context, this
        )
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = rows.get(position)
        holder.bind(row)
    }

    fun setSelected(channel: Channel) {
        selected_channel = channel
        // Redraws the whole outer list, which rebinds each row and its inner cells, so the old
        // highlight clears and the new one appears.
        notifyDataSetChanged()
    }

    fun selectItem(channel: Channel?, position: Int) {
        if (channel != null) {
            setSelected(channel)
            // The delegate gets -1 for the position; the position passed to this method is not
            // forwarded.
            delegate.onItemSelected(channel, -1)
        }
    }
}
