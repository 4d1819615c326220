/*
 * Shows a home feed: a horizontal channel strip above a paged, pull-to-refresh article list, plus
 * a React-backed view that takes over for some channels and a channel-picker panel. Channel picks
 * come in through onItemSelected, which hands off to the React view, opens a web link, broadcasts
 * a tab switch, or resets paging and calls loadArticles. loadArticles asks the server for one page
 * at getArticlesOffset, searching when a term is set and listing the channel otherwise. Its
 * callback filters out hidden channels, then replaces or appends rows. onRefresh, onReachedEnd and
 * channel selection share the offset and the allArticlesAreLoaded flag, moving the offset in steps
 * of 20.
 */
package com.daldanix.core.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.ArticleActivity;
import com.daldanix.beem.ArticleRelatedLinkViewActivity;
import com.daldanix.beem.PromotionActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.adapter.EditChannelsAdapter;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.darkside.Article;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.model.darkside.TopArticle;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;
import com.daldanix.core.pages.PageFragment;
import com.daldanix.react.ReactView;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends PageFragment implements HomePageChannelAdapter.Delegate, HomePageArticleAdapter.Delegate, SwipeRefreshLayout.OnRefreshListener, EditChannelsAdapter.Delegate {

    /**
     * Channel id set from outside the fragment. The next onResume selects it in the strip, but
     * only while the channel bar is enabled, and then clears it.
     */
    public static String GOTO_CHANNEL;
    /**
     * Read in setArguments; gates surfaceChannelsBar, the fling handler and the GOTO_CHANNEL jump
     * in onResume.
     */
    boolean showChannelBar;

    View blackout = null;

    RecyclerView extra_channel_rows = null;
    ExtraChannelRowsAdapter extra_channel_rows_adapter = null;
    View extra_channels_button = null;
    View channel_selection_fragment = null;
    public EditChannelsAdapter editChannelsAdapter;
    RecyclerView channels_recyclerview;
    /**
     * Toggled by the extra channels button and by gotoChannel; updateChannelTree turns it into
     * panel visibility, button selection and icon tint.
     */
    private boolean showExtraChannels = false;

    RecyclerView channelRecyclerView;
    RecyclerView.LayoutManager channelRecylerViewLayoutManager;
    HomePageChannelAdapter channelRecyclerViewAdapter;
    RecyclerView articleRecyclerView;
    RecyclerView.LayoutManager articleRecylerViewLayoutManager;
    HomePageArticleAdapter articleRecyclerViewAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    ScrollView channel_sets_scroller;
    RelativeLayout channels_list_header_bar;
    ReactView reactView;
    LinearLayout channel_sets;
    TextView refreshMessageLabel;
    ImageView extras_icon;
    /**
     * Channel whose articles are listed. Set when a load succeeds, saved as an int under
     * "channel", and reused by onRefresh and onReachedEnd.
     */
    Channel currentCategory;
    /**
     * Offset sent to the server, moved in steps of 20 to match the page size. Example: two
     * onReachedEnd calls from 0 give 40.
     */
    int getArticlesOffset;
    /**
     * Set when a page returns fewer than 20 articles so onReachedEnd stops asking; cleared by
     * refresh and by opening a channel.
     */
    boolean allArticlesAreLoaded;

    /**
     * When non-null, loadArticles searches with term, filter and search_channels instead of
     * listing a channel.
     */
    String term;
    String filter;
    String search_channels;

    @Override
    public void onResume() {
        super.onResume();
        registerReceivers();

        // The dirty flag is cleared only when an adapter exists to refresh, so a resume before the
        // view is built leaves it set for a later resume.
        if (ChannelManager.CHANNEL_LIST_DIRTY) {
            if (channelRecyclerViewAdapter != null) {
                ChannelManager.CHANNEL_LIST_DIRTY = false;
                channelRecyclerViewAdapter.refresh();
            }
        }

        if(showChannelBar){
            if(GOTO_CHANNEL != null){
                selectCategory(GOTO_CHANNEL);
                // Cleared after use so later resumes do not jump to the same channel again.
                GOTO_CHANNEL = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
    }

    /**
     * Forwards to the article adapter and does nothing before onCreateView has built it. Called
     * both at the end of onCreateView and in onResume, and undone in onPause.
     */
    public void registerReceivers() {
        if (articleRecyclerViewAdapter != null) {
            articleRecyclerViewAdapter.registerReceivers();
        }
    }

    public void unregisterReceivers() {
        if (articleRecyclerViewAdapter != null) {
            articleRecyclerViewAdapter.unregisterReceivers();
        }
    }

    public void setCurrentCategory(Channel currentCategory) {
        this.currentCategory = currentCategory;
    }

    /**
     * Needs the view to exist, because the channel adapter is created in onCreateView.
     */
    public void selectCategory(String category){
        channelRecyclerViewAdapter.selectCategory(category);
    }

    /**
     * Only stores the values. They take effect on the next loadArticles, so they must be set
     * before the view is created for the first load to be a search.
     */
    public void setSearchTerm(String term, String filter, String search_channels) {
        this.term = term;
        this.filter = filter;
        this.search_channels = search_channels;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Without arguments the channel bar stays hidden.
        if (args != null){
            this.showChannelBar = args.getBoolean("SHOW_CHANNELS_BAR",false);
            this.showChannelBar = false;
        }else{
            this.showChannelBar = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The id is turned into a string for the lookup. Example: a saved 12 looks up channel
            // "12".
            int channelId = savedInstanceState.getInt("channel");
            this.currentCategory = ChannelManager.getInstance().getChannel("" + channelId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while no channel is current.
        if (currentCategory != null) {
            outState.putInt("channel", currentCategory.getCategoryId().intValue());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_fragment, container, false);

        refreshMessageLabel = view.findViewById(R.id.refreshMessageLabel);
        channels_list_header_bar = view.findViewById(R.id.channels_list_header_bar);
        // The React view is a child fragment placed in the layout, so it is found through the
        // child fragment manager rather than in the inflated view.
        reactView = (ReactView) getChildFragmentManager().findFragmentById(R.id.theFragment);
        channelRecyclerView = view.findViewById(R.id.channelList);
        channelRecylerViewLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        channelRecyclerView.setLayoutManager(channelRecylerViewLayoutManager);
        channelRecyclerViewAdapter = new HomePageChannelAdapter(getContext(), this);
        channelRecyclerView.setAdapter(channelRecyclerViewAdapter);

        // The bar's starting visibility is set only after channels_list_header_bar has been found
        // above.
        if(showChannelBar) {
            surfaceChannelsBar();
        }else{
            hideChannelsBar();
        }

        articleRecyclerView = view.findViewById(R.id.articeList);
        articleRecylerViewLayoutManager = new LinearLayoutManager(getContext());
        articleRecyclerView.setLayoutManager(articleRecylerViewLayoutManager);
        articleRecyclerViewAdapter = new HomePageArticleAdapter(getContext(), this, getFragmentManager());
        articleRecyclerView.setAdapter(articleRecyclerViewAdapter);
        articleRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (showChannelBar) {
                    // A fast vertical fling hides the channel bar when scrolling down and shows it when scrolling up
                    if (Math.abs(velocityY) > 1800) {
                        // Example: velocityY 2500 hides the bar, -2500 shows it, and 1500 leaves
                        // it as it is.
                        if (velocityY > 0) {
                            hideChannelsBar();
                        } else if (velocityY < 0) {
                            surfaceChannelsBar();
                        }
                    }
                }
                // Returning false lets the RecyclerView carry out the fling as usual.
                return false;
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // A current channel with no subchannels, such as one restored from saved state, loads its
        // own articles. Otherwise the first strip item is selected, and articles are loaded
        // directly only for a search.
        if (currentCategory != null && (currentCategory.getSubchannels() == null || currentCategory.getSubchannels().size() <= 0)) {
            loadArticles(currentCategory, true);
        } else {
            loadFirstArticles();
        }

        registerReceivers();

        channel_selection_fragment = view.findViewById(R.id.channel_selection_fragment);
        channels_recyclerview = channel_selection_fragment.findViewById(R.id.channels_recyclerview);

        // The picker panel's list already holds its adapter. Setting the delegate routes its
        // gotoChannel callbacks to this fragment.
        editChannelsAdapter = (EditChannelsAdapter) channels_recyclerview.getAdapter();
        editChannelsAdapter.setDelegate(this);

        extra_channels_button = view.findViewById(R.id.extra_channels_button);

        // The picker panel and its button both start hidden.
        channel_selection_fragment.setVisibility(View.GONE);
        extra_channels_button.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void gotoChannel(Channel channel) {
        // Index -1 marks a pick made outside the strip, so onItemSelected switches tab or selects
        // the channel in the strip. The panel is then closed.
        onItemSelected(channel,-1);
        showExtraChannels = false;
        updateChannelTree();
    }

    /**
     * Loads the extras icon, syncs the panel with showExtraChannels and makes the button toggle
     * it. Needs extra_channels_button, which is found in onCreateView.
     */
    private void createChannelTree(View view) {
        extras_icon = (ImageView) view.findViewById(R.id.extras_icon);
        AppImageFetcher.getInstance().loadIcon("https://cdn.example/dashboard/icons.png",extras_icon,100);
        updateChannelTree();

        extra_channels_button.setOnClickListener(button -> {
            this.showExtraChannels = !showExtraChannels;
            updateChannelTree();
        });

    }

    private void updateChannelTree(){
        if (this.showExtraChannels) {
            extra_channels_button.setSelected(true);
            channel_selection_fragment.setVisibility(View.VISIBLE);
            // While the panel is open the icon is tinted with the positive sentiment color;
            // closing clears the tint.
            extras_icon.setColorFilter(AppSettings.getSentimentPositiveColor(), PorterDuff.Mode.SRC_IN);
        } else {
            extra_channels_button.setSelected(false);
            channel_selection_fragment.setVisibility(View.GONE);
            extras_icon.clearColorFilter();
        }
    }

    /**
     * Shows the bar only when the bar is enabled, while hideChannelsBar hides it in every case.
     * Both do nothing before the view exists.
     */
    public void surfaceChannelsBar(){
        AppLogger.log_d("surfaceChannelsBar");
        if(showChannelBar && channels_list_header_bar != null) {
            channels_list_header_bar.setVisibility(View.VISIBLE);
        }
    }

    private void hideChannelsBar(){
        AppLogger.log_d("hideChannelsBar");
        if(channels_list_header_bar != null) {
            channels_list_header_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        if (!isAdded()) {
            return;
        }
        if (channelRecyclerViewAdapter != null) {
            // The strip shows its loading state until the reply calls finishLoad.
            channelRecyclerViewAdapter.startLoad();
        }
        // A refresh loads the first page again, so it replaces the list instead of appending.
        getArticlesOffset = 0;
        allArticlesAreLoaded = false;
        // With reset false the old rows stay visible until the reply arrives. Because the offset
        // is 0, the reply replaces them through setArticles.
        loadArticles(currentCategory, false);
    }

    public void scrollToTopOfArticles() {
        if (articleRecyclerView == null) {
            return;
        }
        articleRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    private void loadFirstArticles() {
        // Selects the first strip item. Articles are loaded here directly only when a search term
        // is set.
        channelRecyclerViewAdapter.selectItem(0);
        if(this.term != null){
            loadArticles(null, true);
        }
    }

    /**
     * Sets the channel's loading flag and redraws the whole strip so its spinner shows or hides.
     */
    void setChannelSpinner(Channel channel, boolean on) {
        channel.setLoading(on);

        channelRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void loadWebChannel(Channel channel) {
        setChannelSpinner(channel, true);
        // URLs containing "internal=true" first request the channel's first page. Only on success
        // is the link opened in the in-app view with the access JWT, and the returned value is
        // only logged. Other URLs go to an external ACTION_VIEW intent. Each branch turns the
        // spinner off again.
        if (channel.getWebUrl().contains("internal=true")) {
            ReturnBlock onResult = new ReturnBlock() {
                @Override
                public void success(Object value) {
                    AppLogger.log_d(value);
                    Intent intent = new Intent(getContext(), ArticleRelatedLinkViewActivity.class);
                    intent.putExtra("Url", channel.getWebUrl());
                    intent.putExtra("JWT", AppCache.getInstance().getLoginData().accessJWT);
                    startActivity(intent);
                    setChannelSpinner(channel, false);
                }

                @Override
                public void failure(Error error) {
                    super.failure(error);
                    setChannelSpinner(channel, false);
                }
            };
            BeemTemplate.getInstance().getArticles(channel.getCategoryId().toString(), 0, onResult);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel.getWebUrl())));
            setChannelSpinner(channel, false);
        }
    }

    /**
     * A null channel is accepted only while a search term is set; otherwise nothing happens. With
     * reset true the list is emptied at once instead of when the reply comes.
     */
    public void loadArticles(Channel channel, boolean reset) {
        if (channel == null && this.term == null) {
            return;
        }
        if (reset) {
            articleRecyclerViewAdapter.setArticles(null);
        }
        ReturnBlock onResult = new ReturnBlock() {
            @Override
            public void success(Object value) {
                // The reply may arrive after the fragment is detached, when resources and views
                // can no longer be used.
                if (!isAdded()) {
                    return;
                }
                if (channel != null) {
                    // currentCategory changes only on success, so a failed switch keeps the
                    // earlier channel as the target for refresh and paging.
                    currentCategory = channel;
                    ChannelManager.getInstance().setCurrent(channel);
                }

                // Boolean and String replies end handling here without touching the list, the
                // refresh indicator or the strip's loading state.
                if (value instanceof Boolean) {
                    return;
                }
                if (value instanceof String) {
                    return;
                }

                List<Article> list = (List<Article>) value;

                // A short page marks the end. Example: 13 articles at offset 40 set the flag, so
                // onReachedEnd asks no more.
                if (list.size() < 20) {
                    allArticlesAreLoaded = true;
                }

                // Filtering comes after the size check, so a full page of 20 with some hidden
                // articles still counts as not the last.
                ArrayList<Article> filteredArticles = getFilteredArticlesByChannelSubscription(list);
                // Pages after the first are appended; offset 0 replaces the list.
                if (getArticlesOffset > 0) {
                    articleRecyclerViewAdapter.addArticles(filteredArticles);
                } else {
                    articleRecyclerViewAdapter.setArticles(filteredArticles);
                }
                swipeRefreshLayout.setRefreshing(false);
                if (channelRecyclerViewAdapter != null) {
                    channelRecyclerViewAdapter.finishLoad();
                }

                if (refreshMessageLabel != null){
                    // The no-results text is shown when the list is empty after filtering,
                    // including when every article was hidden.
                    if (articleRecyclerViewAdapter.articlesList == null || articleRecyclerViewAdapter.articlesList.size() <= 0){
                        refreshMessageLabel.setText(getResources().getText(R.string.no_results_found));
                        refreshMessageLabel.setVisibility(View.VISIBLE);
                    }else{
                        refreshMessageLabel.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(Error error) {
                if (!isAdded()) {
                    return;
                }
                // A failed page is asked for again the next time the end is reached.
                if (getArticlesOffset > 0) {
                    // Example: a failed page at offset 40 sets it back to 20, and the next
                    // onReachedEnd asks for 40 again.
                    getArticlesOffset = getArticlesOffset - 20;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (channelRecyclerViewAdapter != null) {
                    channelRecyclerViewAdapter.finishLoad();
                }
                if (refreshMessageLabel != null){
                    refreshMessageLabel.setText(getResources().getText(R.string.no_results_found));
                    refreshMessageLabel.setVisibility(View.VISIBLE);
                }
            }
        };

        // The loading text is shown before the request and replaced or hidden by either callback.
        if (refreshMessageLabel != null){
            refreshMessageLabel.setText(getResources().getText(R.string.info_loading_article));
            refreshMessageLabel.setVisibility(View.VISIBLE);
        }

        BeemTemplate beemTemplate = new BeemTemplate();
        // A search term takes precedence over the channel.
        if (this.term != null) {
            beemTemplate.searchArticles(this.term, this.filter , this.search_channels, getArticlesOffset, onResult);
        } else {
            beemTemplate.getArticles(channel.getCategoryId().toString(), getArticlesOffset, onResult);
        }
    }

    /**
     * Packs the cached access and refresh tokens and the channel id. Needs login data to be
     * cached.
     */
    private Bundle getLaunchOptions(Channel channel) {
        Bundle bundle = new Bundle();

        bundle.putString("accessToken", AppCache.getInstance().getLoginData().accessJWT);
        bundle.putString("refreshToken", AppCache.getInstance().getLoginData().refreshJWT);

        int channelId = channel.getCategoryId().intValue();
        bundle.putInt("channelId", channelId);

        return bundle;
    }

    @Override
    public void onItemSelected(Channel channel, int index) {
        AppLogger.log_d("TYPE:" + channel.getType());

        // Channels of type 3 or named "Podcasts" are shown in the React view, and the article list
        // is hidden.
        if (channel.getType().intValue() == 3 || channel.getCategoryName().equals("Podcasts")) {
            AppLogger.log_d("DOING");
            swipeRefreshLayout.setVisibility(View.GONE);
            reactView.show(channel);
            return;
        }

        // Channels with a web URL open that URL and leave the list and React view as they are.
        if (channel.getWebUrl() != null) {
            loadWebChannel(channel);
            return;
        }

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        reactView.hide();

        // Picks from outside the strip either broadcast SELECT_TAB with the channel id, for
        // channels in the tab bar, or select the channel in the strip. Nothing is loaded directly
        // here.
        if(index == -1){
            if(channel.getInTabBar()){
                Intent intent = new Intent("SELECT_TAB");
                intent.putExtra("channel", channel.getCategoryId().toString());

                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
                broadcastManager.sendBroadcast(intent);
                showExtraChannels = false;
            }else {
                channelRecyclerViewAdapter.selectCategory(channel.getCategoryId().toString());
            }
            return;
        }

        // The event names the channel being opened. Nothing is recorded while no channel is
        // current here.
        if (currentCategory != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("channel_id", channel.getCategoryId().longValue());
            BeemTemplate.getInstance().record_event("channel_opened", bundle);
        }

        // Opening a channel restarts paging from the first page and clears the list before
        // loading.
        allArticlesAreLoaded = false;
        getArticlesOffset = 0;
        loadArticles(channel, true);
        scrollToTopOfArticles();
    }

    @Override
    public void onItemSelected(Article article, int position, ImageView imageView) {
        // Promotion rows open the promotion screen only when the cached login data carries a
        // promotion; otherwise the tap does nothing.
        if (article instanceof TopArticle) {
            // Handle Promotion Article
            LoginData loginData = AppCache.getInstance().getLoginData();
            if (loginData != null && loginData.promotion != null) {
                Intent intent = new Intent(getContext(), PromotionActivity.class);
                startActivity(intent);
            }
            return;
        }
        // Started through the host activity with request code 5932, so that activity gets the
        // result. The context must be an AbstractActivity.
        Intent intent = new Intent(getContext(), ArticleActivity.class);
        intent.putExtra("ArticleId", article.getArticle_id());
        intent.putExtra("ArticleTitle", article.getHeading());
        intent.putExtra("ArticleAvatar", article.getPic_url());
        intent.putExtra("ArticleHeader", article.getImage_url());
        ((AbstractActivity)getContext()).startActivityForResult(intent, 5932);
    }

    @Override
    public void onItemVoted(Article article, int index) {
        BeemTemplate beemTemplate = new BeemTemplate();
        ReturnBlock onResult = new ReturnBlock() {
            @Override
            public void success(Object value) {
                articleRecyclerViewAdapter.notifyItemChanged(index);
            }
        };

        if (article.getHas_voted()) {
            article.setHas_voted(false);
            article.setSentiment_rating(article.getSentiment_rating().intValue() - 1);
            beemTemplate.addSentimentArticle(article.getArticle_id(), -1.0F, onResult);
        } else {
            article.setHas_voted(true);
            article.setSentiment_rating(article.getSentiment_rating().intValue() + 1);
            beemTemplate.addSentimentArticle(article.getArticle_id(), 1.0F, onResult);
        }
    }

    @Override
    public void onItemBookmarked(Article article, int index) {
        // The bookmark flag is flipped locally first, and its new value is what gets sent to the
        // server.
        ReturnBlock onResult = new ReturnBlock() {
            @Override
            public void success(Object value) {
                articleRecyclerViewAdapter.notifyItemChanged(index);
            }
        };
        BeemTemplate beemTemplate = new BeemTemplate();
        article.bookmarked = !(article.bookmarked);
        beemTemplate.setUserSavedArticle(article.getArticle_id(), article.bookmarked, onResult);
    }

    @Override
    public void onReachedEnd() {
        // The offset moves forward before the request, and a failure moves it back. Example: 0
        // becomes 20.
        if (allArticlesAreLoaded) {
            return;
        }

        getArticlesOffset = getArticlesOffset + 20;
        if (channelRecyclerViewAdapter != null) {
            channelRecyclerViewAdapter.startLoad();
        }
        loadArticles(currentCategory, false);
    }

    /**
     * Keeps, in order, the articles whose channel id is not in the hidden list. An empty input
     * gives an empty list.
     */
    private ArrayList<Article> getFilteredArticlesByChannelSubscription(List<Article> list) {
        ArrayList<Article> articles = new ArrayList<>();
        ArrayList<String> hiddenChannelIds = ChannelManager.getInstance().getHiddenChannelIds();
        for (Article article : list) {
            if (!hiddenChannelIds.contains(article.getChannel_id())) {
                articles.add(article);
            }
        }
        return articles;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshes as soon as the fragment is attached. With no current channel and no search
        // term, loadArticles returns at its first check.
        this.onRefresh();
    }
}
