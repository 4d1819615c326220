/*
 * Lets the signed-in user edit their profile, filling the fields from the login data held in
 * AppCache and sending the edits back through BeemTemplate. onCreate binds the views first, then
 * sets up the date picker and loads the cached text and avatar, because those steps write into the
 * bound fields. Saving posts six text fields plus any image change. On success it copies each
 * non-null value from the reply into the same cached LoginData before closing. The consent
 * controls either open the data usage document or withdraw consent and log out.
 */
package com.daldanix.beem;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.asynch.tasks.LogoutTask;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.model.darkside.Thumbnail;
import com.daldanix.beem.model.darkside.UpdatedUserProfileData;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.compose.CameraAccess;
import com.daldanix.core.BeemFont;
import com.daldanix.core.views.WebDocumentActivity;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditProfileActivity extends AbstractActivity {

    public final static int PICK_FROM_FILE = 789;
    /**
     * When true, the save request asks the server to drop the profile image instead of uploading
     * one; setupProfileImage resets it to false each time the avatar is reapplied.
     */
    private boolean imageRemoved;
    /**
     * Reference whose file path is uploaded as the new avatar on save; it is ignored while
     * imageRemoved is true.
     */
    private Uri m_croppedPhoto;
    private ShapeableImageView iv_avatar;
    private EditText et_firstName;
    private EditText et_lastName;
    private EditText et_jobTitle;
    private EditText et_sinceDate;
    private EditText et_deparment;
    private EditText et_email;
    private EditText et_phoneNumber;
    private AlertDialog avatarOptionsDialog;
    private DatePickerDialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_v2);

        findViewById(R.id.editProfileGoBackButton).setOnClickListener(this::onTapBack);

        // The save text and its icon are separate views, so both get the same handler.
        findViewById(R.id.editProfileSaveBtn).setOnClickListener(this::onTapUpdate);
        findViewById(R.id.editProfileSaveBtn_icon).setOnClickListener(this::onTapUpdate);

        findViewById(R.id.iv_avatar).setOnClickListener(this::onTapAvatar);
        findViewById(R.id.consent_more).setOnClickListener(this::onTapReadMore);
        findViewById(R.id.consent_out).setOnClickListener(this::onTapOptOut);

        // findViews must run before the setup and load steps below, since they write into the
        // fields it assigns; in any other order they would dereference null views.
        findViews();
        setupDatePicker();
        loadUserData();
        setupProfileImage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTaskOk(Object result) {
        super.onTaskOk(result);
        // Any task result passed through the base handler reapplies the cached avatar, so
        // thumbnails changed by that task are shown.
        setupProfileImage();
    }


    private void findViews() {
        et_firstName = findViewById(R.id.et_firstName);
        et_lastName = findViewById(R.id.et_lastName);
        et_jobTitle = findViewById(R.id.edittext_search);
        et_sinceDate = findViewById(R.id.et_sinceDate);
        et_deparment = findViewById(R.id.et_deparment);
        et_email = findViewById(R.id.et_userEmail);
        et_phoneNumber = findViewById(R.id.et_callMeOn);
        iv_avatar = findViewById(R.id.iv_avatar);
        TextView icon_edit = findViewById(R.id.icon_edit);
        // The edit badge is drawn as a glyph from the fontello icon font, so it needs that
        // typeface to render.
        icon_edit.setTypeface(BeemFont.INSTANCE.fontello());
    }

    private void setupDatePicker() {

        // TYPE_NULL keeps the soft keyboard away, so the field is changed only through the date
        // dialog.
        et_sinceDate.setInputType(InputType.TYPE_NULL);

        // The dialog opens on today's date and is built once, then reused each time the field
        // gains focus.
        final Calendar c = Calendar.getInstance();
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mMonth = c.get(Calendar.MONTH);
        int mYear = c.get(Calendar.YEAR);
        this.datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so March arrives as 2 and is shown as
                        // 3; the resource string sets the order of day, month and year.
                        String displayDate = getString(R.string.job_since_date, dayOfMonth, (monthOfYear + 1), year);
                        et_sinceDate.setText(displayDate);
                        // Dropping focus after a pick or a cancel lets the next tap refocus the
                        // field and reopen the dialog; if the field kept focus, a second tap would
                        // not fire the focus listener.
                        et_sinceDate.clearFocus();
                    }
                }, mYear, mMonth, mDay);

        this.datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                et_sinceDate.clearFocus();
            }
        });

        et_sinceDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    datePickerDialog.show();
                }
            }
        });
    }

    private void loadUserData() {

        final LoginData loginData = AppCache.getInstance().getLoginData();
        // With no cached login data the fields stay empty.
        if (loginData == null)
            return;

        String firstname = loginData.getFirstname();
        et_firstName.setText(firstname);

        String lastname = loginData.getLastname();
        et_lastName.setText(lastname);

        String job_title = loginData.getJob_title();
        et_jobTitle.setText(job_title);

        // Stored as "day,month,year" with zero-based day and month
        String job_title_since_date = loginData.getJob_title_since_date();
        // Example: "4,2,2019" gives day 5 and month 3, shown as "05-03-2019". A value without
        // exactly three parts is shown unchanged. A null value or a non-numeric part throws, is
        // logged, and also leaves the stored string as it was.
        try {
            String[] split = job_title_since_date.split(",");
            if (split.length == 3) {
                String day = "" + (Integer.parseInt(split[0]) + 1);
                String month = "" + (Integer.parseInt(split[1]) + 1);
                job_title_since_date = padLeftZeros(day, 2) + "-" + padLeftZeros(month, 2) + "-" + split[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        et_sinceDate.setText(job_title_since_date);

        String department = loginData.getDepartment();
        et_deparment.setText(department);

        String email = loginData.getEmail();

        // In hot-login mode the email is neither filled in nor editable, and its text colour is
        // forced to white.
        if (AppSettings.isHotlogin()) {
            et_email.setEnabled(false);
            et_email.setTextColor(getResources().getColor(R.color.white));
        } else {
            et_email.setEnabled(true);
            et_email.setText(email);
        }

        String contact_number = loginData.getContact_number();
        et_phoneNumber.setText(contact_number);

    }

    private void setupProfileImage() {

        final LoginData loginData = AppCache.getInstance().getLoginData();
        if (loginData == null)
            return;

        Map<String, Thumbnail> imageData = loginData.getThumbnails();
        // Only the "original" thumbnail is used; without it the view keeps whatever image it
        // already shows.
        if (imageData != null && imageData.containsKey("original")) {
            Thumbnail original = imageData.get("original");
            String url = original.getUrl();
            AppImageFetcher.getInstance().loadIcon(url, iv_avatar);
        }
        imageRemoved = false;
    }

    public void onTapBack(View v) {
        finish();
    }

    public void onTapUpdate(View v) {

        LoginData loginData = AppCache.getInstance().getLoginData();
        if (loginData == null)
            return;

        // The blocker stays up until a callback hides it or the activity finishes.
        showBlocker(R.string.profile_updating);

        // Email is never sent, so it cannot be changed here even when the field is editable.
        HashMap<Object, Object> edited_fields = new HashMap<>();
        edited_fields.put("firstname", et_firstName.getText().toString());
        edited_fields.put("lastname", et_lastName.getText().toString());
        edited_fields.put("job_title", et_jobTitle.getText().toString());
        edited_fields.put("job_title_since_date", et_sinceDate.getText().toString());
        edited_fields.put("department", et_deparment.getText().toString());
        edited_fields.put("contact_number", et_phoneNumber.getText().toString());

        File photo = null;
        // Removal wins when both are set; with neither, photo stays null and no image is sent.
        if (imageRemoved) {
            edited_fields.put("remove_profile_image", "1");
        } else if (m_croppedPhoto != null) {
            // This shared flag is raised as soon as a new photo is attached, before the request is
            // sent.
            com.daldanix.core.MainActivity.UI_NEEDS_UPDATE = true;
            photo = new File(m_croppedPhoto.getPath());
        }

        BeemTemplate.getInstance()
                .updateUserProfile(edited_fields, photo, new ReturnBlock() {
                    @Override
                    public void success(Object result) {

                        // The reply can arrive after the user has left the screen, so a destroyed
                        // or finishing activity is left untouched.
                        if (EditProfileActivity.this.isDestroyed() || EditProfileActivity.this.isFinishing()) {
                            return;
                        }

                        hideBlocker();

                        UpdatedUserProfileData returnedData = (UpdatedUserProfileData) result;
                        // LoginData is read again here, so the merge targets whatever object the
                        // cache holds when the reply arrives.
                        LoginData loginData = AppCache.getInstance().getLoginData();

                        // Each field is copied only when the reply carries it, so a missing value
                        // keeps the cached one.
                        String contact_number = returnedData.getContact_number();
                        if (contact_number != null)
                            loginData.setContact_number(contact_number);

                        String department = returnedData.getDepartment();
                        if (department != null)
                            loginData.setDepartment(department);

                        String firstname = returnedData.getFirstname();
                        if (firstname != null)
                            loginData.setFirstname(firstname);

                        String job_title = returnedData.getJob_title();
                        if (job_title != null)
                            loginData.setJob_title(job_title);

                        // The reply carries no since date, so the one saved is kept.
                        loginData.setJob_title_since_date(et_sinceDate.getText().toString());

                        String lastname = returnedData.getLastname();
                        if (lastname != null)
                            loginData.setLastname(lastname);

                        String location = returnedData.getLocation();
                        if (location != null)
                            loginData.setLocation(location);

                        String skills = returnedData.getSkills();
                        if (skills != null)
                            loginData.setSkills(skills);

                        Map<String, Thumbnail> thumbnails = returnedData.getThumbnails();
                        if (thumbnails != null)
                            loginData.setThumbnails(thumbnails);

                        // The screen closes only after the cache holds the merged values.
                        finish();
                    }

                    @Override
                    public void failure(Error error) {
                        // The base failure handling runs first, then the blocker is lifted so the
                        // user can edit and try again.
                        super.failure(error);
                        hideBlocker();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        // Permission results are also forwarded to CameraAccess so camera permission outcomes
        // reach it.
        CameraAccess.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pads with spaces to the given width, then turns every space into '0'. For example, "7" with
     * length 2 becomes " 7" and then "07". Longer input is not cut, and spaces already inside the
     * input also become zeros.
     */
    public static String padLeftZeros(String inputString, int length) {
        return String.format("%1$" + length + "s", inputString).replace(' ', '0');
    }

    public void onTapOptOut(View view) {
        // Consent is stored as withdrawn locally only after the server accepts the change, and
        // then LogoutTask ends the session.
        BeemTemplate.getInstance().setUserConsent(false, new ReturnBlock() {
            @Override
            public void success(Object result) {
                AppSettings.setConsent(false);
                new LogoutTask(EditProfileActivity.this).execute();
            }
        });
    }

    public void onTapReadMore(View view) {
        // The device's language code is put into the document address, and the PDF opens inside
        // WebDocumentActivity.
        String lang = getResources().getConfiguration().locale.getLanguage();
        String url = "https://api.vendor.example/docs/%s/Data_Usage_Policy.pdf";
        url = String.format(url, lang);
        Intent intent = new Intent(EditProfileActivity.this, WebDocumentActivity.class);
        intent.putExtra("documentUrl", url);
        startActivity(intent);
    }

    public void onTapAvatar(View v) {
    }

}
