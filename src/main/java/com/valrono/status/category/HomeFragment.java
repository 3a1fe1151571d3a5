/*
 * Shows a paged, vertically scrolling list of videos fetched over a REST call, with
 * pull-to-refresh, an error view with retry, and a button that scrolls back to the top.
 * onCreateView wires the list, the scroll listener and the refresh and retry callbacks, then asks
 * for page 0. loadFirstPage, loadNextPage and doSortVideo all go through doAPICall into
 * doVideoList, whose Retrofit callback ends in onVideoCategoryWise or apiError. mPageIndex,
 * isLoading and mNoCount are shared between these paths and are read by the pagination listener to
 * decide when to ask for more.
 */
package com.valrono.status.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.api.RestApis;
import com.valrono.status.api.RetrofitClientFactory;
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

public class HomeFragment extends Fragment implements BaseView {

    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mFHomeRvHomeList;
    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mFHomeSrlHomeView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.fHome_rlMainView)
    RelativeLayout mFHomeRlMainView;
    @BindView(R.id.aVideoList_fabHideShow)
    FloatingActionButton mAVideoListFabHideShow;
    VideoAdapter mVideoAdapter;
    public RestApis mRestApis;
    VideoListRequest mVideoListRequest = new VideoListRequest();
    private Unbinder unbinder;
    /**
     * Index of the next page to request; it is reset to 0 for a first page and incremented only in
     * onVideoCategoryWise, when a page comes back with items.
     */
    private int mPageIndex;
    ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    /**
     * Set true just before a request goes out and back to false when its result or error is
     * handled, so the scroll listener does not ask for another page while one is pending.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Total item count from the last successful response; loadNextPage stops asking once the list
     * holds exactly this many items, and the scroll listener also reads it as the total page
     * count.
     */
    private int mNoCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, mView);
        mRestApis = RetrofitClientFactory.get();
        mVideoModelsList = new ArrayList<>();
        mVideoAdapter = new VideoAdapter(getActivity(), mVideoModelsList, this,null);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        mFHomeRvHomeList.setLayoutManager(layoutManager);
        mFHomeRvHomeList.addItemDecoration(new DividerItemDecoration(getActivity(),R.drawable.line_divider));
        mFHomeRvHomeList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFHomeRvHomeList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFHomeRvHomeList.setAdapter(mVideoAdapter);

        // The listener calls loadMoreItems near the end of the list unless isLoading or isLastPage
        // says otherwise, and uses the show and hide callbacks for the scroll-to-top button.
        mFHomeRvHomeList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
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
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void showFabButton() {
                // The button field is null once onDestroyView unbinds the views, so the check
                // keeps a late scroll callback from failing.
                if (mAVideoListFabHideShow!= null){
                    mAVideoListFabHideShow.show();
                }
            }

            @Override
            public void hideFabButton() {
                if (mAVideoListFabHideShow!= null){
                    mAVideoListFabHideShow.hide();
                }
            }
        });
        mFHomeSrlHomeView.setColorSchemeColors(Color.RED,Color.GREEN,Color.BLUE,Color.CYAN);
        // implement setOnRefreshListener event on SwipeRefreshLayout
        mFHomeSrlHomeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pooled row views are dropped and paging reset before page 0 is asked for with
                // the refresh flag, so no full-screen loader covers the spinner the swipe already
                // shows.
                if (mFHomeRvHomeList != null && mVideoAdapter != null) {
                    mFHomeRvHomeList.getRecycledViewPool().clear();
                    mVideoAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    mPageIndex = 0;
                    mVideoModelsList.clear();
                    loadFirstPage(true);
                }
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                // Retry hides the error, stops any swipe spinner and reloads page 0 with the
                // full-screen loader.
                mErrorView.setVisibility(View.GONE);
                mFHomeSrlHomeView.setRefreshing(false);
                loadFirstPage(false);
            }
        });
        loadFirstPage(false);
        return mView;
    }

    /**
     * Opens the details screen for the row at mCurrentPos, which must be a valid index into
     * mVideoModelsList, passing the item and its position; onActivityResult matches request code
     * 501 to update that row on return.
     */
    public void doIntentRedirect(int mCurrentPos) {
        Intent mVideoIntent = new Intent(getActivity(), VideoDetailsActivity.class);
        mVideoIntent.putExtra("pass_video_data", mVideoModelsList.get(mCurrentPos));
        mVideoIntent.putExtra("VIDEO_POSITION", mCurrentPos);
        startActivityForResult(mVideoIntent, 501);
    }

    private void loadFirstPage(boolean mIsRefresh) {
        isLoading = true;
        mPageIndex = 0;
        // The sort order comes from shared preferences, with 1 used when none is stored.
        doAPICall(SharedPrefUtils.getInt(getActivity(), "video_details", "select_sort", 1), mPageIndex, mIsRefresh);
    }

    private void loadNextPage() {
        mVideoAdapter.removeLoadingFooter();
        if (mVideoModelsList != null) {
            // Once the list holds exactly mNoCount items no further page is asked for; for example
            // with mNoCount 40 and 40 items loaded, only the footer removal above happens.
            if (mVideoModelsList.size() != mNoCount) {
                isLoading = true;
                // Adding the footer is posted so the adapter change runs after the current scroll
                // callback rather than inside it.
                mFHomeRvHomeList.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoAdapter.addLoadingFooter();
                    }
                });
                // Passing true keeps the full-screen loader hidden, since the footer row already
                // shows progress.
                doAPICall(SharedPrefUtils.getInt(getActivity(), "video_details", "select_sort", 1), mPageIndex, true);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the search action visible while this fragment is shown; the item must exist in the
        // host's menu.
        MenuItem item = menu.findItem(R.id.main_search);
        item.setVisible(true);
    }

    private void doAPICall(int mOrderBy, int mPage, boolean mIsRefresh) {
        // Only order and page vary between calls; the other three fields are always sent as -1.
        mVideoListRequest.setLId(-1);
        mVideoListRequest.setCId(-1);
        mVideoListRequest.setOrderBy(mOrderBy);
        mVideoListRequest.setSort(-1);
        mVideoListRequest.setPage(mPage);
        doVideoList(mVideoListRequest, mIsRefresh);
    }

    /**
     * Empties the list and asks for page 0 in the given order with the full-screen loader. The
     * order is passed in directly, while later pages from loadNextPage read the stored preference.
     */
    public void doSortVideo(int mOrderBy) {
        if (mVideoModelsList != null) {
            mVideoModelsList.clear();
            if (mVideoAdapter != null)
                mVideoAdapter.notifyDataSetChanged();
        } else {
            mVideoModelsList = new ArrayList<>();
        }
        mPageIndex = 0;
        doAPICall(mOrderBy, mPageIndex, false);
    }

    public void doVideoList(VideoListRequest request, final boolean mIsRefresh) {
        // With no network no request is made and the no-internet error view is shown instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            // Refreshes and later pages skip the full-screen loader, because the swipe spinner or
            // the list footer already shows progress.
            if (!mIsRefresh) {
                showLoader(R.string.please_wait);
            }
            mRestApis.requestVideoList(request).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // A reply that comes once the view is gone (its bindings cleared, or the
                    // fragment detached) is dropped; a new view asks for its first page again.
                    if (getView() == null) {
                        return;
                    }
                    // A null body, as Retrofit gives for a non-2xx reply, and a body whose status
                    // is false both go to apiError with code 102.
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onVideoCategoryWise(response.body());
                        } else
                            apiError(102, response.body().getMessage());
                    } else
                        apiError(102, getString(R.string.something_went_wrong));
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // Transport failures such as timeouts or unreachable hosts arrive here rather
                    // than in onResponse.
                    apiError(102, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; callbacks that run after this see null views, which is why
        // several methods check the views before use.
        unbinder.unbind();
    }

    @Override
    public void showLoader(int resMessageId) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }
        if (mFHomeSrlHomeView!=null){
            mFHomeSrlHomeView.setRefreshing(false);
        }
    }

    @Override
    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }

        if (mErrorView!=null)
            mErrorView.setVisibility(View.GONE);

        if (mFHomeSrlHomeView!=null){
            mFHomeSrlHomeView.setRefreshing(false);
        }
    }

    @Override
    public void noInternetConnection() {
        isLoading = false;
        mPageIndex = 0;
        hideLoader();
        mVideoModelsList.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (mVideoAdapter!=null)
            mVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void apiError(int errorCode, String errorMessage) {
        // As in noInternetConnection, a later scroll or retry may ask again.
        isLoading = false;
        hideLoader();
        // The toast shows the generic message string; errorCode and errorMessage are not shown to
        // the user.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showToast(getString(R.string.something_went_wrong));
        // A failed later page leaves its loading footer in place, so it is removed here; a first
        // page never adds one.
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        }
    }

    /**
     * Applies a successful page: page 0 replaces the list, later pages drop the footer and append.
     * For example with mPageIndex 2 and 20 items returned, the footer is removed, the items added
     * and mPageIndex becomes 3. A null or empty data list shows the no-videos error view and
     * leaves mPageIndex unchanged.
     */
    public void onVideoCategoryWise(VideoResponse mVideoResponse) {
        hideLoader();
        isLoading = false;
        mNoCount = mVideoResponse.getCount();
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        } else {
            mVideoModelsList.clear();
        }
        if (mVideoResponse.getData() == null || mVideoResponse.getData().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        } else {
            mVideoAdapter.addAll(mVideoResponse.getData());
            mPageIndex++;
        }
    }

    @OnClick(R.id.aVideoList_fabHideShow)
    public void onViewClicked() {
        onGoToTopClicked();
    }

    /**
     * Scrolls smoothly back to the first row; the check covers a tap arriving after the views are
     * unbound.
     */
    public void onGoToTopClicked() {
        if (mFHomeRvHomeList != null) {
            mFHomeRvHomeList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen returns the row position as POS and a new value as VIDEOPOS, which is
        // stored with setVView before that row is redrawn. A POS of -1 or outside the list matches
        // no index, so nothing changes.
        if (requestCode == 501 && data != null) {
            if (mVideoAdapter != null) {
                for (int i = 0; i < mVideoModelsList.size(); i++) {
                    if (data.getIntExtra("POS", -1) == i) {
                        mVideoModelsList.get(i).setVView(data.getStringExtra("VIDEOPOS"));
                        mVideoAdapter.notifyItemChanged(data.getIntExtra("POS", -1));
                        break;
                    }
                }
            }
        }
    }
}
