package com.daldanix.beem;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldanix.beem.adapter.EditChannelsAdapter;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.databinding.ActivityEditChannelsBinding;
import com.daldanix.beem.databinding.FragmentEditChannelsBinding;

/**
 * Edit channel visibility: the top bar of activity_edit_channels above the channel list of
 * fragment_edit_channels. Each switch is stored as it is flipped, so save and cancel both close.
 */
public class EditChannelsActivity extends AbstractActivity {

    ActivityEditChannelsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditChannelsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FragmentEditChannelsBinding list = FragmentEditChannelsBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        list.channelsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        list.channelsRecyclerview.setAdapter(new EditChannelsAdapter(this));

        binding.cancelButton.setOnClickListener(v -> finish());
        binding.saveButton.setOnClickListener(v -> finish());
        binding.saveButtonIcon.setOnClickListener(v -> finish());
    }
}
