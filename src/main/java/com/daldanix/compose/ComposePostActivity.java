/*
 * Lets the user add a headline, a message with mentions, a location, hashtags and a channel to a
 * photo or video chosen earlier, then uploads the post. onCreate binds the views and runs the
 * setup helpers. onResume reads the "file" and "video" extras and either shows the decoded bitmap
 * or registers the activity as a surface callback, so surfaceCreated can start a looping, muted
 * MediaPlayer. The share button goes through the channel picker and, for moderated channels, a
 * warning dialog before onTapShare calls BeemTemplate.addCommunityArticle. The pickers and
 * onResume fill the shared selection fields (category, location, file paths, video) that
 * onTapShare reads.
 */
package com.daldanix.compose;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;
import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.R;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.foursquare.Venue;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.channels.Channel;
import com.daldanix.channels.ChannelManager;
import com.daldanix.core.BeemFont;
import com.daldanix.core.MainActivity;
import com.daldanix.core.views.MentionableTextView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * User has already selected a picture, time to decorate that.
 */
public class ComposePostActivity extends AbstractActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    // Compose Top Bar
    TextView topbarBackButton;
    /**
     * Stays null if the layout has no topbarShareButton; it is also passed as the view argument
     * when sharing starts from the moderation dialog.
     */
    View topbarShareButton;

    // Content
    ImageView m_selectedPhotoImageView;
    /**
     * Mirrors the message text until the user focuses it; see
     * setup_HeadlineIsFirstPartOfMessage_Behaviour.
     */
    EditText headlineTextView;
    /**
     * Supplies the upload text through getTextWithParsedUsers, and its text changes drive both the
     * headline mirroring and the hashtag chips.
     */
    MentionableTextView m_messageTextView;
    RecyclerView m_messageMentions;
    /**
     * Its onStart, onStop and permission results are forwarded from this activity's matching
     * callbacks.
     */
    LocationChipView m_locationChipView;
    /**
     * Its view tag doubles as a mode flag: a non-null tag means the hashtag chips are in
     * close/delete mode.
     */
    ChipView m_hashtagChipView;
    /**
     * Made visible only when a "video" extra is present; otherwise the photo ImageView is used.
     */
    SurfaceView m_selectedVideoView;

    // Channel Picker
    View m_channel_picker_blackout;
    /**
     * Shown and hidden together with the blackout view behind it.
     */
    BubbleLinearLayout m_channel_picker_bubble;
    /**
     * Its value is an index into the list from ChannelManager.getPostChannels.
     */
    NumberPicker m_channel_picker;
    TextView m_button_show_channel_picker;
    TextView m_button_set;

    /**
     * Null until the user taps Set in the picker, unless feedback mode preselects the feedback
     * channel; sharing with it null opens the picker instead.
     */
    Channel m_selectedCategory;
    /**
     * Null when no location chip has been tapped; only its name is sent with the post.
     */
    Venue m_selectedLocation;
    /**
     * Decoded from m_filepath in onResume; in video mode it is decoded but never put on the
     * ImageView.
     */
    Bitmap m_selectedPhoto;
    /**
     * Set only when the intent carries a "video" extra; surfaceCreated plays it and the upload
     * receives it alongside the image file.
     */
    File m_selectedVideo;

    /**
     * Read from the intent only while null, so it keeps its value across later resumes.
     */
    String m_filepath;
    /**
     * Re-read from the intent on every resume, unlike m_filepath.
     */
    String m_filepathVideo;
    /**
     * Created in surfaceCreated and released and nulled in surfaceDestroyed, so each surface gets
     * its own player.
     */
    MediaPlayer m_player;

    /**
     * Set from the "is_giving_feedback" extra; setupChannelChips reads it, so it must be assigned
     * before that call.
     */
    boolean m_isGivingFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose_post_activity);

        m_selectedPhotoImageView = findViewById(R.id.selectedPhoto);
        m_messageTextView = findViewById(R.id.messageTextView);
        headlineTextView = findViewById(R.id.headlineTextView);
        m_messageMentions = findViewById(R.id.messageMentions);
        m_locationChipView = findViewById(R.id.locationChipView);
        m_hashtagChipView = findViewById(R.id.hashtagChipView);
        m_selectedVideoView = findViewById(R.id.playerView);

        m_channel_picker_blackout = findViewById(R.id.channel_picker_blackout);
        m_channel_picker_bubble = findViewById(R.id.channel_picker_bubble);
        m_channel_picker = findViewById(R.id.channel_picker);
        m_button_show_channel_picker = findViewById(R.id.button_show_channel_picker);
        m_button_set = findViewById(R.id.button_set);

        // The spinner and the horizontal list let the message view show mention suggestions while
        // the user types.
        ProgressBar spinner = findViewById(R.id.compose_spinner);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        m_messageMentions.setLayoutManager(llm);
        m_messageTextView.setList(m_messageMentions, spinner);

        headlineTextView.setVisibility(View.VISIBLE);

        // Registers its TextWatcher on the message view before setupHashtagChips adds the hashtag
        // watcher, so watchers fire in that order.
        setup_HeadlineIsFirstPartOfMessage_Behaviour();

        m_isGivingFeedback = getIntent().getBooleanExtra("is_giving_feedback", false);
        setupChannelChips();
        setupLocationChips();
        setupHashtagChips();
        setupTapListners();
    }

    public void surfaceCreated(SurfaceHolder holder) {

        try {

            // A fresh player is built for each new surface, matching the release done in
            // surfaceDestroyed.
            m_player = new MediaPlayer();
            m_player.setScreenOnWhilePlaying(true);
            m_player.setDisplay(holder);
            m_player.setDataSource(m_selectedVideo.getAbsolutePath());
            m_player.setLooping(true);
            // Volume 0 on both channels keeps the looping preview silent.
            m_player.setVolume(0,0);

            // The listener is attached before prepare so that onPrepared can start playback once
            // the player is ready.
            m_player.setOnPreparedListener(this);
            m_player.prepare();

        } catch (Exception e) {
            // Setup failures, such as an unreadable video path, are only printed, and the surface
            // stays without playback.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stop, reset and release happen in that order, and nulling the field leaves no released
        // player behind for later use.
        m_player.stop();
        m_player.reset();
        m_player.release();
        m_player = null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded after super so the location chip view starts with the activity.
        m_locationChipView.onStart();
    }

    @Override
    protected void onStop() {
        // Forwarded before super, the reverse of onStart.
        m_locationChipView.onStop();
        super.onStop();
    }

    ///////////////////////////////////////////////////////////
    //
    // on screen functions
    //
    ///////////////////////////////////////////////////////////

    private Bitmap getBitmap(String filepath) {

        // Content URIs must be opened through the ContentResolver; plain paths such as a file on
        // external storage go straight to decodeFile.
        if (filepath.startsWith("content://")) {

            try {
                //something like content://media/external/images/media/471866
                Uri selectedImage = Uri.parse(filepath);

                Context applicationContext = ComposePostActivity.this.getApplicationContext();

                InputStream in = applicationContext.getContentResolver().openInputStream(selectedImage);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // openInputStream may return null, so the stream is closed only when one was
                // opened.
                if (in != null) {
                    in.close();
                }
                return bitmap;
            } catch (Exception e) {
                // If the content URI read throws, execution falls through to decodeFile with the
                // same string.
                e.printStackTrace();
            }
        }

        // decodeFile handles plain paths, and also content strings whose ContentResolver read
        // threw.
        return BitmapFactory.decodeFile(filepath);
    }

    @Override
    public void onResume() {

        // filepathSet is true only on the resume that first reads m_filepath, so the photo is
        // decoded and shown once, not on every resume.
        boolean filepathSet = false;
        if (m_filepath == null) {
            m_filepath = getIntent().getStringExtra("file");
            filepathSet = true;
        }
        m_filepathVideo = getIntent().getStringExtra("video");

        if (m_filepath != null || m_filepathVideo != null) {
            // Video mode swaps the ImageView for the SurfaceView; playback begins once the surface
            // exists and surfaceCreated runs.
            if (m_filepathVideo != null) {
                m_selectedVideo = new File(m_filepathVideo);
                m_selectedPhoto = getBitmap(m_filepath);
                m_selectedVideoView.setVisibility(View.VISIBLE);
                m_selectedVideoView.getHolder().addCallback(this);
                m_selectedPhotoImageView.setVisibility(View.GONE);
            }
            else if (filepathSet) {
                m_selectedPhoto = getBitmap(m_filepath);
                m_selectedPhotoImageView.setImageBitmap(m_selectedPhoto);
            }
        }

        // The base class flag is cleared before super.onResume runs.
        super.isBackgrounded = false;
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        m_locationChipView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    ///////////////////////////////////////////////////////////
    //
    // onScreen buttons
    //
    ///////////////////////////////////////////////////////////

    public void onTapBack(View view) {
        this.finish();
    }

    public void onTapShare(View view) {

        // Without login data the tap does nothing and shows no message.
        if (AppCache.getInstance().getLoginData() == null) {
            return;
        }

        // If the headline view is missing, headline stays null and the check below blocks the
        // upload.
        String headline = null;
        if (this.headlineTextView != null) {
            headline = headlineTextView.getText().toString();
        }
        String message = m_messageTextView.getTextWithParsedUsers();

        // The thumbnail rectangle comes from the intent as is and is passed on to the upload, null
        // or not.
        final Rect thumb = getIntent().getParcelableExtra("thumb");

        // Both fields need non-whitespace text; for example a headline of "   " trims to length 0
        // and the tap silently does nothing.
        if (headline != null && headline.trim().length() > 0 && message != null && message.trim().length() > 0) {
            final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.sending_article), true);

            dialog.show();

            // The image path goes up as the main file even in video mode; the video travels in its
            // own argument.
            File file = new File(m_filepath);

            // Arguments in order: headline, message, location name or null, category id as text,
            // image file, thumb rect, video file (may be null), callback.
            BeemTemplate.getInstance().addCommunityArticle(
                    headline,
                    message,
                    m_selectedLocation != null ? m_selectedLocation.getName() : null,
                    m_selectedCategory.getCategoryId().toString(),
                    file,
                    thumb,
                    m_selectedVideo,
                    new ReturnBlock() {
                        @Override
                        public void success(Object result) {
                            // The reply can arrive after the activity has closed, so dialogs are
                            // shown only while it is still alive.
                            if (!isFinishing() && !isDestroyed()) {
                                AppLogger.log_d(result);
                                dialog.dismiss();
                                // Results that are not a Map, or are a Map without "error", take
                                // the success path below.
                                if (result instanceof Map) {
                                    Map map = (Map) result;
                                    // A map with "error" is a server-side failure. Its value must
                                    // equal an UPLOAD_ERROR name exactly. An unknown key makes
                                    // valueOf throw, which is recorded, and the user sees the
                                    // server error message.
                                    if (map.containsKey("error")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ComposePostActivity.this);
                                        String error_key = (String) map.get("error");
                                        try {
                                            // For example, an "UPLOAD_ERR_PARTIAL" reply shows
                                            // that key as the title and the
                                            // error_posting_file_failed text as the message.
                                            UPLOAD_ERROR ue = UPLOAD_ERROR.valueOf(error_key);
                                            builder.setTitle(error_key);
                                            builder.setMessage(ue.local_message());
                                            builder.setPositiveButton(R.string.ok, null);
                                            builder.create().show();
                                        } catch (Exception e) {
                                            FirebaseCrashlytics.getInstance().recordException(e);
                                            builder.setTitle(error_key).setMessage(R.string.error_posting_file_server_error)
                                                    .setPositiveButton(R.string.ok, null).create().show();
                                        }
                                        // Returning here skips the success dialog, so the user
                                        // stays on the compose screen to try again.
                                        return;
                                    }
                                }
                                final Context context = ComposePostActivity.this;
                                AlertDialog.Builder builder = new AlertDialog.Builder(ComposePostActivity.this);
                                // Moderated channels get the moderation_notice_success text;
                                // others get message_sent_to formatted with the channel name.
                                if (m_selectedCategory.getModerated()) {
                                    builder.setMessage(getStringByString("moderation_notice_success"));
                                } else {
                                    String format = context.getString(R.string.message_sent_to);
                                    builder.setMessage(String.format(format, m_selectedCategory.getCategoryName()));
                                }
                                builder.setTitle("");
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                        // The OK tap can come after the activity has closed, so it
                                        // is checked again before navigating.
                                        if (!isFinishing() && !isDestroyed()) {
                                            Intent i = new Intent(ComposePostActivity.this, MainActivity.class);
                                            // CLEAR_TOP returns to an existing MainActivity in the
                                            // task and closes the activities above it.
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(i);
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        }

                        @Override
                        public void failure(Error error) {
                            // Only a non-null error closes the progress dialog and shows the
                            // message.
                            if (error != null) {
                                dialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ComposePostActivity.this);
                                builder.setTitle("Error");
                                builder.setMessage(error.getMessage());

                                builder.setPositiveButton(R.string.ok, null);
                                builder.create().show();
                            }
                        }
                    });
        }
    }

    public void onTapPickedPhoto(View view) {

    }

    ///////////////////////////////////////////////////////////
    //
    // Channel chips
    //
    ///////////////////////////////////////////////////////////

    void setupChannelChips() {

        // Feedback mode preselects the feedback channel, so sharing skips the picker unless the
        // user picks another channel.
        if (m_isGivingFeedback) {
            m_selectedCategory = ChannelManager.getInstance().getFeedbackChannel();
        }

        final List<Channel> postChannels = ChannelManager.getInstance().getPostChannels();

        // choices runs in parallel with postChannels: picker value i shows the name of
        // postChannels.get(i).
        final String[] choices = new String[postChannels.size()];
        for (int i = 0; i < postChannels.size(); i++) {
            choices[i] = postChannels.get(i).getCategoryName();
        }

        // Capture the chosen category
        m_channel_picker.setWrapSelectorWheel(false);
        m_channel_picker.setMinValue(0);
        m_channel_picker.setMaxValue(postChannels.size()-1);
        m_channel_picker.setDisplayedValues(choices);
        setNumberPickerDivider(m_channel_picker);

        // Opening the picker does not change the selection; only Set does.
        m_button_show_channel_picker.setOnClickListener(view -> showChannelPicker());

        m_button_set.setOnClickListener(view -> {
            // The value is read only when Set is tapped, so scrolling the wheel alone changes
            // nothing.
            m_selectedCategory = postChannels.get(m_channel_picker.getValue());
            m_button_show_channel_picker.setText(m_selectedCategory.getCategoryName());
            hideChannelPicker();
        });

        // Tapping the backdrop closes the picker and keeps the previous selection.
        m_channel_picker_blackout.setOnClickListener(view -> hideChannelPicker());
    }

    private void showChannelPicker() {
        // The keyboard is hidden first so it does not cover the picker bubble.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(m_messageTextView.getWindowToken(),0);
        m_channel_picker_blackout.setVisibility(View.VISIBLE);
        m_channel_picker_bubble.setVisibility(View.VISIBLE);
    }

    private void hideChannelPicker() {
        m_channel_picker_blackout.setVisibility(View.GONE);
        m_channel_picker_bubble.setVisibility(View.GONE);
    }

    // Thins the picker's selection divider through reflection
    private void setNumberPickerDivider(NumberPicker picker) {
        // The field is found by name among NumberPicker's declared fields; if no field has that
        // name, the loop ends and the divider is left unchanged.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 1);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the first field with the matching name.
                break;
            }
        }
    }

    ///////////////////////////////////////////////////////////
    //
    // Handle click behaviour for the Location chips.
    // User may create a message related to a specific LocationChipView
    //
    ///////////////////////////////////////////////////////////

    void setupLocationChips() {
        // Single selection with deselection allowed means at most one venue is highlighted at a
        // time.
        m_locationChipView.setChipBackgroundColorSelected(AppSettings.getSentimentPositiveColor());
        m_locationChipView.setSingleSelection(true);
        m_locationChipView.setCanDeselect(true);
        m_locationChipView.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                // Every tap stores the tapped chip, which this view is expected to supply as a
                // Venue.
                m_selectedLocation = (Venue) chip;
            }
        });
    }

    ///////////////////////////////////////////////////////////
    //
    // Handle click behaviour for the Hashtag chips.
    // The user may append hastags to their text.
    //
    ///////////////////////////////////////////////////////////

    void setupHashtagChips() {
        // Before any typing the row holds only the "+" chip.
        List<Chip> list = new ArrayList<>();
        list.add(new Addtag());

        m_hashtagChipView.setChipList(list);

        m_messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                List<Chip> list = new ArrayList<>();

                // Matches a '#' or fullwidth '＃' at the start or after a non-word character,
                // followed by word characters with at least one letter; for "hi #tag1 #123 a#b"
                // only "tag1" is found, since "123" has no letter and "a#b" follows a word
                // character.
                Pattern p = Pattern.compile("(^|\\W)(#|\uFF03)(\\w*\\p{L}\\w*)");
                Matcher m = p.matcher(editable);
                while (m.find()) {
                    // Group 3 is the tag without its hash sign, which is the text the chip shows.
                    CharSequence tag = editable.subSequence(m.start(3), m.end(3));
                    list.add(new Hashtag(tag));
                }

                // Append the 'add' chip button
                list.add(new Addtag());
                // Any text change leaves delete mode: the default chip layout is restored and the
                // tag flag cleared.
                if (m_hashtagChipView.getTag() != null) {
                    m_hashtagChipView.setChipLayoutRes(0);
                    m_hashtagChipView.setTag(null);
                }

                // The whole chip list is rebuilt on each edit, so the chips always follow the
                // hashtags currently in the message.
                m_hashtagChipView.setChipList(list);
            }
        });

        m_hashtagChipView.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {

                if (chip instanceof Hashtag) {

                    // The first tap on a hashtag only switches all chips to the close layout; a
                    // tap while in that mode removes the chip.
                    if (m_hashtagChipView.getTag() == null) {
                        m_hashtagChipView.setChipLayoutRes(R.layout.chip_close);
                        m_hashtagChipView.getAdapter().notifyUpdate();
                        m_hashtagChipView.setTag(1);
                    } else {
                        // Remove the chip
                        m_hashtagChipView.remove(chip);

                        // Removed from message itself
                        Hashtag hashtag = (Hashtag) chip; // Cast it for ease of use
                        // The tag is also removed from the message text itself, not only from the
                        // chip row.
                        m_messageTextView.removeHashtag(hashtag.tag);
                    }


                } else if (chip instanceof Addtag) {
                    requestNewHashtag();
                }
            }
        });
    }

    /**
     * Chip for one hashtag found in the message; it keeps the tag text without the hash sign.
     */
    private class Hashtag implements Chip {

        private CharSequence tag;

        Hashtag(CharSequence tag) {
            this.tag = tag;
        }

        @Override
        public String getText() {
            return tag.toString();
        }
    }

    /**
     * Chip that opens the add-hashtag dialog; the list rebuild always puts it last.
     */
    private class Addtag implements Chip {

        @Override
        public String getText() {
            return "+";
        }
    }

    void requestNewHashtag() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Everything except ASCII letters, digits and underscore is stripped, so "my tag!"
                // becomes "mytag" and is appended as " #mytag"; empty input appends a bare " #",
                // which the chip pattern ignores.
                String hashtag = input.getText().toString().replaceAll("[^A-Za-z0-9_]", "");
                // Appending fires the message watchers, so the chip row is rebuilt and, while
                // mirroring is on, the headline is updated too.
                m_messageTextView.append(" #" + hashtag);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public void setupTapListners() {

        topbarBackButton = findViewById(R.id.topbarBackButton);
        // Each top bar view is optional; a layout without it simply gets no listener.
        if (topbarBackButton != null) {
            topbarBackButton.setTypeface(BeemFont.INSTANCE.fontello());
            topbarBackButton.setOnClickListener(view -> onTapBack(topbarBackButton));
        }

        topbarShareButton = findViewById(R.id.topbarShareButton);
        if (topbarShareButton != null) {
            topbarShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share runs in order: no channel opens the picker, a moderated channel with
                    // the warning enabled shows the warning, and otherwise the upload starts.
                    if (m_selectedCategory == null) {
                        showChannelPicker();
                    } else if (m_selectedCategory.getModerated() && AppSettings.shouldShowModerationWarning()) {
                        showModerationWarning();
                    } else {
                        onTapShare(topbarShareButton);
                    }
                }
            });
        }

        final View selectedThings = findViewById(R.id.selectedThings);
        if (selectedThings != null) {
            selectedThings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTapPickedPhoto(selectedThings);
                }
            });
        }
    }

    /**
     * Do everything we can to give the user a single step typing experience.
     *
     */
    boolean userHasNotChangedHeadline = true;

    /**
     * The headline copies the message while userHasNotChangedHeadline is true; focusing the
     * headline stops this, and emptying both fields turns it back on.
     */
    private void setup_HeadlineIsFirstPartOfMessage_Behaviour() {

        if (headlineTextView != null && m_messageTextView != null) {

            headlineTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Any focus change on the headline, gaining or losing, stops the mirroring.
                    userHasNotChangedHeadline = false;
                }
            });

            m_messageTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    // The check runs both before and after each edit, so clearing both fields
                    // switches mirroring back on for the next keystroke.
                    if (s.length() <= 0 && headlineTextView.getText().length() <= 0) {
                        userHasNotChangedHeadline = true;
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (userHasNotChangedHeadline) {
                        // For example, typing "Hello" into the message of a fresh screen sets the
                        // headline to "Hello".
                        headlineTextView.setText(s.toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (editable.length() <= 0 && headlineTextView.getText().length() <= 0) {
                        userHasNotChangedHeadline = true;
                    }

                }
            });
        }
    }
    private void showModerationWarning() {

        // The layout is looked up by name at runtime; if it is missing, the method returns, so the
        // tap neither warns nor shares.
        int layout = getResources().getIdentifier("dialog_checkbox", "layout", getPackageName());
        if (layout == 0) {
            return;
        }

        View v = View.inflate(this, layout, null);
        // Checking the box stores "do not show", so later shares to moderated channels skip this
        // dialog.
        CheckBox c = (CheckBox) findViewByString("checkbox", v);
        c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setShowModerationWarning(!isChecked);
            }
        });

        String body = getStringByString("moderation_notice_body");
        String link_word = getStringByString("moderation_notice_body_linkword");
        final String link_url = getStringByString("moderation_notice_body_linkurl");
        String title = getStringByString("moderation_notice_title");

        // If any of the four strings is missing, the dialog is not shown and nothing is shared.
        if (body == null || link_word == null || link_url == null || title == null) {
            return;
        }

        // The body is a format string filled with the company name before the link word is
        // searched for.
        body = String.format(body, AppSettings.getCompany().getCompany_name());

        SpannableString spannedBody =  new SpannableString(body);

        // Only the first occurrence of the link word in the formatted body becomes clickable; if
        // it is absent the body stays plain text.
        int linkStart = body.indexOf(link_word);
        if (linkStart >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
                    startActivity(i);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn without underline, in the same positive color used for
                    // selected location chips.
                    ds.setUnderlineText(false);
                    ds.setColor(AppSettings.getSentimentPositiveColor());
                }
            };
            spannedBody.setSpan(clickableSpan, linkStart, linkStart + link_word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(spannedBody);
        builder.setView(v);
        builder.setNegativeButton(R.string.no, null);
        // Yes starts the upload; No just closes the dialog, with no selection changed.
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onTapShare(topbarShareButton);
            }
        });

        AlertDialog alert = builder.show();

        // The message TextView exists only after show, and the span responds to taps only once
        // LinkMovementMethod is set.
        TextView tv = alert.findViewById(android.R.id.message);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Constant names must equal the server's "error" values exactly, because onTapShare resolves
     * them with valueOf; several codes share the same three messages.
     */
    private enum UPLOAD_ERROR {

        UPLOAD_ERR_INI_SIZE(R.string.error_posting_file_too_big),
        UPLOAD_ERR_FORM_SIZE(R.string.error_posting_file_too_big),
        UPLOAD_ERR_PARTIAL(R.string.error_posting_file_failed),
        UPLOAD_ERR_NO_FILE(R.string.error_posting_file_failed),
        UPLOAD_ERR_UNEXPECTED(R.string.error_posting_file_server_error),
        UPLOAD_ERR_NO_TMP_DIR(R.string.error_posting_file_server_error),
        UPLOAD_ERR_CANT_WRITE(R.string.error_posting_file_server_error),
        UPLOAD_ERR_EXTENSION(R.string.error_posting_file_server_error),
        MISSING_CONTENT(R.string.error_posting_file_failed);

        /**
         * String resource id of the message shown for this error.
         */
        private int local_message;

        UPLOAD_ERROR(int res_id) {
            local_message = res_id;
        }

        public int local_message() {
            return local_message;
        }
    }
}
