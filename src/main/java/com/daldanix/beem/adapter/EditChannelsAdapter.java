/*
 * Shows channel sets for editing in a RecyclerView: a title row per set, then each channel, each
 * followed by its subchannels. The constructor flattens everything once, and the row list never
 * changes afterward. View type 3 is a title, 2 is a blank cell for a child of a collapsed parent,
 * and 1 is a normal channel row. Taps toggle collapse on parents or forward leaves to the
 * delegate's gotoChannel. Switch and collapse changes mutate the Channel objects directly and
 * redraw the whole list.
 */
package com.daldanix.beem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.R;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;

import java.util.ArrayList;

public class EditChannelsAdapter extends RecyclerView.Adapter<EditChannelsAdapter.ViewHolder> {

	private Context context;
	private ArrayList<ChannelEditRow> channelEditRows;

	/**
	 * Exactly one of the two fields is set: set for a title row, channel for a channel row.
	 */
	class ChannelEditRow {
		Channel.Row set;
		Channel channel;
	}

	public EditChannelsAdapter(Context context) {
		this.context = context;

		ArrayList<Channel.Row> channelSets = ChannelManager.getInstance().getChannelSets();

		channelEditRows = new ArrayList<>();

		if (channelSets != null) {
			for (Channel.Row row : channelSets) {
				ChannelEditRow setRow = new ChannelEditRow();
				setRow.set = row;
				channelEditRows.add(setRow);
				for (Channel c : row.getChannels()) {
					if (c.getParent() != null) {
						addChannelRow(c.copyToRoot());
					} else {
						addChannelRow(c);
					}
					// Subchannels follow their parent directly. Collapsing keeps them as rows and
					// only switches them to blank cells.
					if (c.getSubchannels() != null) {
						for (Channel s : c.getSubchannels()) {
							addChannelRow(s);
						}
					}
				}
			}
		}
	}

	private void addChannelRow(Channel channel) {
		ChannelEditRow row = new ChannelEditRow();
		row.channel = channel;
		channelEditRows.add(row);
	}

