/*
 * Runs the app's main screen: a tab bar over a ViewPager of channel pages, plus header buttons for
 * highlights, messages, compose and profile. onCreate binds views and listeners, then may open a
 * login web page, promotions, a groups screen and the overlay settings. onResume either starts
 * LoginTask when no LoginData is cached, or rebuilds the UI from cached data when the static
 * UI_NEEDS_UPDATE flag is set; onTaskOk also rebuilds. Local broadcasts refresh the unread badge,
 * switch tabs or flag a rebuild. A first-run tutorial chains coach marks through onDismiss, then
 * asks for notification permission and creates the notification channel.
 */
package com.daldanix.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.dortero.cornedbeef.BeemBubbleCoachMark;
import com.dortero.cornedbeef.CoachMark;
import com.daldanix.beem.BeemApplication;
import com.daldanix.beem.PromotionActivity;
import com.daldanix.beem.PromotionsActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.asynch.tasks.LoginTask;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.model.darkside.Highlight;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.model.darkside.Message;
import com.daldanix.beem.model.darkside.Promotion;
import com.daldanix.beem.model.darkside.Thumbnail;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;
import com.daldanix.compose.ComposeMediaActivity;
import com.daldanix.core.pages.PageFragment;
import com.daldanix.core.views.PagerAdapter;
import com.daldanix.notifications.MessagesActivity;
import com.daldanix.screen.Dialog;
import com.daldanix.story.HighlightsManager;
import com.daldanix.story.StoryActivity;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as the dismiss listener for the tutorial coach marks, handles channel requests coming from
 * pages, and serves as the React Native back handler by routing to the same back logic.
 */
public class MainActivity extends AbstractActivity implements CoachMark.OnDismissListener, PageFragment.ChannelRequestListener, DefaultHardwareBackBtnHandler {
    /**
     * Static, so it is shared by every instance; gotoHashtag sets it just before moving the pager
     * to its last page.
     */
    public static String SearchTerm;
    /**
     * Read once in onResume and then cleared, so a channel id set here causes one tab switch on
     * the next resume.
     */
    public static String GOTO_CHANNEL;

    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView icon_messages;
    ShapeableImageView imageProfile;
    TextView editProfileCog, labelCompose, labelUnreadNotifs;

    PagerAdapter adapter;

    /**
     * Set in onCreate and by the network-switch broadcast; onResume clears it before calling
     * updateUIWithData, so each set causes one rebuild, and only when login data is cached.
     */
    public static boolean UI_NEEDS_UPDATE;

