/*
 * Builds the main pager's pages from a channel list: an optional home page, one HomePageFragment
 * per given channel flagged for the tab bar, and an optional search page at the end, each wrapped
 * in a PageHolder with its tab icon, title and web address. setChannels replaces the whole set and
 * bumps pageSet, so getItemId gives new ids and getItemPosition reports the old fragments as gone,
 * which makes FragmentPagerAdapter create the new fragments instead of reusing kept ones.
 * POSITION_SEARCH is static, so every instance shares it.
 */
package com.daldanix.core.views;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldanix.Def;
import com.daldanix.beem.R;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;
import com.daldanix.core.MainActivity;
import com.daldanix.core.pages.PageFragment;
import com.daldanix.core.pages.SearchPageFragment;

import java.util.ArrayList;

/**
 * The main pager's pages: home first, then one page per root channel in the tab bar, then search
 * last.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * -1 when there is no search page, otherwise its index; recomputed on each setChannels.
     */
    public static int POSITION_SEARCH = -1;

    private final MainActivity activity;
    private final FragmentManager fm;
    private ArrayList<PageHolder> pages = new ArrayList<>();
    /**
     * Counts setChannels calls; it fills the upper bits of each item id.
     */
    private int pageSet;

    public class PageHolder {
        Fragment fragment;
        String tabIconUrl;
        String tabTitle;
        String tabWebUrl;
        public boolean isHome;

        PageHolder(PageFragment fragment, String tabIconUrl, String tabTitle, String tabWebUrl, boolean isHome) {
            // Every page reports channel requests to the hosting activity.
            fragment.mChannelRequestListener = activity;
            this.fragment = fragment;
            this.tabIconUrl = tabIconUrl;
            this.tabTitle = tabTitle;
            this.tabWebUrl = tabWebUrl;
            this.isHome = isHome;
        }

        public String getTabIconUrl() {
            return tabIconUrl;
        }

        public String getTabTitle() {
            return tabTitle;
        }

        public String getTabWebUrl() {
            return tabWebUrl;
        }
    }

    public PagerAdapter(MainActivity activity, FragmentManager fm) {
        // Only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.fm = fm;
    }

    private HomePageFragment homePage(Channel channel) {
        HomePageFragment page = new HomePageFragment();
        Bundle args = new Bundle();
        args.putBoolean("SHOW_CHANNELS_BAR", Def.SHOW_CHANNELS_BAR);
        page.setArguments(args);
        page.setCurrentCategory(channel);
        return page;
    }

    public void setChannels(ArrayList<Channel> channels) {
        pages = new ArrayList<>();
        pageSet++;
        if (Def.SHOW_TAB_HOME) {
            // The configured home channel, else the first given channel; with neither, the home
            // page gets a null channel.
            Channel home = ChannelManager.getInstance().getChannel(Def.HOME_CHANNEL_ID);
            if (home == null && !channels.isEmpty()) {
                home = channels.get(0);
            }
            pages.add(new PageHolder(homePage(home), Def.TAB_HOME_ICON_URL, activity.getString(R.string.tab_home_title), null, true));
        }
        for (Channel channel : channels) {
            if (channel.getInTabBar()) {
                pages.add(new PageHolder(homePage(channel), channel.getImageUrl(), channel.getCategoryName(), channel.getWebUrl(), false));
            }
        }
        // Reset first so a set without a search page does not keep the old index.
        POSITION_SEARCH = -1;
        if (Def.SHOW_TAB_SEARCH) {
            SearchPageFragment search = new SearchPageFragment();
            search.setPager(fm);
            // Taken before the add, so it equals the search page's index.
            POSITION_SEARCH = pages.size();
            pages.add(new PageHolder(search, Def.TAB_SEARCH_ICON_URL, activity.getString(R.string.tab_search_title), null, false));
        }
        notifyDataSetChanged();
    }

    public ArrayList<PageHolder> getPages() {
        return pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    /** Each set of pages has its own ids, so the pager shows new pages, not the fragments it kept. */
    @Override
    public long getItemId(int position) {
        // pageSet goes above bit 16 and the position below it: on the third set, position 2 gives
        // 3<<16|2 = 196610. Ids stay distinct only while positions are under 65536.
        return (long) pageSet << 16 | position;
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).fragment == object) return i;
        }
        // Fragments from an earlier set are not found, so the pager removes them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
