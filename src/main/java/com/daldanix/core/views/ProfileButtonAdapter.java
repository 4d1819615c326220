/*
 * Shows ProfileButton entries as RecyclerView rows, each with an icon glyph in the fontello
 * typeface and a title, both set from string resource ids. The list passed in is kept as given,
 * not copied, so the caller has to notify the adapter after changing it. A tap hands the button
 * and its current position to the delegate, which decides what its ButtonAction does.
 */
package com.daldanix.core.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.databinding.ProfileButtonCellBinding;
import com.daldanix.core.BeemFont;

import java.util.ArrayList;

/**
 * The profile menu: one profile_button_cell row per button, an icon glyph and a title. A tap goes
 * to the delegate.
 */
public class ProfileButtonAdapter extends RecyclerView.Adapter<ProfileButtonAdapter.ViewHolder> {

    public enum ButtonAction {
        GroupSub, AddressBook, Promotions, EditProfile, Invite, SendFeedback, EditChannels, Networks, About, Logout, Bookmarks
    }

    public interface Delegate {
        void onItemSelected(ProfileButton button, int position);
    }

    public static class ProfileButton {
        /**
         * String resource ids, shown through TextView.setText(int); the icon string holds a
         * fontello glyph.
         */
        public final int iconStr;
        public final int titleStr;
        // The drawable and the flag are kept as given; the cell shows the icon glyph and the title.
        public final int drawable;
        public final boolean flag;
        public final ButtonAction action;

        public ProfileButton(int iconStr, int titleStr, int drawable, boolean flag, ButtonAction action) {
            this.iconStr = iconStr;
            this.titleStr = titleStr;
            this.drawable = drawable;
            this.flag = flag;
            this.action = action;
        }
    }

    private final Context context;
    private final Delegate delegate;
    private final ArrayList<ProfileButton> buttons;

    public ProfileButtonAdapter(Context context, Delegate delegate, ArrayList<ProfileButton> buttons) {
        this.context = context;
        this.delegate = delegate;
        this.buttons = buttons;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ProfileButtonCellBinding binding;

        ViewHolder(ProfileButtonCellBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder, as holders are reused for other positions.
            binding.icon.setTypeface(BeemFont.INSTANCE.fontello());
            itemView.setOnClickListener(v -> {
                // Read at tap time so a row that moved reports where it is now; NO_POSITION, as
                // while the row is being removed, is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The button is looked up in the shared list at tap time, so a changed list
                    // gives the current entry at that position.
                    delegate.onItemSelected(buttons.get(position), position);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // attaches it.
        return new ViewHolder(ProfileButtonCellBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfileButton button = buttons.get(position);
        // Bind only sets text, as the typeface and click listener were set when the holder was
        // made.
        holder.binding.icon.setText(button.iconStr);
        holder.binding.title.setText(button.titleStr);
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }
}
