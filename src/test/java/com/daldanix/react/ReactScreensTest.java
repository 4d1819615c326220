/*
 * Robolectric tests of the React Native screens, run on React classes where no JS executes and a
 * ReactRootView only records its component name, props and instance manager. ReactAvatarActivity
 * is checked for its component and access-token prop, for the avatar pick that closes it, and for
 * forwarding pause, permission results and back. ReactView is hosted by Host as a fragment and
 * checked for the props it builds from a Channel and for replacing and removing its ReactFragment.
 * setUp caches a login that holds only the two tokens the screens pass as props.
 */
package com.daldanix.react;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.channels.Channel;
import com.daldanix.core.MainActivity;
import com.facebook.react.ReactFragment;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest {

    /** Hosts ReactView as the home page's activity (core.MainActivity) does: a back handler for React. */
    public static class Host extends FragmentActivity implements DefaultHardwareBackBtnHandler {
        /**
         * The ReactFragment here casts its activity to DefaultHardwareBackBtnHandler on resume,
         * and the instance manager sends back presses to that handler, so Host finishes as an
         * activity with no JS back handling does.
         */
        @Override
        public void invokeDefaultOnBackPressed() {
            finish();
        }
    }

    @Before
    public void setUp() {
        stubs.keystore.AndroidKeyStoreStub.install();
        // SoLoader looks in the app's native library folder, which a device always gives and Robolectric leaves unset.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "target/native-libs";
        // Only the two tokens are set; accessJWT and refreshJWT become the accessToken and
        // refreshToken props asserted below.
        LoginData login = new LoginData();
        login.accessJWT = "access-jwt";
        login.refreshJWT = "refresh-jwt";
        AppCache.getInstance().setLoginData(login);
    }

    /**
     * Expects the ReactRootView as the first child of the content view; anything else there makes
     * the cast throw ClassCastException.
     */
    private static ReactRootView rootOf(ReactAvatarActivity activity) {
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void avatarScreenStartsScreenAvatarsAndAPickedAvatarClosesIt() {
        // The flag is cleared first, so its being true at the end can only come from the avatar
        // pick.
        MainActivity.UI_NEEDS_UPDATE = false;
        ReactAvatarActivity activity = Robolectric.buildActivity(ReactAvatarActivity.class).setup().get();
        ReactRootView root = rootOf(activity);
        assertEquals("ScreenAvatars", root.getJSModuleName());
        assertEquals("access-jwt", root.getAppProperties().getString("accessToken"));

        // The JS screen reports the chosen avatar through the module ExamplePackage registered.
        root.getReactInstanceManager().getCurrentReactContext().getNativeModule(ExampleModule.class)
                .PickedAvatar("content://media/avatar/3");
        // The pick both finishes the activity and raises MainActivity's UI_NEEDS_UPDATE flag.
        assertTrue(activity.isFinishing());
        assertTrue(MainActivity.UI_NEEDS_UPDATE);
    }

    @Test
    public void avatarScreenForwardsLifecyclePermissionsAndBack() {
        ActivityController<ReactAvatarActivity> controller = Robolectric.buildActivity(ReactAvatarActivity.class).setup();
        ReactAvatarActivity activity = controller.get();
        // setup leaves the activity resumed; pausing it must reach the instance manager, whose
        // onHostPause sets BEFORE_RESUME.
        controller.pause();
        assertEquals(LifecycleState.BEFORE_RESUME, rootOf(activity).getReactInstanceManager().getLifecycleState());

        List<Integer> results = new ArrayList<>();
        // The listener records the first grant result and returns true; request code 7 ties the
        // results below to it.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 7, (code, permissions, grants) -> {
            results.add(grants[0]);
            return true;
        });
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Two results arrive for code 7, granted then denied, yet results holds only the grant, so
        // only the first result reaches the listener.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(PackageManager.PERMISSION_GRANTED), results);

        // The activity is resumed again before the back key, and a down then up KEYCODE_BACK must
        // end with it finishing.
        controller.resume();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reactChannelShowsRNTokenRootWithTheTokensAndChannelId() {
        // Host is set up to resumed first, and commitNow attaches ReactView at once so show can
        // use its views.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ReactView reactView = new ReactView();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reactView).commitNow();
        Channel podcasts = new Channel();
        // Category id 42 is the value expected as the channelId prop; type 3 is only set.
        podcasts.setCategoryId(42);
        podcasts.setType(3);

        reactView.show(podcasts);
        // The main looper is idled so any fragment work that show posted runs before the root is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ReactRootView root = (ReactRootView) reactView.reactLayout.getChildAt(0);
        assertEquals("RNTokenRoot", root.getJSModuleName());
        assertEquals("access-jwt", root.getAppProperties().getString("accessToken"));
        assertEquals("refresh-jwt", root.getAppProperties().getString("refreshToken"));
        assertEquals(42, root.getAppProperties().getInt("channelId"));
        // RESUMED because the host is resumed and ReactFragment calls onHostResume in its own
        // onResume.
        assertEquals(LifecycleState.RESUMED, root.getReactInstanceManager().getLifecycleState());
        assertFalse(host.isFinishing());

        reactView.show(podcasts);   // shown again: the React screen before it goes
        shadowOf(Looper.getMainLooper()).idle();
        // After the second show only one ReactFragment and one root view remain, so the first was
        // replaced rather than stacked.
        assertEquals(1, reactFragments(host));
        assertEquals(1, reactView.reactLayout.getChildCount());
        root = (ReactRootView) reactView.reactLayout.getChildAt(0);
        assertEquals(LifecycleState.RESUMED, root.getReactInstanceManager().getLifecycleState());
        // hide must remove the fragment entirely, leaving none of type ReactFragment.
        reactView.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, reactFragments(host));
    }

    /**
     * Counts the ReactFragment instances among the host's support fragments, whatever their tag or
     * container.
     */
    private static long reactFragments(Host host) {
        return host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ReactFragment).count();
    }
}
