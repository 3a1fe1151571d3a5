/*
 * Checks the two on-device lists, watch history and downloads, which are filled as side effects of
 * the details screen. watch builds VideoDetailsActivity for a server video, and that visit records
 * the video in history. download also presses the download button and waits for the completion
 * toast. Each list screen is then built fresh, and assertRows checks its mVideoModelsList, where
 * banner ads sit between the videos. Row taps cover opening details, removing a history entry,
 * sharing a downloaded file and deleting it. The screen qualifier fixes the size the row lookups
 * lay out against.
 */
package com.valrono.status.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.valrono.status.R;
import com.valrono.status.TestSupport;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.ErrorView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LocalVideosTest extends TestSupport {

    private VideoDetailsActivity watch(int id) {
        // mServer.video(id) gives the video's JSON, and Gson parses it into the model that the
        // details screen reads from pass_video_data.
        Intent intent = new Intent().putExtra("pass_video_data", new Gson().fromJson(mServer.video(id), VideoResponse.VideoModel.class));
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    private void download(int id) {
        VideoDetailsActivity details = watch(id);
        // Toasts are reset first so that the wait matches this download's completion toast and not
        // one left over from an earlier download.
        ShadowToast.reset();
        details.findViewById(R.id.aDetails_btnDownload).performClick();
        waitUntil("the download", () -> details.getString(R.string.download_complete).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * With two videos the rows are ad, video, video, ad, so the size is the video count plus two.
     * The row index goes 1, 2 and then jumps by 2 past the ad at 3, so a third video would be
     * checked at row 4. For ids 30 and 47, 30 is expected at row 1 and 47 at row 2.
     */
    private static void assertRows(List<Object> rows, int... videoIds) {
        assertEquals(videoIds.length + 2, rows.size());
        assertTrue(rows.get(0) instanceof AdView);
        assertTrue(rows.get(3) instanceof AdView);
        for (int i = 0, row = 1; i < videoIds.length; i++, row += row == 2 ? 2 : 1) {
            assertEquals(videoIds[i], ((VideoResponse.VideoModel) rows.get(row)).getVId());
        }
    }

    /**
     * A holder is null until its position is laid out, so the helper polls before returning the
     * row's view.
     */
    private static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsWatchedVideosNewestFirstAndRemovesOne() {
        // 47 is watched before 30, and history shows the newest first, so 30 is expected first.
        watch(47);
        watch(30);
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        assertRows(history.mVideoModelsList, 30, 47);
        RecyclerView list = history.findViewById(R.id.aVideoList_rvVideoList);

        // Row 2 holds 47, and a tap on its thumbnail opens details for that same video.
        row(list, 2).findViewById(R.id.iVideo_flVideoThumbImgHolder).performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        assertEquals(47, ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVId());

        // In the history list the language label reads Remove and acts as the remove button.
        // Removing 30 at row 1 leaves two entries, with 47 moved up to index 1.
        TextView remove = row(list, 1).findViewById(R.id.iVideo_txtLanguageTitle);
        assertEquals(history.getString(R.string.remove), remove.getText().toString());
        remove.performClick();
        assertEquals(47, ((VideoResponse.VideoModel) history.mVideoModelsList.get(1)).getVId());
        assertEquals(2, history.mVideoModelsList.size());
    }

    @Test
    public void downloadsShareTheirOwnFileAndDeleteItWithItsRecord() {
        download(12);
        download(30);
        // A package with the name that the share intent addresses is installed before the list is
        // built.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(mApp.getPackageManager()).installPackage(whatsApp);

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(downloads.getString(R.string.downloads), downloads.getSupportActionBar().getTitle());
        // 12 is downloaded before 30, so 30 comes first.
        assertRows(downloads.mVideoModelsList, 30, 12);
        RecyclerView list = downloads.findViewById(R.id.aVideoList_rvVideoList);

        row(list, 2).findViewById(R.id.iVideo_ivShareWhatsappListItem).performClick();
        Intent share = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("video/*", share.getType());
        assertEquals(Uri.parse("content://com.valrono.status.provider/videos/12_clip.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting 30 at row 1 removes its file and leaves 12's file in place. Two entries remain
        // with 12 at index 1, and mFileList keeps exactly one file.
        row(list, 1).findViewById(R.id.iVideo_ivDeleteVideo).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "VideoStatus/30_clip.mp4").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "VideoStatus/12_clip.mp4").exists());
        assertEquals(2, downloads.mVideoModelsList.size());
        assertEquals(12, ((VideoResponse.VideoModel) downloads.mVideoModelsList.get(1)).getVId());
        assertEquals(1, downloads.mFileList.size());
    }

    @Test
    public void emptyScreensSaySo() {
        // With nothing stored, each screen shows its own empty message in the error view's text
        // child.
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        ErrorView historyError = history.findViewById(R.id.error_view);
        assertEquals(history.getString(R.string.no_watch_history_found), ((TextView) historyError.getChildAt(1)).getText().toString());

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ErrorView downloadError = downloads.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, downloadError.getVisibility());
        assertEquals(downloads.getString(R.string.no_download_found), ((TextView) downloadError.getChildAt(1)).getText().toString());
    }
}
