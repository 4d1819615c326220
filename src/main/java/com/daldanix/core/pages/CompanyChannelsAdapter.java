/*
 * Shows the root channels from the ChannelManager singleton as a list, using a named cell for
 * visible channels and a blank cell for hidden ones so every list position still has a row.
 * Tapping a cell hands the Channel at its current position to the Delegate given at construction.
 */
package com.daldanix.core.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.R;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;

import java.util.ArrayList;

class CompanyChannelsAdapter extends RecyclerView.Adapter<CompanyChannelsAdapter.ViewHolder>
{
	private ArrayList<Channel> channels = ChannelManager.getInstance().getRootChannels();
	private Delegate delegate;

	CompanyChannelsAdapter(Delegate d) {
		delegate = d;
	}

	@Override
	public int getItemViewType(int position) {
		Channel item = channels.get(position);
		boolean visible = item.isVisible();
		// View type 1 means visible and 2 means hidden; onCreateViewHolder branches on exactly
		// these values.
		return visible ? 1 : 2;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if (viewType == 1)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_channels_items, parent, false);
			return new ViewHolder(view);
		}
		else
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blank_channel_cell, parent, false);
			return new BlankViewHolder(view);
		}

	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Blank cells have no name view, so binding leaves them untouched.
        if(viewHolder instanceof BlankViewHolder) return;
        TextView nameView = viewHolder.itemView.findViewById(R.id.tv_category_name);
        nameView.setText(channels.get(position).getCategoryName());
	}

	private void onSelect(int position) {
		Channel item = channels.get(position);
		delegate.onSelect(item);
	}
	
	@Override
	public int getItemCount() {
		// A null channel list yields zero rows instead of a crash.
		return channels == null ? 0 : channels.size();
	}

	public interface Delegate {
		void onSelect(Channel channel);
	}

	/**
	 * Subclassing ViewHolder lets one adapter holder type cover both cells; it inherits the click
	 * listener set in the ViewHolder constructor.
	 */
	class BlankViewHolder extends ViewHolder {

		BlankViewHolder(View itemView) {
			super(itemView);
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		ViewHolder(View itemView) {
			super(itemView);
			selectChannelOnClick();
		}
		private void selectChannelOnClick() {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// NO_POSITION appears while the row is being removed or laid out; using it
					// would index the list with -1.
					if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
					onSelect(getAdapterPosition());
				}
			});
		}

	}
}
