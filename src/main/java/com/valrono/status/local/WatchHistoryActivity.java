package com.valrono.status.local;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.SplashActivity;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.dbhelper.DatabaseHelper;
import com.valrono.status.utils.Loader;
import com.valrono.status.widget.DividerItemDecoration;
import com.valrono.status.widget.ErrorView;

import java.util.ArrayList;

/**
 * Shows the locally stored watch history with a banner ad at every third row. mVideoModelsList
 * mixes VideoModel and AdView items, and every AdView in it follows the activity's pause, resume
 * and destroy.
 */
public class WatchHistoryActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aVideoList_flView)
    FrameLayout mAVideoMainView;

    DatabaseHelper mDatabaseHelper;
    ArrayList<Object> mVideoModelsList;

    RecyclerView.Adapter<RecyclerView.ViewHolder> mWatchHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        ButterKnife.bind(this);
        mAVideoMainView.setVisibility(View.GONE);

        setToolbar(mToolbar, getString(R.string.watch_history));

        // Pull-to-refresh is off. The list is rebuilt only by doWatchHistory, on create and after
        // each delete.
        mAVideoListSrlVideoView.setRefreshing(false);
        mAVideoListSrlVideoView.setEnabled(false);

        mDatabaseHelper = new DatabaseHelper(this);

        mVideoModelsList = new ArrayList<>();

        doWatchHistory();
    }

    private void doWatchHistory() {

        // The list is rebuilt from scratch each time, so old videos and old AdViews go before new
        // ones are added; the old AdViews are destroyed first.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        mVideoModelsList.clear();

        // On an empty history the error view is shown, but the code below still runs. addBannerAds
        // then puts one AdView at index 0, so the list holds a single ad.
        Cursor mCursor = mDatabaseHelper.getAllVideo();
        if (mCursor.getCount() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_watch_history_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);
        } else {
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                mVideoModelsList.add(DatabaseHelper.readVideo(mCursor));
                mCursor.moveToNext();
            }
        }
        mCursor.close();

        mWatchHistoryAdapter = new WatchHistoryAdapter(WatchHistoryActivity.this, mVideoModelsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(WatchHistoryActivity.this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(mLayoutManager);
        if (mAVideoListRvVideoList.getItemDecorationCount() == 0) {
            mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(WatchHistoryActivity.this, R.drawable.line_divider));
        }
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(mWatchHistoryAdapter);
        runLayoutAnimation(mAVideoListRvVideoList);
        // Ads must be inserted before loading starts, because loadBannerAd expects an AdView at
        // index 0 and steps by 3.
        addBannerAds();
        loadBannerAds();
    }

    /**
     * The row is deleted by id, category and title together, then the whole list, ads included, is
     * rebuilt.
     */
    public void doDelete(VideoResponse.VideoModel mVideoModel) {
        mDatabaseHelper.deleteHistoryVideo(String.valueOf(mVideoModel.getVId()), mVideoModel.getVCategory(), mVideoModel.getVTitle());
        doWatchHistory();
    }

    private void loadBannerAds() {
        loadBannerAd(0);
    }

    /**
     * The size is re-read on each pass, so it counts the ads already inserted. With 4 videos, ads
     * go in at 0 (size 5), 3 (size 6) and 6 (size 7); 9 > 7 ends the loop. With 0 videos only
     * index 0 gets an ad.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 3rd position in
        // the items List.
        for (int i = 0; i <= mVideoModelsList.size(); i += 3) {
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.mBannerId);
            mVideoModelsList.add(i, adView);
        }
    }

    /**
     * Sets up and loads the banner ads.
     */
    private void loadBannerAd(final int index) {
        // Ads load one at a time, each started from the previous ad's listener. The chain ends
        // once index passes the end of the list.
        if (index >= mVideoModelsList.size()) {
            return;
        }

        Object item = mVideoModelsList.get(index);
        // The step of 3 lands only on ad slots as long as the list keeps the layout addBannerAds
        // gave it.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad"
                    + " ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad to finish loading
        // before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + 3);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + 3);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        // Each AdView gets the lifecycle call that matches the activity's. onResume and onDestroy
        // below do the same.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }
}
