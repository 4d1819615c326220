/*
 * Shows the signed-in user's profile screen: name, job title and avatar read from the login data
 * in AppCache, a brand logo, and a list of menu buttons. onCreate binds the views and builds the
 * button list. onResume refreshes the logo, name colour, user text and avatar on every return to
 * the screen, and onTaskOk repeats the user, avatar and button load once login data is present.
 * Taps on the list come back through onItemSelected, which passes the button's action to a handler
 * that opens another activity, hands off to LoginFlow, composes a feedback email or confirms
 * logout.
 */
package com.daldanix.core;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.daldanix.beem.AboutActivity;
import com.daldanix.beem.AddressBookActivity;
import com.daldanix.beem.BookmarksActivity;
import com.daldanix.beem.EditChannelsActivity;
import com.daldanix.beem.EditProfileActivity;
import com.daldanix.beem.NetworksActivity;
import com.daldanix.beem.PromotionsActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.asynch.tasks.LoginTask;
import com.daldanix.beem.asynch.tasks.LogoutTask;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.model.darkside.Thumbnail;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.core.views.ProfileButtonAdapter;
import com.daldanix.login.LoginFlow;

import java.util.ArrayList;
import java.util.Map;

public class ProfileActivity extends AbstractActivity implements ProfileButtonAdapter.Delegate {
    public static final String PROFILE_IMAGE_CACHE_DIR = "profile_images";

