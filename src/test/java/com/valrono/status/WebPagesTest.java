/*
 * Opens the two web page activities the way a user does: `openFromMenu` clicks a `MainActivity`
 * menu item, checks which activity that starts, and builds it from that same intent. For the
 * privacy page, the test calls the `WebViewClient` callbacks directly to drive the loader, in-app
 * link handling and Back through history. For the more-apps page, it checks the offline error view
 * and its retry, and how a store link leaves for a market app or stays in the `WebView`.
 */
package com.valrono.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrono.status.category.MainActivity;
import com.valrono.status.widget.ErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends TestSupport {

    /**
     * Generic in the activity type, so each test gets the built activity already typed and can
     * look up its views.
     */
    private <T extends Activity> T openFromMenu(int menuItem, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so it sees exactly the extras
        // `MainActivity` put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void privacyPolicyLoadsWithTheLoaderUntilDoneAndBackWalksItsHistory() {
        PrivacyPolicyActivity privacy = openFromMenu(R.id.main_privacy, PrivacyPolicyActivity.class);
        WebView web = privacy.findViewById(R.id.aPrivacy_wvPrivacy);
        View loader = privacy.findViewById(R.id.loader);
        assertEquals("https://videostatus.example", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's `WebView` loads nothing, so page start and finish are simulated by calling
        // the client's callbacks.
        client.onPageStarted(web, "https://videostatus.example", null);
        assertEquals(View.VISIBLE, loader.getVisibility());
        client.onPageFinished(web, "https://videostatus.example");
        assertEquals(View.GONE, loader.getVisibility());

        // Returning true means the client handled the link itself by loading it into the same
        // `WebView`, as the next line checks.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://videostatus.example/terms"));
        assertEquals("https://videostatus.example/terms", shadowOf(web).getLastLoadedUrl());
        // Back is consumed by the page's history rather than closing the activity: it returns
        // true, leaves no further history, and the activity is not finishing.
        assertTrue(privacy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(web.canGoBack());
        assertFalse(privacy.isFinishing());
    }

    @Test
    public void offlineTheErrorViewsRetryLoadsOnceOnline() {
        setOnline(false);
        MoreAppActivity moreApps = openFromMenu(R.id.main_more_app, MoreAppActivity.class);
        WebView web = moreApps.findViewById(R.id.aMore_wvMoreApp);
        ErrorView error = moreApps.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Child 3 is the `ErrorView`'s retry button; while still offline, a tap must leave the
        // error shown.
        error.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());

        setOnline(true);
        error.getChildAt(3).performClick();
        // Once online, the same tap hides the error with `GONE` and loads the store's developer
        // page.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("https://play.google.com/store/apps/developer", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aStoreLinkOpensTheMarketOrLoadsInPlaceWithoutOne() {
        MoreAppActivity moreApps = openFromMenu(R.id.main_more_app, MoreAppActivity.class);
        WebView web = moreApps.findViewById(R.id.aMore_wvMoreApp);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = "https://play.google.com/store/apps/details?id=com.example.game";

        assertTrue(client.shouldOverrideUrlLoading(web, link));
        // When a market app can take it, the link is handled by starting an activity whose data is
        // a market scheme URI with the same id query.
        assertEquals("market://details?id=com.example.game", shadowOf(moreApps).getNextStartedActivity().getDataString());

        // `checkActivities(true)` makes Robolectric fail any start that no activity resolves, so
        // the market intent cannot be started; the client then returns false and lets the
        // `WebView` load the link itself.
        shadowOf(mApp).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}
