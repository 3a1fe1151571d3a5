/*
 * Exercises VideoDetailsActivity on its own, built from a video model parsed from mServer's JSON.
 * It checks the playback source, the view count the screen posts and hands back as its result, the
 * history record it writes, related videos, reporting, downloading, and the offline and refused
 * cases. open puts the model under a key chosen by the caller, so both pass_video_data and
 * noti_video_data are used, and it always sets VIDEO_POSITION to 4. Outcomes are read through the
 * activity's shadow, DatabaseHelper cursors, files on external storage and mServer's recorded
 * reports.
 */
package com.valrono.status.videodetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.valrono.status.R;
import com.valrono.status.TestSupport;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.dbhelper.DatabaseHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VideoDetailsActivityTest extends TestSupport {

    private VideoResponse.VideoModel video(int id) {
        return new Gson().fromJson(mServer.video(id), VideoResponse.VideoModel.class);
    }

    private VideoDetailsActivity open(String key, int id) {
        // VIDEO_POSITION is 4 so that the result's POS can be checked to echo it back.
        Intent intent = new Intent().putExtra(key, video(id)).putExtra("VIDEO_POSITION", 4);
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    private static String line(Activity activity) {
        return ((TextView) activity.findViewById(R.id.aDetails_txtCategoryAndViewCount)).getText().toString();
    }

    @Test
    public void itPlaysTheVideoCountsTheViewAndHandsTheCountBack() {
        // The count is read before opening, because opening adds a view. If it was 100, the line
        // must read "Funny • 101 views" and mServer must also hold 101.
        long before = Long.parseLong(mServer.video(47).get("view").getAsString());
        VideoDetailsActivity details = open("pass_video_data", 47);
        assertEquals("http://videos.example/public/videos/clip.mp4",
                shadowOf((VideoView) details.findViewById(R.id.aDetails_vvVideo)).getVideoURIString());

        String counted = String.valueOf(before + 1);
        waitUntil("the counted view", () -> line(details).equals("Funny • " + counted + " views"));
        assertEquals(counted, mServer.video(47).get("view").getAsString());
        // The result is RESULT_OK with POS 4 and the new count as a string under VIDEOPOS, the
        // extras the list screen applies to its item.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(4, shadowOf(details).getResultIntent().getIntExtra("POS", -1));
        assertEquals(counted, shadowOf(details).getResultIntent().getStringExtra("VIDEOPOS"));
    }

    @Test
    public void aWatchedVideoMovesToTheTopOfTheHistoryInsteadOfStandingTwice() {
        // Opening 47, then 30, then 47 again leaves two history rows with 47 first: the repeat
        // replaces the older entry rather than adding a third. readVideo turns the current cursor
        // row into a model.
        open("pass_video_data", 47);
        open("noti_video_data", 30);
        open("pass_video_data", 47);
        Cursor history = new DatabaseHelper(mApp).getAllVideo();
        assertEquals(2, history.getCount());
        history.moveToFirst();
        assertEquals(47, DatabaseHelper.readVideo(history).getVId());
        history.moveToNext();
        assertEquals(30, DatabaseHelper.readVideo(history).getVId());
    }

    @Test
    public void itListsRelatedVideosOfItsCategoryWhoseTapOpensThem() {
        // The related list holds ten videos of the same category and never the open video itself.
        // Tapping row 2 opens that related video.
        VideoDetailsActivity details = open("pass_video_data", 47);
        RecyclerView related = details.findViewById(R.id.aDetails_rvRelatedList);
        waitUntil("the related videos", () -> details.mRelatedList.size() == 10);
        for (VideoResponse.VideoModel video : details.mRelatedList) {
            assertEquals("Funny", video.getVCategory());
            assertTrue(video.getVId() != 47);
        }
        tapRow(related, 2);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(details.mRelatedList.get(2).getVId(), ((VideoResponse.VideoModel) next.getSerializableExtra("pass_video_data")).getVId());
    }

    @Test
    public void reportSendsTheVideoAndThisDevice() {
        // A report sends the video id and DEVICE_ID as phone_id, and mServer.reports holds what
        // was sent.
        VideoDetailsActivity details = open("pass_video_data", 12);
        details.findViewById(R.id.aDetails_btnReport).performClick();
        waitUntil("the report toast", () -> details.getString(R.string.report_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, mServer.reports.get(0).get("video_id").getAsInt());
        assertEquals(DEVICE_ID, mServer.reports.get(0).get("phone_id").getAsString());
    }

    @Test
    public void downloadSavesTheFileAndRecordsIt() {
        // The file is saved as the id plus _clip.mp4 under VideoStatus with the expected byte
        // length. One download row is written, with that name in v_file_name.
        VideoDetailsActivity details = open("pass_video_data", 12);
        details.findViewById(R.id.aDetails_btnDownload).performClick();
        waitUntil("the download", () -> details.getString(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()));

        File file = new File(Environment.getExternalStorageDirectory(), "VideoStatus/12_clip.mp4");
        assertEquals(1881, file.length());
        Cursor downloads = new DatabaseHelper(mApp).getAllDownloads();
        assertEquals(1, downloads.getCount());
        downloads.moveToFirst();
        assertEquals("12_clip.mp4", downloads.getString(downloads.getColumnIndex("v_file_name")));
    }

    @Test
    public void offlineOrRefusedItSaysSo() {
        // While offline, the toast appears during setup and a report click sends nothing.
        setOnline(false);
        VideoDetailsActivity offline = open("pass_video_data", 12);
        assertEquals(offline.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
        offline.findViewById(R.id.aDetails_btnReport).performClick();
        assertTrue(mServer.reports.isEmpty());

        setOnline(true);
        // Back online with failWith set, the refusal message shows as a toast on this screen.
        mServer.failWith = "Video removed";
        open("pass_video_data", 12);
        waitUntil("the refusal", () -> "Video removed".equals(ShadowToast.getTextOfLatestToast()));
    }
}
