/*
 * Shows a paged, pull-to-refresh list of popular videos loaded from the REST API, with an error
 * view for empty, failed or offline loads. onCreateView binds the views, sets up the list, swipe
 * refresh and retry, then asks for page 0 through loadFirstPage, while the scroll listener drives
 * loadNextPage. Both loads go through doAPICall and doPopularVideo, whose callback ends in
 * onPopularVideoListSuccess or apiError, and noInternetConnection handles a missing network.
 * mPageIndex, mNoCount, isLoading and mVideoModelsList are the shared paging state that these
 * methods read and reset. doIntentRedirect opens an item's details with request code 501, and
 * onActivityResult writes the returned value back into that row.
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
import com.valrono.status.BaseRequest;
import com.valrono.status.R;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.api.RestApis;
import com.valrono.status.api.RetrofitClientFactory;
import com.valrono.status.category.adapter.VideoAdapter;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.utils.LinearLayoutManagerWrapper;
import com.valrono.status.utils.Loader;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.utils.PaginationScrollListener;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.BaseView;
import com.valrono.status.widget.DividerItemDecoration;
import com.valrono.status.widget.ErrorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopularFragment extends Fragment implements BaseView {

    @BindView(R.id.fPopular_rvPopularList)
    RecyclerView mFPopularRvPopularList;
    @BindView(R.id.fPopular_srlPopularView)
    SwipeRefreshLayout mFPopularSrlPopularView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.fPopular_rlMainView)
    RelativeLayout mFPopularRlMainView;
    @BindView(R.id.fPopular_fabHideShow)
    FloatingActionButton mAPopularFabHideShow;

    private Unbinder unbinder;


    /**
     * Next page to request. It starts at 0 and goes up only after a successful, non-empty page, so
     * the first reply sees 0 and any later reply sees 1 or more.
     */
    private int mPageIndex;
    /**
     * Total item count from the last successful reply. loadNextPage stops once the list holds
     * exactly this many items, for example 40 of 40.
     */
    private int mNoCount;
    private RestApis mRestApis;
    /**
     * Stops the scroll listener from sending a second request while one is in flight. It is set
     * before each call and cleared on success, on an error or when there is no connection.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    VideoAdapter mVideoAdapter;
    /**
     * The same list is given to the adapter. The fragment reads it by position for redirects and
     * activity results, and clears it on refresh and when offline.
     */
    ArrayList<VideoResponse.VideoModel> mVideoModelsList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        // Fills the @BindView fields. The Unbinder is kept so that onDestroyView can set them back
        // to null.
        unbinder = ButterKnife.bind(this, view);
        mRestApis = RetrofitClientFactory.get();
        mVideoModelsList = new ArrayList<>();

        // Reports the screen to Firebase Analytics. The cast requires the host activity to be a
        // BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.popular), null);
        }
        mVideoAdapter = new VideoAdapter(getActivity(), mVideoModelsList, null, this);

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        mFPopularRvPopularList.setLayoutManager(linearLayoutManagerWrapper);
        mFPopularRvPopularList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        // The next line turns off change animations, so notifyItemChanged from onActivityResult
        // redraws a row in place instead of cross-fading it.
        mFPopularRvPopularList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFPopularRvPopularList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFPopularRvPopularList.setAdapter(mVideoAdapter);
        // The listener reads isLoading, isLastPage and mNoCount through these overrides and calls
        // loadMoreItems to fetch the next page.
        mFPopularRvPopularList.addOnScrollListener(new PaginationScrollListener(linearLayoutManagerWrapper) {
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
                // Guarded because unbind sets this field to null.
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.show();
                }
            }

            @Override
            public void hideFabButton() {
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.hide();
                }
            }
        });

        mFPopularSrlPopularView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFPopularSrlPopularView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Fetch latest data
                if (mFPopularRvPopularList != null && mVideoAdapter != null) {
                    // Cached row views are dropped so that rows are rebuilt from the new data.
                    mFPopularRvPopularList.getRecycledViewPool().clear();
                    mVideoAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    // Page and list are reset before the silent reload, so
                    // onPopularVideoListSuccess treats the reply as page 0. The swipe spinner
                    // shows progress instead of the full-screen loader.
                    mPageIndex = 0;
                    mVideoModelsList.clear();
                    loadFirstPage(true);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                // Retry clears the error and any spinner, then reloads page 0 with the full-screen
                // loader.
                mErrorView.setVisibility(View.GONE);
                mFPopularSrlPopularView.setRefreshing(false);
                loadFirstPage(false);
            }
        });
        // The first load is not silent, so the full-screen loader shows.
        loadFirstPage(false);
        return view;
    }


    /**
     * Passes the item and its index. Request code 501 is the one onActivityResult matches to apply
     * the returned value.
     */
    public void doIntentRedirect(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", mVideoModelsList.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);

    }

    private void loadFirstPage(boolean isSilent) {
        isLoading = true;
        // Always starts again from page 0, so the reply replaces the list instead of adding to it.
        mPageIndex = 0;
        doAPICall(mPageIndex, isSilent);
    }

    private void loadNextPage() {
        // Any footer left from an earlier load is removed first. If the list already holds
        // mNoCount items, for example 40 of 40, nothing more is requested.
        mVideoAdapter.removeLoadingFooter();
        if (mVideoModelsList == null || mVideoModelsList.size() == mNoCount) {
            return;
        }
        isLoading = true;
        // The footer is added later through post, because this runs inside a scroll callback,
        // where RecyclerView rejects adapter changes.
        mFPopularRvPopularList.post(new Runnable() {
            @Override
            public void run() {
                mVideoAdapter.addLoadingFooter();
            }
        });
        // Silent, because the footer shows progress instead of the full-screen loader.
        doAPICall(mPageIndex, true);
    }

    private void doAPICall(int pageIndex, boolean isSilent) {
        BaseRequest request = new BaseRequest();
        request.setPage(pageIndex);
        doPopularVideo(request, isSilent);

    }

    public void doPopularVideo(BaseRequest request, final boolean isSilent) {
        // Without a network no request is made, and noInternetConnection resets paging and shows
        // the offline error.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            if (!isSilent) {
                // Silent calls, from swipe refresh and paging, keep the full-screen loader hidden.
                showLoader(R.string.please_wait);
            }
            mRestApis.requestPopularVideo(request).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(@NonNull Call<VideoResponse> call, @NonNull Response<VideoResponse> response) {
                    // A reply that comes once the view is gone (its bindings cleared, or the
                    // fragment detached) is dropped; a new view asks for its first page again.
                    if (getView() == null) {
                        return;
                    }
                    // A null body and a body whose status is false both go to apiError. Only a
                    // status of true reaches the success path.
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onPopularVideoListSuccess(response.body());
                        } else {
                            apiError(104, response.body().getMessage());
                        }
                    } else {
                        apiError(104, getString(R.string.something_went_wrong));
                    }


                }

                @Override
                public void onFailure(@NonNull Call<VideoResponse> call, @NonNull Throwable t) {
                    // Takes the string from the application instance, which does not need the
                    // fragment to be attached.
                    apiError(104, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view to null. Later callbacks must check for null, or for getView(),
        // before they use one.
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Requires the host menu to contain main_search, since findItem returns null when it is
        // missing.
        MenuItem item = menu.findItem(R.id.main_search);
        item.setVisible(true);
    }

    /**
     * mPageIndex is read before it is increased. At 0 this is the first page, so the list is
     * cleared and replaced. Above 0 it is a next page, so the loading footer is removed and items
     * are added. For example, after two good pages mPageIndex is 2, and a third reply adds to the
     * list.
     */
    public void onPopularVideoListSuccess(VideoResponse popularResponse) {
        hideLoader();
        isLoading = false;
        // The total from every reply is stored for the stop check in loadNextPage.
        mNoCount = popularResponse.getCount();
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        } else {
            mVideoModelsList.clear();
        }
        if (popularResponse.getData() != null) {
            // An empty or missing data list shows the no-videos message with a retry button, and
            // mPageIndex is not advanced.
            if (popularResponse.getData().size() == 0) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setImageVisibility(View.GONE);
                mErrorView.setTitle(getString(R.string.no_popular_video_found));
                mErrorView.setSubtitle("");
                mErrorView.showRetryButton(true);
            } else {
                mVideoAdapter.addAll(popularResponse.getData());
                // Because the index moves only here, a failed or empty page is requested again on
                // the next load.
                mPageIndex++;
            }
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_popular_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }


    }

    @Override
    public void showLoader(int messageResId) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    @Override
    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    @Override
    public void noInternetConnection() {
        // Paging goes back to page 0 and the list is emptied, so retry reloads from the start.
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
        if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apiError(int apiErrorCode, String message) {
        isLoading = false;
        hideLoader();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(R.string.something_went_wrong));
        }
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        }
    }

    /**
     * Bound to the floating button. It scrolls the list back to the top.
     */
    @OnClick(R.id.fPopular_fabHideShow)
    public void onViewClicked() {
        onGoToTopClicked();
    }


    public void onGoToTopClicked() {
        if (mFPopularRvPopularList != null) {
            mFPopularRvPopularList.smoothScrollToPosition(0);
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
        if (requestCode == 501 && data != null && mVideoAdapter != null) {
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
