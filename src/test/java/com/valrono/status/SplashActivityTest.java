/*
 * Covers what splash does at start against the server. It fetches the three ad unit ids into
 * static fields on `SplashActivity`. It registers this install's push id, which the server keys by
 * ANDROID_ID. It asks for storage permission and opens `MainActivity` only when granted. It
 * reports a refused registration or no network in a Snackbar. `mBannerId` is static and shared by
 * every test; `TestSupport` resets it before each one, and a test clears it when it needs to see
 * splash write the fetched value.
 */
package com.valrono.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.valrono.status.category.LibraryFragment;
import com.valrono.status.category.MainActivity;
import com.valrono.status.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends TestSupport {

    @Test
    public void startTakesTheAdIdsAndRegistersThisInstallsPushId() {
        // Cleared so the wait for the ad ids below passes only once splash has written the value
        // it fetched, not the value left by setup.
        SplashActivity.mBannerId = "";
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil("the registration", () -> mServer.registrations.containsKey(DEVICE_ID));

        // The push id splash saved locally, or "" when nothing was saved, which the next assertion
        // rejects.
        String pushId = SharedPrefUtils.getString(mApp, "register_id", "register_fid", "");
        assertFalse(pushId.isEmpty());
        // The id the server received for this device must be the same one saved on the device.
        assertEquals(pushId, mServer.registrations.get(DEVICE_ID));
        waitUntil("the ad ids", () -> "stub-banner-unit".equals(SplashActivity.mBannerId));
        assertEquals("stub-interstitial-unit", SplashActivity.mInterstitialId);
        assertEquals("stub-video-unit", SplashActivity.mVideoId);
    }

    @Test
    public void theBannerIdIsWhatTheLibraryShowsAndAnEmptyOneHidesIt() {
        // The same check runs twice, each time with a fresh `MainActivity`: once with a banner id
        // and once with an empty one.
        for (String bannerId : new String[]{"stub-banner-unit", ""}) {
            SplashActivity.mBannerId = bannerId;
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((ViewPager) main.findViewById(R.id.aMain_viewPager)).setCurrentItem(2);
            // 100 ms of looper time lets the pager create the Library page's fragment and view.
            idle(100);
            ViewGroup adContainer = null;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof LibraryFragment) {
                    adContainer = fragment.getView().findViewById(R.id.adMobView);
                }
            }
            if (bannerId.isEmpty()) {
                // An empty id must leave the ad container with no children at all, not an `AdView`
                // that has no unit.
                assertEquals(0, adContainer.getChildCount());
            } else {
                // With an id, the container's first child is an `AdView` carrying exactly that
                // unit id.
                assertEquals(bannerId, ((AdView) adContainer.getChildAt(0)).getAdUnitId());
            }
        }
    }

    @Test
    public void withoutStoragePermissionItAsksAndOpensMainOnlyWhenGranted() {
        // No permission is granted here, so splash requests it during setup.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Cleared so the assertions below see only activities started in response to the
        // permission results.
        shadowOf(mApp).clearNextStartedActivities();

        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(mApp.getString(R.string.enable_permission), ShadowToast.getTextOfLatestToast());
        idle(2000);
        // After a denial, nothing is started even after 2 s of looper time, and splash stays open
        // so the user can be asked again.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant result alone starts `MainActivity` at once and finishes splash.
        assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedRegistrationShowsTheMessageAndRetryRegistersAgain() {
        SplashActivity.mBannerId = "";
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Both conditions are waited for, so the first registration has settled before the server
        // is switched to refusing.
        waitUntil("the ad ids and the registration", () -> "stub-banner-unit".equals(SplashActivity.mBannerId)
                && mServer.registrations.containsKey(DEVICE_ID));
        // Cleared so that the emptiness checked after the refusal proves the refused attempt
        // stored nothing.
        mServer.registrations.clear();
        // Coming back registers again, now refused.
        mServer.failWith = "Server is busy";
        controller.pause().resume();
        // The Snackbar shows the server's own refusal message, not a fixed string.
        waitUntil("the error message", () -> "Server is busy".equals(snackbarText(splash)));
        assertTrue(mServer.registrations.isEmpty());

        mServer.failWith = null;
        // The action button of the design library's Snackbar is the retry; once the server accepts
        // again, the registration must arrive.
        splash.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitUntil("the registration", () -> mServer.registrations.containsKey(DEVICE_ID));
    }

    @Test
    public void offlineItSaysSo() {
        // Going offline before setup makes splash's very first check find no network.
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the offline message", () -> mApp.getString(R.string.error_network_no_internet).equals(snackbarText(splash)));
    }
}