    /**
     * Registered in onResume and unregistered in onPause, so the badge refreshes from AppCache
     * only while this screen is in the foreground.
     */
    private BroadcastReceiver m_messageReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNumberOfUnreadMessages();
        }
    };
    /**
     * Expects the channel id in the "channel" extra; like m_messageReceived, it only receives
     * between onResume and onPause.
     */
    private BroadcastReceiver m_switchTab = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String channelId = intent.getStringExtra("channel");
            gotoChannel(channelId);
        }
    };
    /**
     * Only raises the flag; the actual rebuild waits for the next onResume.
     */
    private BroadcastReceiver m_networkSwitched = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UI_NEEDS_UPDATE = true;
        }
    };

    /**
     * Resolves the id through ChannelManager, then uses the same tab-selection path that pages use
     * through onChannelRequest.
     */
    public void gotoChannel(String channelId) {
        Channel channel = ChannelManager.getInstance().getChannel(channelId);
        onChannelRequest(channel);
    }

    /**
     * With a count of 5 pages the pager moves to item 4; if the pager has no adapter, only the
     * search term is stored.
     */
    public void gotoHashtag(String hashtag) {
        SearchTerm = hashtag;
        PagerAdapter pagerAdapter = (PagerAdapter) viewPager.getAdapter();
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        }

    }

    /**
     * Both request codes let onActivityResult tell the overlay-settings and web-view results
     * apart.
     */
    public static final int OVERLAY_PERMISSION_REQ_CODE = 98438;
    public static final int WEBVIEW_CLOSED = 43119;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Each action has two tap targets: both highlight icons, the messages icon and its badge,
        // and the avatar and the cog share one handler each.
        findViewById(R.id.iconHighlights).setOnClickListener(this::onTapHighlights);
        findViewById(R.id.iconHighlightsOn).setOnClickListener(this::onTapHighlights);
        findViewById(R.id.icon_messages).setOnClickListener(this::onTapMessages);
        findViewById(R.id.numberOfUnreadNotif).setOnClickListener(this::onTapMessages);
        findViewById(R.id.labelCompose).setOnClickListener(this::onTapCompose);
        findViewById(R.id.editProfileAvatar).setOnClickListener(this::onTapAvatar);
        findViewById(R.id.editProfileCog).setOnClickListener(this::onTapAvatar);

        // Set here so that the first onResume builds the UI from any login data that is already
        // cached.
        UI_NEEDS_UPDATE = true;
        // Kept from here to onDestroy: the switch is made while the Networks screen is on top.
        LocalBroadcastManager.getInstance(this).registerReceiver(m_networkSwitched, new IntentFilter("NETWORK_SWITCHED"));


        /* Bind ui views */

        labelCompose = (TextView) findViewById(R.id.labelCompose);
        // Kept as fields so that checkNumberOfUnreadMessages and updateUIWithData can update them
        // later.
        icon_messages = (ImageView) findViewById(R.id.icon_messages);
        imageProfile = (ShapeableImageView) findViewById(R.id.editProfileAvatar);
        editProfileCog = (TextView) findViewById(R.id.editProfileCog);
        labelUnreadNotifs = (TextView) findViewById(R.id.numberOfUnreadNotif);

        /* Specify Font Icons */

        Typeface fontello = BeemFont.INSTANCE.fontello();

        // These labels display glyphs from the icon font rather than plain text.
        labelCompose.setTypeface(fontello);
        editProfileCog.setTypeface(fontello);

        /* Setup tab flow */

        viewPager = (ViewPager) findViewById(R.id.pager);

        // The adapter gets no channels here; updateUITabPages passes it the root channels and
        // builds the tabs once login data is available.
        adapter = new PagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // The base listener keeps the tab indicator in step with swipes; the override adds the
        // one-time search tutorial.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // On the search page, two coach marks are chained, until the first is dismissed
                // once. The second is built and shown only when the first is dismissed.
                if (position == PagerAdapter.POSITION_SEARCH && !AppSettings.getBoolean("SEEN_SEARCH_TUTORIAL", false)) {
                    View target = findViewById(R.id.channels_button);
                    CoachMark coachMark = new BeemBubbleCoachMark.BubbleCoachMarkBuilder(MainActivity.this, target, getString(R.string.coach_mark_search_filter)).setAnimation(3).setTimeout(0)
                            .setOnDismissListener(() -> {
                                // The flag is written on the first dismissal, so if the second
                                // mark is never dismissed it is still not shown again.
                                AppSettings.putBoolean("SEEN_SEARCH_TUTORIAL", true);
                                View target2 = findViewById(com.airbnb.paris.R.id.search_button);
                                CoachMark coachMark2 = new BeemBubbleCoachMark.BubbleCoachMarkBuilder(MainActivity.this, target2, getString(R.string.coach_mark_search_button)).setAnimation(3).setTimeout(0)
                                        .setOnDismissListener(() -> {
                                            // Coach Mark in Search Tab Finished
                                        })
                                        .build();

                                coachMark2.show();

                            }).build();

                    coachMark.show();
                }
            }
        });


        // Tabs carry custom views built by createTab; the selected tab's title and icon take the
        // positive sentiment color and unselected ones go back to grey. The null checks cover tabs
        // whose custom view is null.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are added by hand and not through setupWithViewPager, so selecting a tab
                // has to move the pager here.
                viewPager.setCurrentItem(tab.getPosition());
                int color = AppSettings.getSentimentPositiveColor();

                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView title = customView.findViewById(androidx.media.R.id.title);
                    title.setTextColor(color);

                    ImageView icon = customView.findViewById(androidx.media.R.id.icon);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView title = customView.findViewById(androidx.media.R.id.title);
                    title.setTextColor(getResources().getColor(R.color.grey_102, null));

                    ImageView icon = customView.findViewById(androidx.media.R.id.icon);
                    icon.setColorFilter(getResources().getColor(R.color.grey_102, null), PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        /* if on_login_url is specified, please show them that*/

        LoginData loginData = AppCache.getInstance().getLoginData();
        // When login data names a URL, the web view activity is looked up by class name; if that
        // class cannot be loaded, the exception is only printed and no page opens. Its result
        // comes back under WEBVIEW_CLOSED.
        if (loginData != null) {
            String url = loginData.on_login_url;
            if (url != null) {
                try {
                    final Intent intent = new Intent(MainActivity.this, Class.forName("com.daldanix.PPGWebView"));
                    intent.putExtra("Url", url);
                    startActivityForResult(intent, WEBVIEW_CLOSED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The tutorial marks are only built here and shown later from onResume; promotions and
        // group access may start activities on top of this one.
        setupCoachMarks();
        setupPromotions();
        setupGroupAccess();

        setupReactNativeAccess();
    }

    /**
     * Sends the user to the system overlay settings for this package whenever drawing over other
     * apps is not yet allowed, and does so on every onCreate until it is granted.
     */
    private void setupReactNativeAccess() {
        if (!Settings.canDrawOverlays(this)) {
            // ask for the overlay permission in settings
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        }
    }

    /**
     * Returns null when the icon URL or the title is missing, which leaves the tab without a
     * custom view. The web URL is stored as the title's tag. The home tab uses the company tint
     * color; the others use opaque grey 0xff777777 (alpha 0xff, each color channel 0x77).
     */
    private View createTab(String icon_url, String title, String webUrl, boolean isHome) {
        if ((icon_url == null) || (title == null)) return null;
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.main_tab, null);

        ImageView icon = (ImageView) layout.findViewById(androidx.media.R.id.icon);
        TextView text = (TextView) layout.findViewById(androidx.media.R.id.title);

        AppImageFetcher.getInstance().loadTransparentIcon(icon_url, icon, 100);
        text.setText(title);
        text.setTag(webUrl);

        int homeColor = getResources().getColor(R.color.company_tint_color, null);

        int otherColor = 0xff777777;

        int color = isHome ? homeColor : otherColor;
        text.setTextColor(color);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        LoginData loginData = AppCache.getInstance().getLoginData();
        // Without cached login data the UI is not built here; it is built in onTaskOk once a task
        // succeeds and login data exists.
        if (loginData == null) {
            LoginTask.Execute(this);
        } else {
            if (UI_NEEDS_UPDATE) {
                UI_NEEDS_UPDATE = false;
                updateUIWithData(loginData);
            }
        }

        /* Show coach marks if this is the first time */

        boolean seenTheTutorial = AppSettings.getBoolean("SEEN_TUTORIAL", false);
        // The tutorial needs the flag unset, login data present and no on-login URL, so it never
        // starts underneath the login web page. showCoachMarks carries on from
        // currentCoachMarkIndex.
        if (!seenTheTutorial && loginData != null && loginData.on_login_url == null) {
            showCoachMarks();
        }

        /* Initialize Highlights */

        setupHighlights();

        /* Register receiver */

        LocalBroadcastManager.getInstance(this).registerReceiver(m_messageReceived, new IntentFilter("MESSAGE_RECIEVED"));
        // Paired with the unregister calls in onPause, so each resume and pause cycle adds and
        // removes exactly one registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(m_switchTab, new IntentFilter("SELECT_TAB"));

        /* Check if update is required */

        BeemApplication.CheckForUpdate(this);

        /* Check for messages */

        checkNumberOfUnreadMessages();


        /* Switch to a channel requested before resuming */

        if (GOTO_CHANNEL != null) {
            // Cleared after use so that later resumes do not switch tabs again.
            gotoChannel(GOTO_CHANNEL);
            GOTO_CHANNEL = null;
        }

    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 5932 that carries a SEARCH_TERM goes to search through
        // gotoHashtag; a closed web view may return a channel to open.
        if (requestCode == 5932 && resultCode == Activity.RESULT_OK) {
            String search_term = data.getStringExtra("SEARCH_TERM");
            if (search_term != null) {
                gotoHashtag(search_term);
            }
        } else if (requestCode == WEBVIEW_CLOSED && resultCode == Activity.RESULT_OK) {
            String channelId = data.getStringExtra("channel_id");
            String articleId = data.getStringExtra("article_id");

            if (channelId != null) {
                gotoChannel(channelId);
            }
        }

        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Settings.canDrawOverlays(this)) {

            }
        }


    }

    /**
     * m_networkSwitched is left registered on purpose; it is removed only in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();

        /* Unregister receiver */

        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_messageReceived);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_switchTab);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_networkSwitched);
    }

    @Override
    public void onBackPressed() {

        // Back from any tab other than the first selects tab 0; on tab 0 a confirmation dialog
        // asks before the app moves its task back, removes it and ends the process. Choosing "no"
        // only closes the dialog.
        if (tabLayout.getSelectedTabPosition() != 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.back_button_will_exit_app))
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moveTaskToBack(true);
                            finishAndRemoveTask();

                            System.exit(0);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), null)
                    .show();
        }
    }

    @Override
    public void onTaskOk(Object responseBody) {
        // Rebuilds only when login data is now cached, so a success that leaves no login data
        // changes nothing on screen.
        super.onTaskOk(responseBody);

        LoginData loginData = AppCache.getInstance().getLoginData();
        if (loginData != null) {
            updateUIWithData(loginData);
        }
    }

    /**
     * The badge shows whatever count AppCache holds, even 0, and is always made visible;
     * updateUIWithData recomputes that count.
     */
    private void checkNumberOfUnreadMessages() {
        int number_of_unread = AppCache.getInstance().getBadge();
        labelUnreadNotifs.setText(String.valueOf(number_of_unread));
        labelUnreadNotifs.setVisibility(View.VISIBLE);
    }

    /* UI HANDLERS*/

    public void onTapAvatar(View view) {
        Intent wants_to_see_profile = new Intent(this, ProfileActivity.class);
        startActivity(wants_to_see_profile);
    }

    public void onTapHighlights(View view) {
        Intent wants_to_see_highlights = new Intent(this, StoryActivity.class);
        startActivity(wants_to_see_highlights);
    }

    public void onTapCompose(View view) {
        Intent wants_to_compose = new Intent(this, ComposeMediaActivity.class);
        startActivity(wants_to_compose);
    }

    public void onTapMessages(View view) {
        Intent wants_to_see_messages = new Intent(this, MessagesActivity.class);
        startActivity(wants_to_see_messages);
    }

    /**
     * The callback logs the number of highlights and refreshes the button; it returns null for
     * Kotlin's Unit, whose value the caller does not use.
     */
    void setupHighlights() {

        Function1<Highlight[], Unit> highlightsIsUp = new Function1<Highlight[], Unit>() {
            @Override
            public Unit invoke(Highlight[] highlights) {
                Log.d("Tag", "Highlight Size : " + highlights.length);
                setupHighlightButton();
                return null;
            }
        };

        HighlightsManager.INSTANCE.getHighlights(highlightsIsUp);

    }

    /**
     * A pending value above 0 shows both icons, where exactly 2 gives the static indicator and any
     * other positive value, such as 1, gives the spinning tinted one. A value of 0 or below hides
     * both icons.
     */
    void setupHighlightButton() {

        ImageView highlightsActive = (ImageView) findViewById(R.id.iconHighlightsOn);
        ImageView highlightsNormal = (ImageView) findViewById(R.id.iconHighlights);

        int unseenHighlights = HighlightsManager.INSTANCE.hasPendingHighlight();

        if (unseenHighlights > 0) {
            highlightsNormal.setVisibility(View.VISIBLE);
            highlightsActive.setVisibility(View.VISIBLE);

            if (unseenHighlights == 2) {
                turnHighlightsOff();
            } else {
                turnHighlightsOn();
            }
        } else {
            highlightsNormal.setVisibility(View.GONE);
            highlightsActive.setVisibility(View.GONE);
        }
    }

    /**
     * The rotation repeats forever until turnHighlightsOff clears it. If the indicator drawable
     * cannot be loaded, the icon spins without being tinted.
     */
    void turnHighlightsOn() {

        ImageView highlightsActive = (ImageView) findViewById(R.id.iconHighlightsOn);

        Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        highlightsActive.startAnimation(rotateAnimation);

        int colorValue = AppSettings.getSentimentPositiveColor();
        Drawable drawableActivated = ContextCompat.getDrawable(this, R.drawable.ui_icon_highlights_indicator);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);

        if (drawableActivated != null) {
            drawableActivated.setColorFilter(filter);
            highlightsActive.setImageDrawable(drawableActivated);
        }
    }

    /**
     * Stops the rotation and swaps the tinted drawable for the plain indicator resource.
     */
    void turnHighlightsOff() {

        ImageView highlightsActive = (ImageView) findViewById(R.id.iconHighlightsOn);
        highlightsActive.clearAnimation();
        highlightsActive.setImageDrawable(null);
        highlightsActive.setImageResource(R.drawable.ui_icon_highlights_indicator);
    }

    /**
     * The promotions list takes priority: any unseen promotion opens the list with seen promotions
     * hidden. The single promotion is only considered when the list is null, and it opens only if
     * it is marked as a popover and not yet seen. For example, a list where every promotion is
     * seen shows nothing.
     */
    void setupPromotions() {

        LoginData data = AppCache.getInstance().getLoginData();
        if (data == null) return;

        if (data.hasAnUnseenPromotion()) {
            Intent intent = new Intent(this, PromotionsActivity.class);
            intent.putExtra("SHOW_SEEN", false);
            startActivity(intent);
        } else if (data.promotions == null) {

            Promotion promotion = data.promotion;
            if (promotion != null && promotion.getPopover() && (!promotion.getSeen())) {

                Intent autoShow = new Intent(this, PromotionActivity.class);
                startActivity(autoShow);

            }
        }
    }

    /**
     * An orphaned user, or one with 0 or 1 groups, gets the groups screen opened automatically.
     * With 2 groups nothing opens, and a negative count opens it only for an orphaned user.
     */
    void setupGroupAccess() {
        LoginData data = AppCache.getInstance().getLoginData();
        if (data == null) return;

        if (data.orphaned_user || (data.num_groups >= 0 && data.num_groups <= 1)) {
            Intent groups = new Intent(getBaseContext(), GroupSubsActivity.class);
            groups.putExtra("autoshow", true);
            startActivity(groups);
        }
    }

    /* UI HELPERS */

    private void updateUIWithData(LoginData data) {

        /* Setup Unread Messages */

        int unreadMessages = 0;
        // Counts the messages whose read value is 0, for example 2 of 5, and stores the count as
        // the badge. The badge label itself is updated by checkNumberOfUnreadMessages, which
        // onResume calls after this method.
        for (Message message : data.getMessages()) {
            if (message.getRead().longValue() == 0)
                unreadMessages += 1;
        }
        AppCache.getInstance().setBadge(unreadMessages);

        // The compose button appears only when at least one channel accepts posts.
        labelCompose.setVisibility(ChannelManager.getInstance().getPostChannels().size() > 0 ? View.VISIBLE : View.GONE);

        updateUIBrandLogo();
        updateUIProfileImage(data);
        updateUITabPages();

    }

    /**
     * Prefers a bundled image named top_logo, first as a mipmap and then as a drawable;
     * getIdentifier returns 0 when none exists. Only then does it load the logo URL from settings,
     * and when that is null as well the view stays visible with its current image.
     */
    private void updateUIBrandLogo() {

        final ImageView logoView = (ImageView) findViewById(R.id.logoImage);
        if (logoView == null) return;

        logoView.setVisibility(View.VISIBLE);

        int logoResId = getResources().getIdentifier("top_logo", "mipmap", getPackageName());
        if (logoResId <= 0) logoResId = getResources().getIdentifier("top_logo", "drawable", getPackageName());

        if (logoResId > 0) {
            logoView.setImageResource(logoResId);
            return;
        }

        String logoImageUrl = AppSettings.getLogoImageUrl();
        if (logoImageUrl != null) {
            AppImageFetcher.getInstance().loadIcon(logoImageUrl, logoView);
        }
    }

    /**
     * The "original" thumbnail wins over "100x100"; if neither key is present, the current image
     * is left as it is.
     */
    private void updateUIProfileImage(LoginData data) {
        ImageView imageView = (ImageView) findViewById(R.id.editProfileAvatar);

        Map<String, Thumbnail> thumbnails = data != null ? data.getThumbnails() : null;

        Log.d("AppLogger2", String.valueOf(thumbnails));

        if (thumbnails != null && thumbnails.containsKey("original")) {
            String url = thumbnails.get("original").getUrl();
            AppImageFetcher.getInstance().loadIcon(url, imageView);
        } else if (thumbnails != null && thumbnails.containsKey("100x100")) {
            String url = thumbnails.get("100x100").getUrl();
            AppImageFetcher.getInstance().loadIcon(url, imageView);
        }

    }

    /**
     * Rebuilds every tab from the adapter's pages after handing it the root channels. Keeping
     * pages minus 1 offscreen keeps all pages alive, for example a limit of 3 for 4 pages; with
     * one page or none the value falls below 1, and ViewPager replaces it with its default.
     */
    private void updateUITabPages() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        PagerAdapter adapter = (PagerAdapter) viewPager.getAdapter();
        if (adapter == null) return;

        adapter.setChannels(ChannelManager.getInstance().getRootChannels());

        tabLayout.setSelectedTabIndicatorColor(AppSettings.getSentimentPositiveColor());
        // After this clear, the first tab that is added becomes selected, and through
        // onTabSelected the pager moves to page 0.
        tabLayout.removeAllTabs();

        ArrayList<PagerAdapter.PageHolder> pages = adapter.getPages();
        viewPager.setOffscreenPageLimit(pages.size() - 1);

        for (PagerAdapter.PageHolder page : pages) {
            TabLayout.Tab tab = tabLayout.newTab();
            View customView = createTab(page.getTabIconUrl(), page.getTabTitle(), page.getTabWebUrl(), page.isHome);
            tab.setCustomView(customView);
            tabLayout.addTab(tab);
        }
    }


    /**
     * Acts only on channels shown in the tab bar and does nothing for the rest.
     */
    @Override
    public void onChannelRequest(Channel channel) {

        /* Select the tab of a channel shown in the tab bar */

        if (channel.getInTabBar()) {

            // The position is counted over tab-bar root channels and raised before each
            // comparison, so the first match gives 1. For roots [A in bar, B not in bar, C in
            // bar], asking for C skips B and gives 2. If nothing matches, the position ends at the
            // number of tab-bar roots.
            int position = 0;
            for (Channel rootChannel : ChannelManager.getInstance().getRootChannels()) {
                if (!rootChannel.getInTabBar()) continue;

                position++;
                if (channel.getCategoryId().equals(rootChannel.getCategoryId()))
                    break;
            }

            viewPager.setCurrentItem(position);
            return;
        }

    }

    /**
     * React Native back presses use the same tab-reset and exit-confirm logic as the system back
     * key.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /* Coach Mark Handlers */

    private void setupCoachMarks() {

        /* Acquire Views that needs spotlighting */

        TextView composeLabel = (TextView) findViewById(R.id.labelCompose);
        ImageView messagesIcon = (ImageView) findViewById(R.id.icon_messages);
        TextView profileCog = (TextView) findViewById(R.id.editProfileCog);

        // Intro mark first, then messages, compose and profile, shown in this order through
        // onDismiss. "[company]" in the first hint becomes the company name, or the app name when
        // no company is set.
        View centerAnchorView = findViewById(R.id.centerAnchorView);

        /* Preparation */

        String firstHint = getResources().getString(R.string.coach_mark_first_hint);

        String appName = getResources().getString(R.string.app_name);
        String companyName = AppSettings.getCompany() != null ? AppSettings.getCompany().getCompany_name() : appName;
        String initialHint = firstHint.replace("[company]", companyName);

        CoachMarkedItem[] coachMarkedItem = {
                new CoachMarkedItem(centerAnchorView, initialHint),
                new CoachMarkedItem(messagesIcon, getResources().getString(R.string.coach_mark_notification_icon)),
                new CoachMarkedItem(composeLabel, getResources().getString(R.string.coach_mark_create_article_icon)),
                new CoachMarkedItem(profileCog, getResources().getString(R.string.coach_mark_profile_icon)),
        };

        prepareCoachMarks(coachMarkedItem);
    }

    /* Coach Mark Helpers */

    private class CoachMarkedItem {
        public View view;
        public String hint;

        CoachMarkedItem(View view, String hint) {
            this.view = view;
            this.hint = hint;
        }
    }

    /**
     * Shared by prepareCoachMarks, showNextCoachMark and onDismiss; the index is the next mark to
     * show.
     */
    ArrayList<CoachMark> coachMarks;
    int currentCoachMarkIndex;

    /**
     * The center anchor is matched by reference, and only its mark is not placed below its view.
     * Every mark reports dismissal to this activity, and the index restarts at 0.
     */
    private void prepareCoachMarks(CoachMarkedItem[] items) {

        coachMarks = new ArrayList<>();

        View centerAnchorView = findViewById(R.id.centerAnchorView);

        for (CoachMarkedItem item : items) {
            CoachMark coachMark = new BeemBubbleCoachMark.BubbleCoachMarkBuilder(this, item.view, item.hint)
                    .setShowBelowAnchor(item.view != centerAnchorView)
                    .setAnimation(3).setTimeout(0).setOnDismissListener(this).build();
            coachMarks.add(coachMark);
        }

        currentCoachMarkIndex = 0;
    }

    /**
     * Does nothing before the marks are prepared or after markCoachMarksAsSeen has cleared them,
     * so a later resume cannot restart the tutorial.
     */
    private void showCoachMarks() {
        if (coachMarks == null || coachMarks.size() == 0)
            return;

        if (currentCoachMarkIndex >= coachMarks.size()) {
            markCoachMarksAsSeen();
            return;
        }

        showNextCoachMark();
    }

    /**
     * Once the index is past the last mark, the tutorial ends instead of showing another mark.
     */
    private void showNextCoachMark() {

        if (currentCoachMarkIndex >= coachMarks.size()) {
            markCoachMarksAsSeen();
            return;
        }

        CoachMark coachMark = coachMarks.get(currentCoachMarkIndex);

        /* Show the mark from the root view's message queue */

        getWindow().getDecorView().getRootView().post(new Runnable() {
            @Override
            public void run() {
                coachMark.show();
            }
        });
    }

    /**
     * Emptying the list makes later showCoachMarks calls return early. The permission request and
     * channel creation therefore happen only at the end of the tutorial.
     */
    private void markCoachMarksAsSeen() {
        AppSettings.putBoolean("SEEN_TUTORIAL", true);
        coachMarks.clear();

        askNotificationPermission();
    }

    /**
     * The flag is saved on the first dismissal, so a tutorial that was left unfinished does not
     * return on the next launch. After the fourth dismissal the index reaches 4 and the tutorial
     * ends.
     */
    @Override
    public void onDismiss() {
        AppSettings.putBoolean("SEEN_TUTORIAL", true);

        currentCoachMarkIndex += 1;

        showNextCoachMark();
    }

    /* Helpers & Debugging Library */

    private void setupTestScreen() {
        // Opens the Dialog screen as its own activity.
        Intent dialog = new Intent(this, Dialog.class);
        startActivity(dialog);
    }

    /**
     * Registered in a field initializer so that registration happens before the activity starts,
     * as ActivityResult launchers require.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {

                } else {

                }
            });

    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both the rationale branch and the plain branch start the same system request; they
            // differ only in what they log.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                AppLogger.log_d("FCM SDK (and your app) can post notifications.");
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS) ) {
                AppLogger.log_d("FCM Display UI");
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            } else {
                AppLogger.log_d("FCM ASK");
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        /* This is to initialize the channel */

        AppLogger.log_d("FCM NM");

        // On API 26 and above the notification channel is created, and calling this again with the
        // same id does not make a second channel.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {

            AppLogger.log_d("FCM NM2");


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                AppLogger.log_d("FCM NM3");

                notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));

                AppLogger.log_d("FCM NM4");
            }
        }
    }

    // The user-visible name of the channel.
    private static final String NOTIFICATION_CHANNEL_NAME = "Notifications";
    // The unique ID for the channel.
    private static final String NOTIFICATION_CHANNEL_ID = "SingleChannel";


}
