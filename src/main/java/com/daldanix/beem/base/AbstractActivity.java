/*
 * Base activity that notices when the app returns from the background, using a static count of
 * started activities. On return it shows a reconnecting blocker and runs the login task again. It
 * sizes the top bar and logo from the screen width and loads the logo bitmap on a background task
 * backed by a URL-keyed cache. onTaskOk and onTaskError share a static attempt counter that allows
 * one automatic relogin before logging out. It also provides dialogs, resource lookup by name,
 * logging and raw JSON loading.
 */
package com.daldanix.beem.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.daldanix.beem.R;
import com.daldanix.beem.asynch.tasks.LoginTask;
import com.daldanix.beem.asynch.tasks.LogoutTask;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.commons.AppLogger;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.connection.Endpoint;
import com.daldanix.beem.model.CachedLogo;
import com.daldanix.beem.model.GetBitmapTaskParam;
import com.daldanix.beem.model.LoginTaskParam;
import com.daldanix.beem.model.RequestResult;
import com.daldanix.beem.model.RequestResultCodeEnum;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.beem.utils.RootUtil;
import com.daldanix.core.json.Text;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class AbstractActivity extends FragmentActivity {

    /**
     * Shared by every instance of every subclass; it goes up in onStart and down in onStop, so
     * zero means no AbstractActivity is currently started.
     */
    private static int sessionDepth = 0;

    /**
     * Set by onStop when sessionDepth reaches zero, and checked and cleared by the next onResume.
     */
    protected boolean isBackgrounded;
    /**
     * Screen width in pixels, filled in onCreate; every top bar and logo size below is a fraction
     * of it, and it stays 0 before onCreate.
     */
    protected int screenWidth;
    protected ImageView topBar;
    /**
     * Static, so one value is shared by all activities through GetCurrentArticleContent and
     * SetCurrentArticleContent.
     */
    static Object currentArticleContent;
    private ImageView logo;
    /**
     * Counts automatic login attempts since the last success; onTaskOk resets it to 0 when it
     * receives LoginData.
     */
    static int AUTO_RELOGIN_ATTEMPT = 0;
    public static boolean NeedsLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A newly created instance must not start a relogin on its first resume.
        isBackgrounded = false;

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        screenWidth = screenSize.x;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppImageFetcher.getInstance().setup(this);

        // Only after a return from the background. Counting the attempt here means a failed result
        // ends the retries: the counter goes from 0 to 1, so onTaskOk without LoginData runs
        // LogoutTask instead of retrying, and onTaskError does nothing.
        if (isBackgrounded) {
            isBackgrounded = false;
            showBlockerWithTimeout(7);
            AUTO_RELOGIN_ATTEMPT++;
            LoginTask.Execute(this);
            logoutIfCertificateIsRequiredButIsNotPresent();
        }

        // Closes the activity whenever RootUtil reports a debugger, on every resume.
        if (RootUtil.hasDebugger()) {
            finish();
        }
    }

    /**
     * Blocks the calling thread on get() until the login task finishes on the thread pool. A null
     * result is reported as NoNetworkConnection whatever code the task returned. Any exception,
     * such as an interrupt or a failure inside the task, is logged and mapped to OtherError.
     */
    protected RequestResult<LoginData> login() {
        LoginTaskParam loginTaskParam = new LoginTaskParam(screenWidth, BeemTemplate.getInstance());
        final LoginTask loginTask = new LoginTask(this);
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginTaskParam);
        try {
            final RequestResult<LoginData> result = loginTask.get();
            if (result.getResult() != null) {
                AppCache.getInstance().setLoginData(result.getResult());
                AppSettings.setUserEmail(result.getResult().getEmail());
                return result;
            } else {
                return new RequestResult<>(RequestResultCodeEnum.NoNetworkConnection);
            }
        } catch (Exception e) {
            Crashlog(e);
            return new RequestResult<>(RequestResultCodeEnum.OtherError);
        }
    }

    protected void setupTopBar() {
        if (topBar != null) {
            return; // Only run once
        }

        // The bar height is the width divided by 5.93, so a 1080 px screen gives 182 px.
        int topBarHeight = (int) (screenWidth / 5.9300);

        topBar = findViewById(R.id.topBar);
        topBar.getLayoutParams().height = topBarHeight;

        logo = findViewById(R.id.topBarLogo);
        // Clears any earlier logo so nothing stale shows while the new bitmap loads.
        logo.setImageBitmap(null);
        logo.invalidate();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logo.getLayoutParams();

        String logoUrl = AppSettings.getLogoImageUrl();
        // With a logo URL, the logo gets a top margin of 1.5625% of the width (1080 gives 16).
        // Without one, the logo view is 10.9375% wide (1080 gives 118) and as tall as the bar.
        if (logoUrl != null && logoUrl.length() > 0) {
            new GetBitmapAsyncTask().execute(new GetBitmapTaskParam(logoUrl));
            topBar.setImageResource(R.drawable.topbarwhite_simple);
            params.setMargins(0, (int) (screenWidth * 0.015625), 0, 0);
        } else {
            topBar.setImageResource(R.drawable.topbarwhite_nologo);
            params.width = (int) (screenWidth * 0.109375);
            params.height = topBarHeight;
        }
    }


    /**
     * Picks a power-of-two sample size by doubling while both scaled dimensions still reach the
     * request. Example: a 2000x400 image with width 317 and height 1 goes 1, 2, 4, 8 and stops at
     * 8, because 2000/8 = 250 < 317. Unknown bounds (0 or -1) leave the scale at 1.
     */
    private Bitmap decode(int reqHeight, int reqWidth, BufferedInputStream data, BitmapFactory.Options opt) throws IOException {
        int scale = 1;
        while (opt.outWidth / scale >= reqWidth && opt.outHeight / scale >= reqHeight) {
            scale *= 2;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = scale;

        final Bitmap result = BitmapFactory.decodeStream(data, null, opts);
        // Closes the stream the caller passed in.
        data.close();
        return result;
    }

    private Bitmap decodeFile(URL url, int width, int height) {
        try {
            // The URL content is fetched twice: the first stream is used up by the bounds-only
            // pass, so a fresh one is needed for the real decode. A non-stream content object
            // fails the cast and throws out of this method.
            InputStream stream = (InputStream) url.getContent();

            BitmapFactory.Options options = getOptions(new BufferedInputStream(stream));
            stream = (InputStream) url.getContent();
            return decode(height, width, new BufferedInputStream(stream), options);
        } catch (IOException e) {
            Crashlog(e);
        }
        return null;
    }


    private BitmapFactory.Options getOptions(BufferedInputStream data) throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes only outWidth and outHeight, without allocating pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(data, null, opt);
        data.close();
        return opt;
    }

    /**
     * Keeps network error dialogs from stacking; only the OK button resets it.
     */
    protected boolean isConnectionErrorDialogShown = false;

    /**
     * title and body are string resource ids.
     */
    private void createErrorDialog(int title, int body) {
        isConnectionErrorDialogShown = true;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(body)
                    .setTitle(title)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            isConnectionErrorDialogShown = false;
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = builder.create();

            // Showing can throw when the window is gone, for example BadTokenException; failures
            // are logged and not rethrown.
            try {
                dialog.show();
            } catch (Exception e) {
                AppLogger.log_d("Error Dialog Fail", e.getMessage());
            } catch (Error e) {
                AppLogger.log_d("Error Dialog Fail", e.getMessage());
            }
        } catch (Exception e) { // Dialog could not be built; ignored.
        }

    }

    public void createNetworkConnectionErrorDialog() {
        if (!isConnectionErrorDialogShown) {
            createErrorDialog(R.string.error_no_internet_title, R.string.error_no_internet_body);
        }

    }

    /**
     * Inner class, so it uses this activity's decodeFile, getScreenWidth and logo view.
     */
    private class GetBitmapAsyncTask extends AsyncTask<GetBitmapTaskParam, Void, RequestResult<Bitmap>> {

        @Override
        protected RequestResult<Bitmap> doInBackground(GetBitmapTaskParam... params) {
            final GetBitmapTaskParam taskParam = params[0];
            RequestResult<Bitmap> requestResult;

            try {
                final URL logoUrl = new URL(taskParam.getImageUrl());

                // The URL object is the cache key.
                CachedLogo cachedLogo = AppCache.getInstance().getCachedLogo(logoUrl);
                Bitmap bitmap;
                if (null == cachedLogo) {
                    // Requests 29.375% of the screen width (317 on 1080 px) and a height of 1, so
                    // only the width limits the sampling.
                    bitmap = decodeFile(logoUrl,
                            (int) (getScreenWidth() * 0.293750),
                            1);

                    // Only successful decodes are cached, so a failed fetch is tried again next
                    // time.
                    if (null != bitmap) {
                        CachedLogo logo = new CachedLogo();
                        logo.setBitmap(bitmap);
                        logo.setImageUrl(logoUrl);
                        AppCache.getInstance().setCachedLogo(logo);
                    }

                } else {
                    bitmap = cachedLogo.getBitmap();
                }
                // Reported as Ok even when the decode gave null, in which case onPostExecute
                // leaves the logo empty.
                requestResult = new RequestResult<>(bitmap, RequestResultCodeEnum.Ok);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                requestResult = new RequestResult<>(RequestResultCodeEnum.OtherError);
            } catch (Exception e) {
                e.printStackTrace();
                requestResult = new RequestResult<>(RequestResultCodeEnum.OtherError);
            }

            return requestResult;
        }

        @Override
        protected void onPostExecute(RequestResult<Bitmap> result) {
            super.onPostExecute(result);
            if (RequestResultCodeEnum.NoNetworkConnection.equals(result.getResultCode())) {
                createNetworkConnectionErrorDialog();
            } else if (RequestResultCodeEnum.Ok.equals(result.getResultCode())) {
                final Bitmap bitmap = result.getResult();
                if (null != bitmap) {

                    // The view is resized only inside a FrameLayout; otherwise the bitmap keeps
                    // the existing view size.
                    if (logo.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                        final int bitmapWidth = bitmap.getWidth();
                        final int bitmapHeight = bitmap.getHeight();

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) logo.getLayoutParams();

                        // Wider logos are bounded by height, narrower ones by width
                        if (1.0f * bitmapWidth / bitmapHeight > 3.481481f) {
                            // 3.481481 is the ratio of the 0.29375 by 0.084375 box, so both
                            // branches give nearly the same box. On 1080 px, a 400x100 bitmap
                            // gives height 91 and width 316, and a 200x100 bitmap gives width 317
                            // and height 91.
                            layoutParams.height = (int) (1.0f * getScreenWidth() * 0.084375f);
                            layoutParams.width = (int) (1.0f * layoutParams.height * 3.481481f);
                        } else {
                            layoutParams.width = (int) (1.0f * getScreenWidth() * 0.293750f);
                            layoutParams.height = (int) (1.0f * layoutParams.width / 3.481481f);
                        }
                    }
                    logo.setImageBitmap(bitmap);
                    logo.invalidate();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When one activity opens another, the new one's onStart runs before the old one's onStop,
        // so the depth goes 1, 2, 1 and never reaches zero during in-app navigation.
        sessionDepth++;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Keeps the depth from going negative if the calls are unbalanced.
        if (sessionDepth > 0)
            sessionDepth--;

        if (sessionDepth == 0) {
            isBackgrounded = true;
            // Removes the blocker when the app leaves the screen.
            hideBlocker();
        }
    }

    /**
     * Backs the isDestroyed override. It is set before super.onDestroy, so showBlocker and
     * hideBlocker already treat the activity as gone during teardown.
     */
    private boolean mDestroyed  = false;

    @Override
    public boolean isDestroyed()
    {
        return mDestroyed;
    }

    @Override
    protected void onDestroy()
    {
        mDestroyed  = true;
        super.onDestroy();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    protected void preventFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Failures of show() are ignored, and the dialog is still set up and returned.
     */
    protected ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
		try {
			progressDialog.show();
		} catch (WindowManager.BadTokenException | Error e) {
		}
		progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_dialog);
        return progressDialog;
    }

    /**
     * Hides the blocker first. A LoginData result resets the counter. Any other result retries
     * once while the counter is 0, and logs out once it is 1 or more.
     */
    public void onTaskOk(Object result) {
        hideBlocker();
        if(result != null && result instanceof LoginData){
            AUTO_RELOGIN_ATTEMPT = 0;
        } else {
            if(AUTO_RELOGIN_ATTEMPT < 1){
                AUTO_RELOGIN_ATTEMPT++;
                showBlocker();
                LoginTask.Execute(this);
            } else {
                new LogoutTask(this).execute();
            }
        }
    }

    /**
     * Retries only while the counter is 0. Otherwise it does nothing and leaves the blocker as it
     * is.
     */
    public void onTaskError(Object result, RequestResultCodeEnum resultCode) {
        if(AUTO_RELOGIN_ATTEMPT < 1){
            AUTO_RELOGIN_ATTEMPT++;
            showBlocker();
            LoginTask.Execute(this);
        }
    }

    /**
     * The single blocker dialog; null means none is showing, which blockerHidden reports.
     */
    ProgressDialog pd;

    public void showBlocker() {
        showBlocker(R.string.reconnecting);
    }

    public void showBlockerWithTimeout(long seconds) {
        showBlocker();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The timeout hides the blocker whether or not login has finished.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideBlocker();
            }
        }, seconds * 1000);
    }

    /**
     * Skipped for a destroyed or finishing activity. While pd is set, later calls do nothing, even
     * with a different message. The dialog is indeterminate and not cancelable.
     */
    public void showBlocker(int message) {
        if (!isDestroyed() && !isFinishing()) {
            if (pd == null) {
				try {
					pd = ProgressDialog.show(this, null, getString(message), true, false);
				} catch (Exception e) {
					AppLogger.log_d("Blocker Dialog", "Error " + e.getMessage());
				}
			}
        }
    }

    public void hideBlocker() {
        // For a destroyed or finishing activity, pd is neither dismissed nor cleared.
        if (!isDestroyed() && !isFinishing()) {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
        }
    }

    public boolean blockerHidden() {
        return pd == null;
    }

    public static Object GetCurrentArticleContent(){
        return currentArticleContent;
    }

    public static void SetCurrentArticleContent(Object content){
        currentArticleContent = content;
    }

    //region Find View
    public <T extends View> T findViewByString(String stringId) {
        // getIdentifier returns 0 when no resource of that name and type exists, and null is
        // returned then. T is unchecked, so a wrong view type fails with ClassCastException where
        // the caller assigns it.
        int viewId = getResources().getIdentifier(stringId, "id", getPackageName());
        if (viewId != 0) {
            return findViewById(viewId);
        } else {
            return null;
        }
    }

    public <T extends View> T findViewByString(String stringId, View parent) {
        int viewId = getResources().getIdentifier(stringId, "id", getPackageName());
        if (viewId != 0) {
            // Searches only inside parent, which must not be null.
            return parent.findViewById(viewId);
        } else {
            return null;
        }
    }

    public String getStringByString(String strId) {
        // Returns null when the name has no string resource.
        int id = getResources().getIdentifier(strId, "string", getPackageName());

        if (id != 0) {
            return getResources().getString(id);
        } else {
            return null;
        }
    }
    //endregion

    //region Crashlog
    public void Crashlog(String msg){
        AppLogger.log_d(msg);
    }

    public void Crashlog(Exception e){
        // Logs the exception with its stack trace under the CrashLog tag.
        AppLogger.log_e("CrashLog", e.getLocalizedMessage(), e);
    }

    public void Crashlog(String type, String msg){
        AppLogger.log_e(type, msg);
    }
    //endregion

    //region JSon
    public String loadJSON(int rawId) {
        String res = null;
        try {
            InputStream stream = getResources().openRawResource(rawId);
            // Relies on available() and a single read() to get the whole resource. The result
            // stays null for an empty resource or on IOException.
            byte[] data = new byte[stream.available()];
            if(stream.read(data) > 0)
                res = new String(data, "UTF-8");
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }
    //endregion

    //region Error Dialog
    public void showError(int message) {
        showError(getString(message));
    }

    public void showError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Shows the message with an empty title and a single OK button.
        builder.setMessage(message)
                .setTitle("")
                .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showAlert(String title, String message, String negativeButtonTitle, DialogInterface.OnClickListener negativeButton, String positiveButtonTitle, DialogInterface.OnClickListener positiveButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Every string is passed through Text.INSTANCE.Get. The "negative" text and listener go in
        // the positive slot, and the "positive" ones in the neutral slot.
        builder.setMessage(Text.INSTANCE.Get(message))
                .setTitle(Text.INSTANCE.Get(title))
                .setPositiveButton(Text.INSTANCE.Get(negativeButtonTitle), negativeButton)
                .setNeutralButton(Text.INSTANCE.Get(positiveButtonTitle), positiveButton);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    //endregion

    private void logoutIfCertificateIsRequiredButIsNotPresent() {
    }

    /**
     * No-op by default, for subclasses to override.
     */
    public void action(String component, String action) {
    }
    /**
     * Empty by default; subclasses override it to handle API results.
     */
    public void onBeemApiResult(Endpoint endpoint, JsonObject results) { }
}
