package com.daldanix.beem;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.daldanix.beem.adapter.AddressBookEntryAdapter;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.databinding.ActivityAddressBookBinding;
import com.daldanix.beem.utils.CircleImageFetcher;
import com.daldanix.beem.utils.ImageCache;

import java.util.ArrayList;

/**
 * The company address book: every user grouped by letter, or the results of the text in the search
 * field. A row opens that user's profile.
 */
public class AddressBookActivity extends AbstractActivity {

    ActivityAddressBookBinding binding;
    AddressBookEntryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddressBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.goBackButtonImageView.setOnClickListener(v -> finish());
        binding.addressBookSearchBarCancelButton.setOnClickListener(v -> binding.addressBookSearchBarSearchField.setText(""));
        binding.infoLabel.setText(R.string.addressbook_loading);

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "address-book-images");
        cacheParams.setMemCacheSizePercent(0.25f);
        CircleImageFetcher imageFetcher = new CircleImageFetcher(this, 100);
        imageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

        // The adapter starts the download; rows can render only once the fetcher is set.
        adapter = new AddressBookEntryAdapter(this, R.layout.activity_address_book_row, new ArrayList<>());
        adapter.setImageFetcher(imageFetcher);
        binding.scrollView.setAdapter(adapter);

        binding.addressBookSearchBarSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    binding.infoLabel.setText(R.string.addressbook_searching);
                    binding.infoLabel.setVisibility(View.VISIBLE);
                }
                adapter.setFilter(s.toString());
            }
        });
    }

    /**
     * Called by the adapter when a list or a search is complete.
     */
    public void onEndSearch(int count) {
        binding.infoLabel.setText(R.string.no_results_found);
        binding.infoLabel.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }
}
