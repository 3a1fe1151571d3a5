package com.valrono.status.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.category.adapter.VideoAdapter;
import com.valrono.status.category.model.VideoListRequest;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.utils.LinearLayoutManagerWrapper;
import com.valrono.status.utils.Loader;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.utils.PaginationScrollListener;
import com.valrono.status.utils.SharedPrefUtils;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.BaseView;
import com.valrono.status.widget.DividerItemDecoration;
import com.valrono.status.widget.ErrorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The videos of one category ("c_id") or one language ("l_id"), titled "list_title", page by page
 * with pull to refresh and the error view.
 */
public class VideoListActivity extends BaseActivity implements BaseView {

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

    VideoAdapter mVideoAdapter;
    ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    VideoListRequest mVideoListRequest = new VideoListRequest();
    private int mPageIndex;
    private int mNoCount;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        setToolbar(mToolbar, getIntent().getStringExtra("list_title"));

        mVideoListRequest.setCId(getIntent().getIntExtra("c_id", -1));
        mVideoListRequest.setLId(getIntent().getIntExtra("l_id", -1));
        mVideoListRequest.setSort(-1);

        mVideoModelsList = new ArrayList<>();
        mVideoAdapter = new VideoAdapter(this, mVideoModelsList, null, null);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(mVideoAdapter);
        mAVideoListRvVideoList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return mNoCount;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void showFabButton() {

            }

            @Override
            public void hideFabButton() {

            }
        });
        mAVideoListSrlVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mAVideoListSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mErrorView.setVisibility(View.GONE);
                mVideoModelsList.clear();
                mVideoAdapter.notifyDataSetChanged();
                loadPage(0, true);
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                loadPage(0, false);
            }
        });
        loadPage(0, false);
    }

    /**
     * Stops once the list holds the answer's count; the footer shows while the page loads.
     */
    private void loadNextPage() {
        mVideoAdapter.removeLoadingFooter();
        if (mVideoModelsList.size() == mNoCount) {
            return;
        }
        mAVideoListRvVideoList.post(new Runnable() {
            @Override
            public void run() {
                mVideoAdapter.addLoadingFooter();
            }
        });
        loadPage(mPageIndex, true);
    }

    private void loadPage(int page, boolean isSilent) {
        isLoading = true;
        mPageIndex = page;
        mVideoListRequest.setOrderBy(SharedPrefUtils.getInt(this, "video_details", "select_sort", 1));
        mVideoListRequest.setPage(page);
        doVideoList(mVideoListRequest, isSilent);
    }

    public void doVideoList(VideoListRequest request, boolean isSilent) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            if (!isSilent) {
                showLoader(R.string.please_wait);
            }
            mRestApis.requestVideoList(request).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onVideoListSuccess(response.body());
                        } else {
                            apiError(108, response.body().getMessage());
                        }
                    } else {
                        apiError(108, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    apiError(108, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Page 0 replaces the list and later pages append; an empty first page shows no_video_found.
     */
    public void onVideoListSuccess(VideoResponse videoResponse) {
        hideLoader();
        isLoading = false;
        mNoCount = videoResponse.getCount();
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        } else {
            mVideoModelsList.clear();
            mVideoAdapter.notifyDataSetChanged();
        }
        if (videoResponse.getData() == null || videoResponse.getData().size() == 0) {
            if (mVideoModelsList.isEmpty()) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setImageVisibility(View.GONE);
                mErrorView.setTitle(getString(R.string.no_video_found));
                mErrorView.setSubtitle("");
                mErrorView.showRetryButton(true);
            }
        } else {
            mVideoAdapter.addAll(videoResponse.getData());
            mPageIndex++;
        }
    }

    public void doIntentRedirect(int position) {
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", mVideoModelsList.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = data == null ? -1 : data.getIntExtra("POS", -1);
        if (requestCode == 501 && position >= 0 && position < mVideoModelsList.size()) {
            mVideoModelsList.get(position).setVView(data.getStringExtra("VIDEOPOS"));
            mVideoAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showLoader(int resMessageId) {
        mLoader.setVisibility(View.VISIBLE);
        mAVideoListSrlVideoView.setRefreshing(false);
    }

    @Override
    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mAVideoListSrlVideoView.setRefreshing(false);
    }

    @Override
    public void noInternetConnection() {
        isLoading = false;
        hideLoader();
        mVideoAdapter.removeLoadingFooter();
        if (mVideoModelsList.isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImage(R.drawable.no_internet_connection);
            mErrorView.setTitle(R.string.error_network_no_internet);
            mErrorView.setSubtitle(getString(R.string.no_internet_connection));
            mErrorView.setRetryButtonText(R.string.error_view_retry);
            mErrorView.showRetryButton(true);
        } else {
            showToast(R.string.error_network_no_internet);
        }
    }

    @Override
    public void apiError(int errorCode, String errorMessage) {
        isLoading = false;
        hideLoader();
        mVideoAdapter.removeLoadingFooter();
        showToast(errorMessage);
    }
}
