package com.daldanix.beem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldanix.beem.adapter.EditChannelsAdapter;
import com.daldanix.beem.databinding.FragmentEditChannelsBinding;

/**
 * The list of channels whose visibility can be switched: fragment_edit_channels with an
 * EditChannelsAdapter. The home page holds it as channel_selection_fragment.
 */
public class EditChannelsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentEditChannelsBinding binding = FragmentEditChannelsBinding.inflate(inflater, container, false);
        binding.channelsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.channelsRecyclerview.setAdapter(new EditChannelsAdapter(getContext()));
        return binding.getRoot();
    }
}