    TextView nameLabel;
    TextView jobLabel;
    ShapeableImageView avatarImage;
    ImageView company_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_activity);
        // The close button is looked up twice: here for its click listener, and again below to
        // give its text the typeface from BeemFont.
        findViewById(R.id.close_button).setOnClickListener(this::onTapClose);
        nameLabel = (TextView) findViewById(R.id.usernameLabel);
        jobLabel = (TextView) findViewById(R.id.jobtitleLabel);
        avatarImage = (ShapeableImageView) findViewById(R.id.avatarImage);
        company_logo = (ImageView) findViewById(R.id.company_logo);

        TextView closeButton = (TextView) this.findViewById(R.id.close_button);
        closeButton.setTypeface(BeemFont.INSTANCE.fontello());

        loadButtons();
        updateUIBrandLogo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // company_logo is null when the layout has no logo view; updateUIBrandLogo also checks
        // this itself.
        if (company_logo != null)
            updateUIBrandLogo();

        // The colour is reapplied on every resume, so a change in AppSettings shows the next time
        // the screen comes back.
        nameLabel.setTextColor(AppSettings.getSentimentPositiveColor());
        loadUser();
        loadAvatar();
    }

    @Override
    public void onTaskOk(Object param) {
        // Rebuilding runs only when login data is now present; otherwise the screen keeps what it
        // already shows.
        super.onTaskOk(param);
        LoginData loginData = AppCache.getInstance().getLoginData();
        if(loginData != null){
            loadUser();
            loadAvatar();
            loadButtons();
        }
    }

    public void onTapClose(View view) {
        finish();
    }

    private void loadUser() {

        LoginData loginData = AppCache.getInstance().getLoginData();
        // Without login data a LoginTask is started and the labels are left unchanged. onResume
        // calls this before loadAvatar, which then returns without starting a second task.
        if(loginData == null){
            AppLogger.log_d("LoginData null on Profile Activity. Need to investigate how???");
            LoginTask.Execute(this);
            return;
        }

        String name = loginData.getFirstname();
        // Missing or empty values set an empty string, so text from an earlier load is cleared
        // instead of left in place.
        if (name != null && name.length() > 0)
            nameLabel.setText(name);
        else
            nameLabel.setText("");

        String jobtitle = loginData.getJob_title();
        if (jobtitle != null && jobtitle.length() > 0)
            jobLabel.setText(jobtitle);
        else
            jobLabel.setText("");
    }

    private void loadAvatar() {
        LoginData loginData = AppCache.getInstance().getLoginData();
        if(loginData == null){
            AppLogger.log_d("LoginData null on Profile Activity. Need to investigate how???");
            return;
        }

        Map<String, Thumbnail> thumbnails = loginData.getThumbnails();
        // Only the thumbnail under the key original is used; without it the view keeps whatever
        // image it already had.
        if (thumbnails != null && thumbnails.containsKey("original")) {
            String userThumb = thumbnails.get("original").getUrl();
            AppImageFetcher.getInstance().loadIcon(userThumb, avatarImage);
        }
    }

    private void loadButtons(){
        // The order of adds here is the on-screen order. Each call builds a fresh adapter and
        // layout manager, so the call from onTaskOk replaces the previous list entirely.
        ArrayList<ProfileButtonAdapter.ProfileButton> buttons = new ArrayList<>();

        buttons.add(new ProfileButtonAdapter.ProfileButton(R.string.icon_person, R.string.profile_edit, R.drawable.ic_profile_menu_edit_profile, false, ProfileButtonAdapter.ButtonAction.EditProfile));

        buttons.add(new ProfileButtonAdapter.ProfileButton(R.string.icon_addressBook, R.string.profile_address_book, R.drawable.ic_profile_menu_address_book, false, ProfileButtonAdapter.ButtonAction.AddressBook));
        buttons.add(new ProfileButtonAdapter.ProfileButton(R.string.icon_bookmarkOff, R.string.profile_bookmarks, 0, false, ProfileButtonAdapter.ButtonAction.Bookmarks));

        buttons.add(new ProfileButtonAdapter.ProfileButton(R.string.icon_chat, R.string.profile_feedback, R.drawable.ic_profile_menu_feedback, true, ProfileButtonAdapter.ButtonAction.SendFeedback));
        buttons.add(new ProfileButtonAdapter.ProfileButton(R.string.icon_circle_info, R.string.profile_about, R.drawable.ic_profile_menu_about, true, ProfileButtonAdapter.ButtonAction.About));


        buttons.add(new ProfileButtonAdapter.ProfileButton(R.string.icon_flipSwitch, R.string.profile_logout, R.drawable.ic_profile_menu_logout, false, ProfileButtonAdapter.ButtonAction.Logout));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.buttonsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This activity is both the context and the Delegate, which is how taps reach
        // onItemSelected.
        ProfileButtonAdapter adapter = new ProfileButtonAdapter(this, this, buttons);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Update logo image url
     */
    private void updateUIBrandLogo () {
        // Update logo image url
        ImageView logoImageView = (ImageView) findViewById(R.id.company_logo);
        // Null check
        if (logoImageView == null)
            return;

        // Update visibility
        logoImageView.setVisibility(View.VISIBLE);

        //return if native detected
        int resId = getResources().getIdentifier("top_logo", "mipmap", getPackageName());
        // getIdentifier returns 0 when no resource matches, so a mipmap named top_logo is tried
        // first, then a drawable.
        if (resId <= 0)
            resId = getResources().getIdentifier("top_logo", "drawable", getPackageName());
        // A bundled logo takes precedence, and no download is attempted when one exists.
        if (resId > 0) {
            logoImageView.setImageResource(resId);
            return;
        }

        // Download brand logo
        String url = AppSettings.getLogoImageUrl();
        // With no bundled logo and a null URL the view stays visible with whatever image it
        // already has.
        if (url != null) {
            AppImageFetcher.getInstance().loadIcon(url, logoImageView);
        }
    }

    @Override
    public void onItemSelected(ProfileButtonAdapter.ProfileButton button, int position) {
        ProfileButtonAdapter.ButtonAction action = button.action;
        // The switch has no default, so an action without a case here does nothing.
        switch (action){
            case GroupSub :
                onTapGroupSubscriptions();
                break;
            case AddressBook:
               onTapAddressBook();
                break;
            case Promotions :
                onTapPromotions();
                break;
            case EditProfile:
                onTapEdit();
                break;
            case Invite:
                onTapInvite();
                break;
            case SendFeedback:
                onTapFeedback();
                break;
            case EditChannels:
                onTapEditChannels();
                break;
            case Networks:
                onTapNetworks();
                break;
            case About:
                onTapAbout();
                break;
            case Logout:
                onTapLogout();
                break;
            case Bookmarks:
                onTapBookmarks();
                break;

        }
    }

    void onTapPromotions(){
        Intent intent = new Intent(this, PromotionsActivity.class);
        // The SHOW_SEEN extra is set to true for the promotions screen to read.
        intent.putExtra("SHOW_SEEN",true);
        startActivity(intent);
    }

    void onTapBookmarks(){
        Intent intent = new Intent(this, BookmarksActivity.class);
        startActivity(intent);
    }

    void onTapAddressBook(){
        Intent intent = new Intent(getBaseContext(), AddressBookActivity.class);
        startActivity(intent);
    }

    void onTapGroupSubscriptions(){
        Intent intent = new Intent(getBaseContext(), GroupSubsActivity.class);
        startActivity(intent);
    }

    void onTapEdit(){
        Intent intent = new Intent(getBaseContext(), EditProfileActivity.class);
        startActivity(intent);
    }

    void onTapInvite(){
        // Invite is handed to LoginFlow with this activity and the action name, not started as an
        // intent here.
        LoginFlow.INSTANCE.doAction(this, "onTapInvite");
    }

    void onTapFeedback(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages;
        // recipient, subject and body come from string resources.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{getString(R.string.profile_menu_feedback_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.profile_feedback_title));
        intent.putExtra(Intent.EXTRA_TEXT   , getString(R.string.profile_feedback_body));
        // When no app can handle the intent, the exception is caught and the tap does nothing.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.do_action_using)));
        }catch (ActivityNotFoundException ex) {
        }
    }
    void onTapEditChannels(){
        Intent intent = new Intent(getBaseContext(), EditChannelsActivity.class);
        startActivity(intent);
    }

    void onTapNetworks(){
        Intent intent = new Intent(getBaseContext(), NetworksActivity.class);
        startActivity(intent);
    }

    void onTapAbout(){
        Intent intent = new Intent(getBaseContext(), AboutActivity.class);
        startActivity(intent);
    }

    void onTapLogout(){

        // Logout needs confirmation: yes starts a LogoutTask for this activity and closes the
        // dialog, while no only closes it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_logout_title)
                .setMessage(R.string.dialog_logout_body)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new LogoutTask(ProfileActivity.this).execute();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }
}