	private Delegate delegate;

	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}

	private void gotoChannel(Channel channel) {
		if (delegate != null) {
			delegate.gotoChannel(channel);
		}
	}

	public interface Delegate {
		void gotoChannel(Channel channel);
	}

	@Override
	public int getItemViewType(int position) {
		ChannelEditRow row = channelEditRows.get(position);
		// These type numbers must match the ones onCreateViewHolder checks.
		if (row.set != null) {
			return 3;
		} else {

			Channel parent = row.channel.getParent();

			// A hidden child keeps its position and is drawn as a blank cell, so collapsing never
			// changes getItemCount.
			if (parent != null && parent.getCollapsed()) {
				return 2;
			}

		}

		return 1;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		if (viewType == 3) {
			View view = LayoutInflater.from(context).inflate(R.layout.list_edit_channels_title, parent, false);
			return new TitleViewHolder(view);
		}

		if (viewType == 2) {
			// invisible for hidden cells
			View view = LayoutInflater.from(context).inflate(R.layout.blank_channel_cell, parent, false);
			return new BlankViewHolder(view);
		}

		View view = LayoutInflater.from(context).inflate(R.layout.list_edit_channels_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return channelEditRows.size();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

		// Blank cells are never bound.
		if (holder instanceof BlankViewHolder) {
			return;
		}

		ChannelEditRow row = channelEditRows.get(position);

		if (holder instanceof TitleViewHolder) {
			// TitleViewHolder extends ViewHolder, so the instanceof checks must come before the
			// channel fields are touched; those lookups found nothing in the title layout.
			final Channel.Row set = row.set;
			((TitleViewHolder) holder).title.setText(set.getTitle());
			return;
		}

		final Channel channel = row.channel;

		holder.item_title_view.setText(channel.getCategoryName());

		// The icon view may be missing from the layout, so its absence is tolerated.
		if (holder.item_icon_view != null) {
			AppImageFetcher.getInstance().loadIcon(channel.getImageUrl(), holder.item_icon_view, 100);
		}

		// The switch is on only when both the channel and its parent are visible. Hiding a parent
		// turns its children's switches off without changing their own flags.
		holder.item_checked_view.setChecked(channel.isVisible() &&
				(channel.getParent() == null || channel.getParent().isVisible())
		);

		// A channel that cannot be hidden is dimmed to 0.6 alpha and its switch is disabled.
		if (channel.canHide()) {
			holder.item_views_container.setAlpha(1.f);
			holder.item_checked_view.setEnabled(true);
		} else {
			holder.item_views_container.setAlpha(0.6f);
			holder.item_checked_view.setEnabled(false);
		}

		if (channel.getParent() == null) {
			holder.item_sub_channel_spacer.setVisibility(View.GONE);
		} else {
			holder.item_sub_channel_spacer.setVisibility(View.VISIBLE);
		}

		// The section header inside channel rows is always hidden; set titles use their own row
		// type.
		holder.item_section_header.setVisibility(View.GONE);

		if (channel.getSubchannels() == null) {
			// Only channels with no subchannel list are leaves that open the channel; a parent row
			// collapses instead.
			holder.item_collapse_arrow.setVisibility(View.GONE);
			// click row to go to that channel
			holder.itemView.setOnClickListener(v -> gotoChannel(channel));
		} else {

			holder.item_collapse_arrow.setVisibility(View.VISIBLE);
			if (channel.getCollapsed()) {
				holder.item_collapse_arrow.setImageResource(R.drawable.ui_icon_expand);
			} else {
				holder.item_collapse_arrow.setImageResource(R.drawable.ui_icon_collapse);
			}

			// click row to collapse/expand parent
			holder.itemView.setOnClickListener(v -> {
				channel.toggleCollapse();
				// A full redraw is needed because collapsing changes the view type of every child
				// row, not just this row.
				notifyDataSetChanged();
			});
		}

		// Channel visibility checked
		holder.item_checked_view.setOnClickListener(v -> {

			// By the time the click fires, isChecked already holds the toggled state.
			SwitchCompat switchView = (SwitchCompat) v;

			channel.setVisible(switchView.isChecked());

			// if it's a twin then apply it to them as well
			if (channel.getTwins() != null) {
				for (Channel twin : channel.getTwins()) {
					twin.setVisible(switchView.isChecked());
				}
			}

			// Redraw the whole list and visibilities
			notifyDataSetChanged();
		});

	}


	/**
	 * Views are looked up by id once. Any id missing from the inflated layout leaves its field
	 * null.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		View item_sub_channel_spacer;
		View item_bottom_border;
		ImageView item_collapse_arrow;
		TextView item_section_header;
		ImageView item_icon_view;
		TextView item_title_view;
		SwitchCompat item_checked_view;
		View item_views_container;

		ViewHolder(View v) {
			super(v);

			item_sub_channel_spacer = v.findViewById(R.id.item_sub_channel_spacer);
			item_bottom_border = v.findViewById(R.id.item_bottom_border);
			item_icon_view = v.findViewById(R.id.item_icon_view);
			item_title_view = v.findViewById(R.id.item_title_view);
			item_checked_view = v.findViewById(R.id.item_checked_view);
			item_section_header = v.findViewById(R.id.item_section_header);
			item_views_container = v.findViewById(R.id.item_views_container);
			item_collapse_arrow = v.findViewById(R.id.item_collapse_arrow);

		}
	}

	public class TitleViewHolder extends ViewHolder {

		TextView title;

		TitleViewHolder(View v) {
			super(v);
			title = v.findViewById(R.id.title);
		}
	}

	public class BlankViewHolder extends ViewHolder {


		BlankViewHolder(View v) {
			super(v);
		}
	}

}
