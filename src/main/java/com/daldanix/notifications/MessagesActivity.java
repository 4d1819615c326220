package com.daldanix.notifications;

import android.os.Bundle;

import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.databinding.ActivityMessagesBinding;

/**
 * The user's messages, with the unread count in the badge.
 */
public class MessagesActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMessagesBinding binding = ActivityMessagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.messageBadge.setText(String.valueOf(AppCache.getInstance().getBadge()));
    }
}
