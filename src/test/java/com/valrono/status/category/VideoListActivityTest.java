/*
 * Drives the video list screen under Robolectric: a menu pick on MainActivity opens a list dialog,
 * the chosen entry starts VideoListActivity, and the tests poll until its pages load. pick and
 * listAll split that path so each test can start from either a category or a language. The later
 * tests cover a row tap that opens details for a result, how the list applies the result handed
 * back, the empty and offline error views, and the offline menu.
 */
package com.valrono.status.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrono.status.R;
import com.valrono.status.TestSupport;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.ErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest extends TestSupport {

    /** Picks the item at that index of the Category or Language list; returns the intent it opens. */
    private Intent pick(int menuItem, int index, String expectedName) {
        // The dialog is polled for rather than read right after the menu click. Checking the
        // entry's name at the index keeps a shifted list order from sending the test down the
        // wrong category or language.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        waitUntil("the list dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(expectedName, dialog.getListView().getAdapter().getItem(index).toString());
        // No row view is passed; the position and the id both carry the index.
        dialog.getListView().performItemClick(null, index, index);
        // getNextStartedActivity returns the intent the dialog pick started, and the class check
        // confirms it targets the list screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the list and scrolls it to its end. */
    private VideoListActivity listAll(Intent intent, int total) {
        // Pages hold ten videos. Once the first ten arrive, scrolling to the last of them,
        // position 9, asks for the next page, and total is the size after it: 12 for Funny means
        // 10 then 2.
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);
        waitUntil("the first page", () -> activity.mVideoModelsList.size() == 10);
        list.scrollToPosition(9);
        waitUntil("the second page", () -> activity.mVideoModelsList.size() == total);
        return activity;
    }

    @Test
    public void aPickedCategoryListsJustItsVideosPageAfterPage() {
        // The action bar title comes from the picked name, and every video on both pages must
        // belong to Funny.
        VideoListActivity activity = listAll(pick(R.id.main_category, 1, "Funny"), 12);
        assertEquals("Funny", activity.getSupportActionBar().getTitle());
        for (VideoResponse.VideoModel video : activity.mVideoModelsList) {
            assertEquals("Funny", video.getVCategory());
        }
    }

    @Test
    public void aPickedLanguageListsJustItsVideosAndTheirRowsOpenDetails() {
        // Punjabi sits at list index 2 but its videos carry language id 3, so the check is on the
        // id and not on the index.
        VideoListActivity activity = listAll(pick(R.id.main_language, 2, "Punjabi"), 16);
        for (VideoResponse.VideoModel video : activity.mVideoModelsList) {
            assertEquals(3, video.getVLanguageId());
        }
        RecyclerView list = activity.findViewById(R.id.aVideoList_rvVideoList);
        // Scrolling back to the top lets row 2 get bound again. The row can be null until layout
        // runs, hence the poll.
        list.scrollToPosition(0);
        waitUntil("row 2", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iVideo_flItemClicked).performClick();
        // The row starts details for a result, so its intent is read from
        // getNextStartedActivityForResult; the extras carry the video and its list position.
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(activity.mVideoModelsList.get(2).getVId(), ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVId());
        assertEquals(2, details.getIntExtra("VIDEO_POSITION", -1));

        // The details result names position 2 under POS and a new view count under VIDEOPOS, and
        // the list writes "777" into that item's view count.
        shadowOf(activity).receiveResult(details, android.app.Activity.RESULT_OK, new Intent().putExtra("POS", 2).putExtra("VIDEOPOS", "777"));
        assertEquals("777", activity.mVideoModelsList.get(2).getVView());
    }

    @Test
    public void aCategoryWithoutVideosSaysSoAndOfflineShowsTheRetryView() {
        // Category 99 has no videos, so the error view shows the empty message. Its child at index
        // 1 is the message text.
        VideoListActivity empty = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("c_id", 99).putExtra("list_title", "None")).setup().get();
        ErrorView error = empty.findViewById(R.id.error_view);
        waitUntil("the empty view", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.no_video_found), ((TextView) error.getChildAt(1)).getText().toString());

        setOnline(false);
        // When offline, the no-internet message is already set once setup returns, so no wait is
        // needed.
        VideoListActivity offline = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("c_id", 1).putExtra("list_title", "Love")).setup().get();
        ErrorView offlineError = offline.findViewById(R.id.error_view);
        assertEquals(offline.getString(R.string.error_network_no_internet), ((TextView) offlineError.getChildAt(1)).getText().toString());
        setOnline(true);
        // Child 3 of the error view is the retry control. It is clicked only after going back
        // online, and the first page of ten must then load.
        offlineError.getChildAt(3).performClick();
        waitUntil("the first page", () -> offline.mVideoModelsList.size() == 10);
    }

    @Test
    public void offlineTheMenuSaysSoAndOpensNothing() {
        // The main screen is built while online and the connection is dropped only afterwards.
        // This shows that the check happens at the menu click: a toast appears and no activity
        // starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        setOnline(false);
        shadowOf(main).clickMenuItem(R.id.main_category);
        assertEquals(main.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
