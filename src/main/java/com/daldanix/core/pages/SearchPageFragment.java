/*
 * Search page: the user types a term, may pick one filter toggle and a set of channels in a child
 * ChannelPicker, and performSearch shows the results in a new HomePageFragment inside
 * resultsFrame. Results are added and removed through the FragmentManager given by setPager, so
 * that must be called before any search runs. selectedFilter and resultsFragment are state shared
 * across the handlers: every filter tap, picker close or submit re-runs performSearch from the
 * current field text. A pending hashtag arrives either through MainActivity.SearchTerm on resume
 * or through a GOTO_HASHTAG local broadcast, and either way only fills the field. Taps on the
 * root-channel list go to mChannelRequestListener.
 */
package com.daldanix.core.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.plumillonforge.android.chipview.ChipView;
import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.channels.Channel;
import com.daldanix.core.MainActivity;
import com.daldanix.core.views.HomePageFragment;

import java.util.List;

public class SearchPageFragment extends PageFragment implements CompanyChannelsAdapter.Delegate, ChannelPicker.CloseDelegate{

    private TextView search_title;
    private RecyclerView company_channels_View;

	private FragmentManager fm;
	private CompanyChannelsAdapter mAdapter;
    private EditText searchTermField;
	ChannelPicker channel_picker;
    private TextView filterContent, filterHashtag, filterUser;
    private TextView selectedFilter;

	ChipView channelChipView;
	HorizontalScrollView channelChipScroll;
	HomePageFragment resultsFragment;

	View rootView;

	/**
	 * performSearch calls popBackStack and beginTransaction on this manager, so it must be set
	 * first.
	 */
	public void setPager(FragmentManager fm) {
		this.fm = fm;
	}

