/*
 * Lists the messages cached in AppCache's login data in a RecyclerView and keeps the unread figure
 * in step in two places, the on-screen badge and AppCache's badge value. showMessages recounts
 * from the messages array after every change. confirmReadAll flips the local read flags only after
 * the server call reports success, then recounts, so the flags change only on success.
 */
package com.daldanix.notifications;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.R;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.databinding.ActivityMessagesBinding;
import com.daldanix.beem.databinding.MessagesRowBinding;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.model.darkside.Message;

/**
 * The user's messages from the login data, unread ones marked, with the unread count in the badge.
 * Read-all asks first, then marks them all read on the server; the main screen's badge follows.
 */
public class MessagesActivity extends AbstractActivity {

    private ActivityMessagesBinding binding;
    /**
     * Starts empty so counting and the adapter work with zero rows when there is no login data or
     * it has no messages.
     */
    private Message[] messages = new Message[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMessagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LoginData loginData = AppCache.getInstance().getLoginData();
        if (loginData != null && loginData.getMessages() != null) {
            messages = loginData.getMessages();
        }
        binding.messagesList.setLayoutManager(new LinearLayoutManager(this));
        binding.messagesList.setAdapter(new MessagesAdapter());
        binding.buttonReadAll.setOnClickListener(v -> confirmReadAll());
        showMessages();
    }

    private void showMessages() {
        int unread = 0;
        for (Message message : messages) {
            // A read value of 0 means unread; any other value counts as read. Example: read values
            // 0, 1, 0 give a count of 2.
            if (message.getRead().longValue() == 0) unread++;
        }
        AppCache.getInstance().setBadge(unread);
        binding.messageBadge.setText(String.valueOf(unread));
        // With no messages the list shows the no-notifications drawable as its background;
        // resource 0 removes any background once messages exist.
        binding.messagesList.setBackgroundResource(messages.length == 0 ? R.drawable.no_notifications : 0);
        // Rebinds every row, so the bold titles and icons follow the new read flags.
        binding.messagesList.getAdapter().notifyDataSetChanged();
    }

    private void confirmReadAll() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.messages_alert_mark_all_as_read_alert_title)
                .setMessage(R.string.messages_alert_mark_all_as_read_alert_description)
                .setPositiveButton(R.string.messages_alert_mark_all_as_read_action_ok, (dialog, which) ->
                        BeemTemplate.getInstance().markAllMessagesRead(new ReturnBlock() {
                            @Override
                            public void success(Object result) {
                                // Runs only after the server reports success; setting each flag to
                                // 1 makes the recount below come to 0.
                                for (Message message : messages) {
                                    message.setRead(1);
                                }
                                showMessages();
                            }
                        }))
                .setNegativeButton(R.string.messages_alert_mark_all_as_read_action_cancel, null)
                .show();
    }

    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the inflated row.
            return new RecyclerView.ViewHolder(MessagesRowBinding.inflate(getLayoutInflater(), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // bind looks the row's views up again on each bind rather than caching them in the
            // holder.
            MessagesRowBinding row = MessagesRowBinding.bind(holder.itemView);
            Message message = messages[position];
            boolean unread = message.getRead().longValue() == 0;
            row.messageText.setText(message.getTitle());
            row.messageMore.setText(message.getBody());
            row.messageText.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
            // The timestamp is in seconds; times 1000 gives the milliseconds DateFormat.format
            // expects.
            row.messageDate.setText(DateFormat.format("dd MMM yyyy", message.getTimestamp() * 1000));
            // INVISIBLE rather than GONE keeps the icon's space in read rows too.
            row.messageIcon.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return messages.length;
        }
    }
}
