/*
 * Builds the downloads list from the database: each record gives a video model and a FileModel for
 * its file, kept in two parallel lists, while banners are slotted into the model list only.
 * DownloadAdapter shares both lists, so each refresh refills them in place and notifies it.
 * doDelete maps a row back to its file through the banner pattern, removes the file and the
 * record, and relists.
 */
package com.valrono.status.local;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.SplashActivity;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.dbhelper.DatabaseHelper;
import com.valrono.status.utils.FileModel;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.DividerItemDecoration;
import com.valrono.status.widget.ErrorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded videos, newest first, with a banner at every third row as in the watch history.
 * Each can be shared to WhatsApp or deleted with its file.
 */
public class DownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.aVideoList_flView)
    FrameLayout mAVideoMainView;

    DatabaseHelper mDatabaseHelper;
    /**
     * Holds VideoModel rows and AdView banners mixed, in the order the adapter draws them.
     */
    ArrayList<Object> mVideoModelsList;
    /**
     * One FileModel per video, in record order with no banner slots, so its indexes trail those of
     * mVideoModelsList.
     */
    List<FileModel> mFileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        mAVideoMainView.setVisibility(View.GONE);
        setToolbar(mToolbar, getString(R.string.downloads));
        mAVideoListSrlVideoView.setEnabled(false);

        mDatabaseHelper = new DatabaseHelper(this);
        mVideoModelsList = new ArrayList<>();
        mFileList = new ArrayList<>();
        mAVideoListRvVideoList.setLayoutManager(new LinearLayoutManager(this));
        mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        // The adapter keeps these list objects, so they must be refilled in place, never
        // reassigned.
        mAVideoListRvVideoList.setAdapter(new DownloadAdapter(this, mVideoModelsList, mFileList));
        doDownloadList();
    }

    /**
     * Lists the records again: videos and their files in the same order, with a banner slot at 0,
     * 3, 6 and on, where DownloadAdapter expects them. The banners listed before are destroyed.
     */
    private void doDownloadList() {
        // Old banners are destroyed before the clear, so a relist does not leave the previous
        // AdViews alive.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        mVideoModelsList.clear();
        mFileList.clear();
        Cursor cursor = mDatabaseHelper.getAllDownloads();
        while (cursor.moveToNext()) {
            mVideoModelsList.add(DatabaseHelper.readVideo(cursor));
            mFileList.add(new FileModel(VideoDetailsActivity.videoFile(cursor.getString(cursor.getColumnIndex("v_file_name")))));
        }
        cursor.close();

        if (mFileList.isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_download_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
        // The bound is reread after each insert. With 4 videos, banners go in at 0, 3 and 6 as the
        // size grows to 7, then 9 > 7 stops, giving banner, v0, v1, banner, v2, v3, banner. With
        // no videos, one banner still goes in at 0.
        for (int i = 0; i <= mVideoModelsList.size(); i += 3) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.mBannerId);
            adView.loadAd(new AdRequest.Builder().build());
            mVideoModelsList.add(i, adView);
        }
        mAVideoListRvVideoList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Removes the video's file and its record, then lists again.
     */
    public void doDelete(VideoResponse.VideoModel videoModel) {
        int index = mVideoModelsList.indexOf(videoModel);
        // Every three slots hold one banner, so the file index is index - index/3 - 1: index 4
        // gives 4 - 1 - 1 = 2, the third video. A model that indexOf cannot find gives -1, then
        // -2, and get throws.
        String name = mFileList.get(index - index / 3 - 1).getName();
        VideoDetailsActivity.videoFile(name).delete();
        mDatabaseHelper.deleteDownloadVideo(name);
        doDownloadList();
    }

    public void shareVideoWhatsApp(String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setPackage("com.whatsapp");
        // getUriForFile throws unless a FileProvider with this authority covers the file. The read
        // grant lets WhatsApp open it, and startActivity throws ActivityNotFoundException when
        // WhatsApp is not installed.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", VideoDetailsActivity.videoFile(name)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