	/**
	 * Only receives while registered through registerReceivers; the hashtag extra goes to
	 * gotoSearch.
	 */
	private BroadcastReceiver m_gotoHashtag = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String hashtag = intent.getStringExtra("hashtag");
			gotoSearch(hashtag);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.search_page_fragment, container, false);
		search_title = rootView.findViewById(R.id.search_title);
        company_channels_View = (RecyclerView) rootView.findViewById(R.id.rv_company_channels);
        searchTermField = (EditText)rootView.findViewById(R.id.edittext_search);

        // Clear button
        TextView editTextClear = (TextView)rootView.findViewById(R.id.editTextClear);
        editTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTermField.setText(null);
                // Passing null makes performSearch drop the old results and hide the results
                // frame.
                performSearch(null);
            }
        });

        // Search button
        searchTermField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or the release of Enter; the Enter key-down
                // event falls through without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP)) {
                    String searchTerm = v.getText().toString();
                    performSearch(searchTerm);
                    return true;
                }
                // Returning true here too consumes every editor action, so other actions are not
                // passed on.
                return true;
            }
        });

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		company_channels_View.setLayoutManager(layoutManager);

		mAdapter = new CompanyChannelsAdapter(this);
		company_channels_View.setAdapter(mAdapter);

        // Filters
        channel_picker = (ChannelPicker) getChildFragmentManager().findFragmentById(R.id.channel_picker);
        // Registering as delegate makes the picker call onClosePicker when it closes.
        channel_picker.setDelegate(this);

		channelChipView = rootView.findViewById(R.id.channelChipView);
		channelChipScroll = rootView.findViewById(R.id.chip_scroll);

        filterContent = (TextView)rootView.findViewById(R.id.filterContent);
        filterHashtag = (TextView)rootView.findViewById(R.id.filterHashtag);
        filterUser = (TextView)rootView.findViewById(R.id.filterUser);
        filterContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTapFilterContent();
            }
        });
        filterHashtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTapFilterHashtag();
            }
        });
        filterUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTapFilterUser();
            }
        });

		rootView.findViewById(R.id.channels_button).setOnClickListener(v -> {
			// Only shows the picker; re-running the search and refreshing the chips happen in
			// onClosePicker.
			channel_picker.getView().setVisibility(View.VISIBLE);
		});

		return rootView;
	}

	@Override
	public void onClosePicker() {
		String searchTerm = searchTermField.getText().toString();
		// An empty field skips the search, but the chips are still refreshed to match the new
		// channel choice.
		if(searchTerm.length()>0) {
			performSearch(searchTerm);
		}

		updateChipList();
	}

    private void onTapFilterContent() {
        setFilter(filterContent);
    }
    private void onTapFilterHashtag() {
        setFilter(filterHashtag);
    }
    private void onTapFilterUser() {
        setFilter(filterUser);
    }
    /**
     * Toggle rules: tapping the selected filter turns it off and leaves none; tapping another
     * turns the old one off and the new one on. For example, with content on, tapping hashtag
     * greys content and highlights hashtag.
     */
    private void setFilter(TextView selectedFilter) {
        if(this.selectedFilter==selectedFilter) {
            this.selectedFilter.setBackgroundResource(R.drawable.shape_toggle_off);
            this.selectedFilter.setTextColor(0xff969696);
            this.selectedFilter = null;
        } else {
            if(this.selectedFilter!=null) {
                this.selectedFilter.setBackgroundResource(R.drawable.shape_toggle_off);
                this.selectedFilter.setTextColor(0xff969696);
            }
            this.selectedFilter = selectedFilter;
            if(selectedFilter!=null) {
                int color = AppSettings.getSentimentPositiveColor();

                this.selectedFilter.setBackgroundResource(R.drawable.shape_toggle_on);
                ((GradientDrawable) this.selectedFilter.getBackground()).setStroke(2, color);
                this.selectedFilter.setTextColor(color);
            }
        }

        // The filter changes the query type, so a non-empty term is searched again at once.
        String searchTerm = searchTermField.getText().toString();
        if(searchTerm.length()>0) {
            performSearch(searchTerm);
        }
    }

    /**
     * A chosen toggle wins over the prefix: "#news" gives "content" with the content toggle on,
     * "hashtag" with none, and "bob" with none gives "all".
     */
    private String getFilter(String searchTerm) {
        if(this.selectedFilter==filterContent) return "content";
        else if(selectedFilter==filterHashtag) return "hashtag";
        else if(selectedFilter==filterUser) return "user";
        else if(searchTerm.startsWith("#")) return "hashtag";
        else if(searchTerm.startsWith("@")) return "user";
        else return "all";
    }

	private void updateChipList() {
		// The chips mirror the picker's chosen channels, and the title shows whether the search is
		// limited to them.
		List channels = channel_picker.getChannels();
		channelChipView.setChipList(channels);
		if (channels.size() > 0) {
			channelChipScroll.setVisibility(View.VISIBLE);
			search_title.setText("SEARCH ARTICLES IN");
		} else {
			channelChipScroll.setVisibility(View.GONE);
			search_title.setText("SEARCH ARTICLES");
		}
	}

	@Override
	public void onSelect(Channel channel) {
		// mChannelRequestListener is inherited from PageFragment.
		mChannelRequestListener.onChannelRequest(channel);
	}

	@Override
	public void onResume() {
		super.onResume();
		// MainActivity.SearchTerm is a static hand-off; clearing it after use applies a term only
		// once.
		String searchTerm = MainActivity.SearchTerm;
		// see if we need to do a search
		if ( searchTerm != null) {
			gotoSearch(searchTerm);
			MainActivity.SearchTerm = null;
		}
	}

	public void gotoSearch(String hashtag) {
        // Before onCreateView the field does not exist, so the term is dropped.
        if (searchTermField == null)
        	return;

		// The term is only placed in the field with a "#" prefix; no search runs until the user
		// submits it.
		searchTermField.setText(String.format("#%s", hashtag));
	}

    void performSearch(String searchTerm) {
		String channelsCSV = channel_picker.getChannelCSV();
        searchTermField.clearFocus();
        // Hides the soft keyboard after focus leaves the field.
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchTermField.getWindowToken(), 0);

        FrameLayout resultsFrame = (FrameLayout)rootView.findViewById(R.id.resultsFrame);

		// remove old results
		if(resultsFragment!=null) {
			// Old results are popped off the back stack first, so resultsFrame holds at most one
			// HomePageFragment and the back stack at most one entry for it.
			fm.popBackStack();
			resultsFragment = null;
		}

        // Open the search frame and execute the search
        if(searchTerm!=null && searchTerm.length()>0) {
            // The filter type is taken from the unstripped term, so the prefix still counts when
            // no toggle is chosen.
            String filterType = getFilter(searchTerm);

            // Log search
            Bundle params = new Bundle();
            // 1 when the user chose a toggle, 0 when the type was inferred or defaulted to "all".
            params.putByte("filter_button",         (byte)(selectedFilter ==null ?0:1));
            params.putString("filter_type", filterType);
            params.putString("search_term", searchTerm);
            BeemTemplate.getInstance().record_event("article_search", params);

            resultsFrame.setVisibility(View.VISIBLE);

			String filteredSearchTerm = searchTerm;
			// "#news" is sent as "news" with filter type "hashtag"; a term with no prefix is sent
			// as typed.
			if (searchTerm.startsWith("#") || searchTerm.startsWith("@")) {
				// strip off prefixed # or @
				filteredSearchTerm = searchTerm.substring(1);
			}

            resultsFragment = new HomePageFragment();
            resultsFragment.setSearchTerm(filteredSearchTerm, filterType, channelsCSV);

            // Adding to the back stack is what lets the next performSearch remove it with
            // popBackStack.
            fm.beginTransaction().add(R.id.resultsFrame, resultsFragment)
               .addToBackStack(null)
               .commit();
        } else {
            // A null or empty term only hides the frame; the old results were already popped
            // above.
            resultsFrame.setVisibility(View.GONE);
        }
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Needs an attached fragment for getContext; pair each call with unregisterReceivers.
	 */
	public void registerReceivers() {
		AppLogger.log_d("GOTO_HASHTAG", "registerReceivers");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(m_gotoHashtag,
				new IntentFilter("GOTO_HASHTAG"));
	}

	public void unregisterReceivers() {
		AppLogger.log_d("GOTO_HASHTAG", "unregisterReceivers");
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(m_gotoHashtag);
	}

}
