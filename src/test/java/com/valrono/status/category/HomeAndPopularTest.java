/*
 * Drives `MainActivity`'s Home and Popular lists against a server holding 48 videos that arrive in
 * pages of 10. `startHome` stores the controller and activity in the fields; `fragment` finds a
 * tab's fragment by class. Rows are bound straight through the adapter, and pull to refresh calls
 * the hidden listener. `scrollToTheEnd` keeps scrolling to the last row and waits for each loading
 * footer to resolve, counting the footers. The tests cover ordering, footers, banner rows, sort
 * and refresh, offline and refused answers, replies that arrive after a view is gone, the
 * go-to-top button, and tapping a row.
 */
package com.valrono.status.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.valrono.status.R;
import com.valrono.status.SplashActivity;
import com.valrono.status.TestSupport;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.stubserver.StubServer;
import com.valrono.status.utils.SharedPrefUtils;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.ErrorView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPopularTest extends TestSupport {

    /**
     * Set only by `startHome`; tests that build `MainActivity` directly leave it null and must not
     * use it.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;

    /**
     * Returns the first fragment of that class held by the activity's support `FragmentManager`;
     * when there is none, the `AssertionError` fails the test.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private HomeFragment startHome() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        HomeFragment home = fragment(HomeFragment.class);
        // The first page is 10 videos, so a size of 10 means that page has arrived and no footer
        // is present.
        waitUntil("Home's first page", () -> home.mVideoModelsList.size() == 10);
        return home;
    }

    private static List<Integer> ids(List<VideoResponse.VideoModel> videos) {
        List<Integer> ids = new ArrayList<>();
        for (VideoResponse.VideoModel video : videos) {
            ids.add(video.getVId());
        }
        return ids;
    }

    /**
     * Binding a fresh holder lets any position be checked wherever the list is scrolled, and it
     * reads the current state, such as `mBannerId`, at bind time.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void assertMostViewedFirst(List<VideoResponse.VideoModel> videos) {
        for (int i = 1; i < videos.size(); i++) {
            // View counts are strings parsed as long, and each must be strictly greater than the
            // next: "120" followed by "120" fails.
            assertTrue(Long.parseLong(videos.get(i - 1).getVView()) > Long.parseLong(videos.get(i).getVView()));
        }
    }

    private void sortByMostViewed() {
        shadowOf(mMain).clickMenuItem(R.id.main_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the dialog's second item at position 1, which must be saved as 2 under
        // "select_sort"; the default of 1 makes an unsaved choice fail.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(2, SharedPrefUtils.getInt(mApp, "video_details", "select_sort", 1));
    }

    /** Calls the refresh listener of that SwipeRefreshLayout, as a pull would. */
    private void pullToRefresh(int id) throws Exception {
        // `SwipeRefreshLayout` keeps its listener in the private field `mListener`; reading it by
        // reflection and calling `onRefresh` skips the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(mMain.findViewById(id))).onRefresh();
    }

    /** Scrolls to the end until no further page comes; returns how many footers were shown. */
    private static int scrollToTheEnd(RecyclerView list, List<VideoResponse.VideoModel> videos) {
        // An array, because the anonymous observer must increment a value captured from this
        // method.
        final int[] footers = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An insert whose first item has view type 1 is a loading footer, so each footer
                // appended adds one.
                footers[0] += list.getAdapter().getItemViewType(positionStart) == 1 ? 1 : 0;
            }
        });
        // `size` starts at -1, so the body runs at least once; the loop ends after a pass that
        // left the list size unchanged.
        for (int size = -1; size != videos.size(); ) {
            size = videos.size();
            list.scrollToPosition(size - 1);
            idle(100);
            final int before = size;
            // Waits while a lone footer sits at the end. For example, at 10 videos a footer makes
            // the size 11 with `TYPE_LOAD` at index 10, so the wait continues; when the page
            // replaces it, the size is 20. At the end, no footer is added, so the size stays 48,
            // not 49, and the wait passes at once.
            waitUntil("the next page or none", () -> videos.size() != before + 1 || videos.get(before).getType() != VideoResponse.VideoModel.TYPE_LOAD);
        }
        return footers[0];
    }

    @Test
    public void homePagesNewestFirstWithAFooterUntilItHoldsTheCount() {
        HomeFragment home = startHome();
        RecyclerView list = mMain.findViewById(R.id.aVideoList_rvVideoList);
        int footers = scrollToTheEnd(list, home.mVideoModelsList);

        assertEquals(48, home.mVideoModelsList.size());
        // The pages end at 10, 20, 30, 40 and 48 videos, so after the first page four more loads
        // each showed one footer.
        assertEquals(4, footers);
        List<Integer> ids = ids(home.mVideoModelsList);
        for (int i = 0; i < ids.size(); i++) {
            // Newest first over all pages: position i holds video 48 - i.
            assertEquals(48 - i, (int) ids.get(i));
        }
        int videoOfTheDay = ids.indexOf(21);
        // Only video 21's row shows the video of the day label; the row right after it must hide
        // it.
        assertEquals(View.VISIBLE, row(list, videoOfTheDay).findViewById(R.id.iVideo_lblVideoOfTheDay).getVisibility());
        assertEquals(View.GONE, row(list, videoOfTheDay + 1).findViewById(R.id.iVideo_lblVideoOfTheDay).getVisibility());
        assertEquals("Hindi", ((TextView) row(list, 0).findViewById(R.id.iVideo_txtLanguageTitle)).getText().toString());
    }

    @Test
    public void everyFourthRowCarriesTheBannerUnlessItsIdIsEmpty() {
        startHome();
        RecyclerView list = mMain.findViewById(R.id.aVideoList_rvVideoList);
        View fourth = row(list, 3);
        // Position 3, the fourth row, shows the ad card with a banner from the current id;
        // position 2 does not.
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.ad_card_view).getVisibility());
        AdView banner = (AdView) ((android.view.ViewGroup) fourth.findViewById(R.id.adMobView)).getChildAt(0);
        assertEquals("stub-banner-unit", banner.getAdUnitId());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ad_card_view).getVisibility());

        // `mBannerId` is read at bind time, so rebinding the same row after clearing it must hide
        // the card.
        SplashActivity.mBannerId = "";
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.ad_card_view).getVisibility());
    }

    @Test
    public void sortingByMostViewedIsSavedAndReloadsHomeInThatOrder() {
        HomeFragment home = startHome();
        sortByMostViewed();
        // The reload after sorting is recognised by a fresh first page whose top video is no
        // longer the newest, 48.
        waitUntil("the most viewed first", () -> home.mVideoModelsList.size() == 10 && home.mVideoModelsList.get(0).getVId() != 48);
        RecyclerView list = mMain.findViewById(R.id.aVideoList_rvVideoList);
        scrollToTheEnd(list, home.mVideoModelsList);
        assertMostViewedFirst(home.mVideoModelsList);
    }

    @Test
    public void sortingOfflineOnTheLibraryTabIsReadByHomeWhenItComesBack() {
        HomeFragment home = startHome();
        ViewPager pager = mMain.findViewById(R.id.aMain_viewPager);
        pager.setCurrentItem(2, false);
        idle(100);
        // On the Library page, Home's view has been destroyed, so a sort made there can reach Home
        // only when its view is rebuilt.
        assertNull(home.getView());
        setOnline(false);
        // Offline, the sort choice must still be saved; `sortByMostViewed` checks the stored
        // value.
        sortByMostViewed();

        setOnline(true);
        pager.setCurrentItem(0, false);
        // Coming back to Home rebuilds its view, which reads the saved sort and loads its first
        // page most viewed first.
        waitUntil("Home's first page again", () -> home.getView() != null && home.mVideoModelsList.size() == 10
                && home.mVideoModelsList.get(0).getVId() != 48);
        assertMostViewedFirst(home.mVideoModelsList);
    }

    @Test
    public void refreshReloadsFromTheFirstPage() throws Exception {
        HomeFragment home = startHome();
        RecyclerView list = mMain.findViewById(R.id.aVideoList_rvVideoList);
        // Position 9 is the first page's last row; reaching it loads the second page, for 20
        // videos.
        list.scrollToPosition(9);
        waitUntil("the second page", () -> home.mVideoModelsList.size() == 20);

        pullToRefresh(R.id.aVideoList_srlVideoView);
        // Refresh discards the loaded pages and starts again from page one: 10 videos, with 48 on
        // top.
        waitUntil("the first page again", () -> home.mVideoModelsList.size() == 10);
        assertEquals(48, home.mVideoModelsList.get(0).getVId());
    }

    @Test
    public void offlineShowsTheErrorViewWhoseRetryLoadsOnceOnline() {
        setOnline(false);
        // Offline before setup, so Home's very first load fails into the error view; `mController`
        // stays unset in this test.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(HomeFragment.class);
        ErrorView error = mMain.findViewById(R.id.fHome_rlMainView).findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Child 1 of the `ErrorView` is its title, which shows the no-internet message.
        assertEquals(mApp.getString(R.string.error_network_no_internet), ((TextView) error.getChildAt(1)).getText().toString());

        // Child 3 is the retry button; tapped while still offline, it must leave the error shown.
        error.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        setOnline(true);
        error.getChildAt(3).performClick();
        waitUntil("the first page", () -> home.mVideoModelsList.size() == 10);
        // Once online, a retry loads the first page and hides the error view with `GONE`.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aRefusedAnswerSaysSomethingWentWrong() {
        // With `failWith` set, the server refuses every request, and the app reports it with a
        // generic toast rather than the server's text.
        mServer.failWith = "Database down";
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the toast", () -> mApp.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scrolls to the next page while the server refuses it, then asks for it again once it answers. */
    private void aRefusedPageIsAskedForAgain(RecyclerView list, List<VideoResponse.VideoModel> videos) {
        mServer.failWith = "Database down";
        // The count is taken before scrolling, so the wait below passes only on a toast shown
        // after it.
        int toasts = ShadowToast.shownToastCount();
        list.scrollToPosition(9);
        waitUntil("the refusal", () -> ShadowToast.shownToastCount() > toasts);
        mServer.failWith = null;
        // Inside the condition, the list keeps scrolling away and back to the end to trigger the
        // load again, until the second page brings 20 videos.
        waitUntil("the second page", () -> {
            list.scrollToPosition(0);
            idle(50);
            list.scrollToPosition(videos.size() - 1);
            return videos.size() == 20;
        });
    }

    @Test
    public void aRefusedLaterPageIsAskedForAgainByHomeAndPopular() {
        HomeFragment home = startHome();
        PopularFragment popular = fragment(PopularFragment.class);
        waitUntil("Popular's first page", () -> popular.mVideoModelsList.size() == 10);
        aRefusedPageIsAskedForAgain(mMain.findViewById(R.id.aVideoList_rvVideoList), home.mVideoModelsList);
        // The same refusal and retry must work for Popular's own list and video list as well as
        // Home's.
        aRefusedPageIsAskedForAgain(mMain.findViewById(R.id.fPopular_rvPopularList), popular.mVideoModelsList);
    }

    private void waitForTheReplies() {
        // The app's shared OkHttp dispatcher runs every call; with none running or queued, all
        // replies are in, and the idle lets their callbacks posted to the main looper run.
        Dispatcher dispatcher = TheVideoStatusApp.getAppInstance().getOkHttpClient().dispatcher();
        waitUntil("the replies", () -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        idle(100);
    }

    @Test
    public void anEmptyReplyAfterLeavingHomeOrPopularIsDropped() throws Exception {
        HomeFragment home = startHome();
        PopularFragment popular = fragment(PopularFragment.class);
        waitUntil("Popular's first page", () -> popular.mVideoModelsList.size() == 10);
        // Clears the server's private video list by reflection, so every later reply is empty.
        Field videos = StubServer.class.getDeclaredField("mVideos");
        videos.setAccessible(true);
        ((List<?>) videos.get(mServer)).clear();

        sortByMostViewed();
        ((ViewPager) mMain.findViewById(R.id.aMain_viewPager)).setCurrentItem(2, false);
        assertNull(home.getView());
        waitForTheReplies();

        pullToRefresh(R.id.fPopular_srlPopularView);
        // Destroying the activity leaves Popular's refresh reply arriving after its view is gone;
        // the test passes if these late empty replies are handled without an exception.
        mController.pause().stop().destroy();
        assertNull(popular.getView());
        waitForTheReplies();
    }

    @Test
    public void goToTopHidesGoingDownShowsGoingUpAndScrollsToTheFirstRow() {
        startHome();
        RecyclerView list = mMain.findViewById(R.id.aVideoList_rvVideoList);
        FloatingActionButton fab = mMain.findViewById(R.id.aVideoList_fabHideShow);
        list.scrollBy(0, 400);
        idle(500);
        // After scrolling 400 px down and 500 ms for the animation, the button must not be
        // `VISIBLE`; either `INVISIBLE` or `GONE` passes.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        list.scrollBy(0, -100);
        idle(500);
        // A scroll of 100 px back up must show the button again.
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        // The click must bring the list back until row 0 is the first fully visible row.
        waitUntil("the first row", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0);
    }

    @Test
    public void aTappedRowOpensItsDetailsAndShowsTheViewsItReturns() {
        HomeFragment home = startHome();
        RecyclerView list = mMain.findViewById(R.id.aVideoList_rvVideoList);
        waitUntil("row 1", () -> list.findViewHolderForAdapterPosition(1) != null);
        // The click goes to the row's inner frame view, which opens the details screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iVideo_flItemClicked).performClick();

        Intent details = shadowOf(mMain).getNextStartedActivityForResult().intent;
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 holds video 47 in newest first order (48 - 1), and its position is passed along as
        // `VIDEO_POSITION`.
        assertEquals(47, ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVId());
        assertEquals(1, details.getIntExtra("VIDEO_POSITION", -1));

        // The result names row 1 under "POS" and carries its new view count as the string "9999"
        // under "VIDEOPOS".
        shadowOf(mMain).receiveResult(details, Activity.RESULT_OK, new Intent().putExtra("POS", 1).putExtra("VIDEOPOS", "9999"));
        idle(100);
        TextView line = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iVideo_txtCategoryAndViewCount);
        // Only that row's second line changes: it must now end with the returned count.
        assertTrue(line.getText().toString(), line.getText().toString().endsWith(" • 9999 views"));
    }

    @Test
    public void popularListsTheMostViewedFirstAndPagesOn() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopularFragment popular = fragment(PopularFragment.class);
        // Popular loads its own first page of 10, without Home having to finish first.
        waitUntil("Popular's first page", () -> popular.mVideoModelsList.size() == 10);
        scrollToTheEnd(mMain.findViewById(R.id.fPopular_rvPopularList), popular.mVideoModelsList);
        assertEquals(48, popular.mVideoModelsList.size());
        // All 48 videos must arrive, with view counts strictly falling across every page.
        assertMostViewedFirst(popular.mVideoModelsList);
    }
}
