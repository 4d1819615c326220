/*
 * Drives a RecyclerView of channels, starting from ChannelManager's root channels and drilling
 * into subchannels in place. A row tap goes to selectItem. A channel with subchannels replaces the
 * list with a back entry followed by those subchannels. The back entry restores the root list. Any
 * other channel becomes the highlighted selection and is reported to the Delegate. selectCategory
 * reuses the same path to reach a channel by id. The values list and selectedIndex are shared by
 * binding, selection and getSelected, so selectedIndex always refers to a position in whichever
 * list values currently holds.
 */
package com.daldanix.core.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.R;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;

import java.util.ArrayList;

public class HomePageChannelAdapter extends RecyclerView.Adapter<HomePageChannelAdapter.ViewHolder> {

    /**
     * While this is zero or more, row clicks are ignored.
     */
    private int loading_position = -1;
    /**
     * Row position of the highlighted channel within values, starting at 0, or -1 right after the
     * list has been swapped.
     */
    private int selectedIndex = 0;

    protected Context context;
    /**
     * Either the root channels, or a back entry followed by one parent's subchannels; selectItem
     * swaps in a new list rather than editing the shown one.
     */
    protected ArrayList<Channel> values;

    private Delegate delegate;

    /**
     * Leaves values null, so getItemCount reports zero rows until values is set.
     */
    HomePageChannelAdapter() {

    }

    HomePageChannelAdapter(Context context, Delegate delegate) {
        this.context = context;
        this.delegate = delegate;
        this.values = ChannelManager.getInstance().getRootChannels();
    }

    /**
     * Only the list is reloaded; selectedIndex keeps its old position.
     */
    void refresh() {
        this.values = ChannelManager.getInstance().getRootChannels();
        notifyDataSetChanged();
    }

    public interface Delegate {

        /**
         * Receives only channels without subchannels, together with their position in the list
         * shown at that moment.
         */
        abstract void onItemSelected(Channel channel, int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView icon;
        public ProgressBar spinner;

        ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            this.title = itemView.findViewById(R.id.titleLabel);
            this.icon = itemView.findViewById(R.id.iconImage);
            this.spinner = itemView.findViewById(R.id.spinner);
        }

        @Override
        public void onClick(View v) {
            if (loading_position >= 0) return;
            // NO_POSITION means the row was removed or not yet laid out, so there is nothing to
            // select.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            selectItem(getAdapterPosition());
        }
    }

    @Override
    public int getItemViewType(int position) {
        Channel category = this.values.get(position);
        // Hidden channels and tab-bar channels still take a row, as blank type 2, so row positions
        // stay equal to indexes in values.
        if (category.isVisible() && !category.getInTabBar()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public HomePageChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.main_channel_cell, parent, false);
            return new HomePageChannelAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.blank_channel_cell, parent, false);
            return new HomePageChannelAdapter.BlankViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(HomePageChannelAdapter.ViewHolder viewHolder, int position) {

        // Blank rows show nothing; they share the ViewHolder type only so the adapter's generic
        // type fits both cells.
        if (viewHolder instanceof BlankViewHolder) {
            return;
        }

        Channel category = this.values.get(position);

        if (category == null) {
            return;
        }

        if (viewHolder.title != null) {
            viewHolder.title.setText(this.values.get(position).getCategoryName());
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.grey_32));
        }

        if (viewHolder.icon != null) {
            String channelImageURL = category.getImageUrl();
            // Channels without an image URL, and the channel whose id is 1, fall back to a fixed
            // home icon.
            if (channelImageURL == null || (category.getCategoryId()!=null && category.getCategoryId().intValue()==1)) {
                channelImageURL = "https://assets.example/app_icons/T1707_Home.png";
            }

            // Channels that open a sublist get a different border from plain channels.
            if (category.getSubchannels() != null && category.getSubchannels().size() > 0){
                viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.bg_multi_channels_border));
            }else viewHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.shape_channel));
            AppImageFetcher.getInstance().loadIcon(channelImageURL, viewHolder.icon, 100);
        }

        if (viewHolder.itemView != null) {
            // selectItem notifies both the old and new positions, so this rebinding moves the
            // highlight.
            viewHolder.itemView.setSelected(selectedIndex == position);
        }

        if (viewHolder.spinner != null) {
            viewHolder.spinner.setVisibility(category.getLoading() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (values == null) ? 0 : values.size();
    }

    void startLoad() {

    }

    void finishLoad() {

    }

    void selectCategory(String categoryId) {
        int count = 0;
        for (Channel category : values) {
            if (!category.getInTabBar()) {
                // count matches each channel's row position, because it also counts tab-bar
                // channels that the test skips. Example: a target that is the second subchannel of
                // the parent at row 3. selectItem(3) shows [back, sub0, sub1], and the recursive
                // call then selects row 2.
                if (category.getCategoryId().toString().equalsIgnoreCase(categoryId)) {
                    selectItem(count);
                    return;
                } else {
                    ArrayList<Channel> subcategories = category.getSubchannels();
                    if (subcategories != null) {
                        for (Channel subcategory : subcategories) {
                            if (subcategory.getCategoryId().toString().equalsIgnoreCase(categoryId)) {
                                // open the parent first, then search again in its subchannels
                                selectItem(count);
                                selectCategory(categoryId);
                                return;
                            }
                        }
                    }

                }
            }
            count++;
        }
        // If nothing matched, index 0 is tried. A false result means it was a back entry and the
        // roots are now shown, so the search runs again there.
        boolean success = selectItem(0);
        if (!success) {
            selectCategory(categoryId);
        }
    }

    // Returns false only when the back entry was chosen and the root list is shown again.
    boolean selectItem(int index) {
        // Out-of-range calls count as success, so selectCategory does not retry.
        if (index < 0 || values == null || index >= values.size()) return true;

        Channel category = values.get(index);

        if (category.isBack()) {
            this.values = ChannelManager.getInstance().getRootChannels();
            selectedIndex = -1;
            notifyDataSetChanged();
            return false;
        } else {
            ArrayList<Channel> subcategories = category.getSubchannels();
            if (subcategories != null && subcategories.size() > 0) {
                // A fresh list is built, so the channel's own subchannel list is not changed by
                // adding the back entry.
                values = new ArrayList<>();
                Channel backButtonCategory = makeBackButtonChannel();
                values.add(backButtonCategory);
                values.addAll(subcategories);
                selectedIndex = -1;

                notifyDataSetChanged();
                return true;
            }

            // Both the previously highlighted row and the new one are redrawn.
            int prevIndex = selectedIndex;
            selectedIndex = index;
            notifyItemChanged(prevIndex);
            notifyItemChanged(selectedIndex);
            // Requires a delegate, so only the two-argument constructor supports picking a channel
            // without subchannels.
            delegate.onItemSelected(this.values.get(selectedIndex), selectedIndex);
            return true;
        }
    }

    public Channel getSelected() {
        // -1 means nothing is selected.
        if (selectedIndex >= 0) {
            return this.values.get(selectedIndex);
        } else {
            return null;
        }
    }

    /**
     * selectItem recognises this row through isBack.
     */
    public Channel makeBackButtonChannel() {
        Channel backCategory = new Channel();
        backCategory.setupAsBackButton(context);
        return backCategory;
    }

    /**
     * Inherits the click listener, so a tap on a blank row still reaches selectItem.
     */
    public class BlankViewHolder extends HomePageChannelAdapter.ViewHolder {
        BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
