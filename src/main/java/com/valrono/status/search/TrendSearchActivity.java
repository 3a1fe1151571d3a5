/*
 * Runs a search screen. On creation it fetches the trending video list, and only when that request
 * succeeds does it fetch the list of searchable items, so the second list is never requested if
 * the first request fails. Tapping a trending entry opens VideoDetailsActivity. Tapping a search
 * entry, or submitting a typed keyword with the keyboard's search action, opens
 * SearchVideoActivity with a "search_data" extra. Typed text is passed to the search adapter's
 * filter once that adapter exists. Both request paths report through the BaseView callbacks, which
 * hide the loader and show a toast on failure.
 */
package com.valrono.status.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.search.adapter.SearchAdapter;
import com.valrono.status.search.adapter.TrendAdapter;
import com.valrono.status.search.model.SearchResponse;
import com.valrono.status.utils.Loader;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.utils.RecyclerItemClickListener;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.BaseView;
import com.valrono.status.widget.DividerItemDecoration;
import com.valrono.status.widget.ErrorView;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Hosts two lists in one layout (trending videos and search items) and implements BaseView so the
 * request callbacks can drive the loader and the error toasts.
 */
public class TrendSearchActivity extends BaseActivity implements BaseView {

    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;
    @BindView(R.id.aSearch_edtSearchKeyword)
    EditText mASearchEdtSearchKeyword;
    @BindView(R.id.aSearch_lblTrending)
    TextView mASearchLblTrending;
    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;
    @BindView(R.id.aSearch_rvTrendList)
    RecyclerView mASearchRvTrendList;
    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    private Unbinder mUnbinder;

    /**
     * This is the same list object handed to TrendAdapter, so it is cleared and refilled in place,
     * never replaced. Trend click positions index into it.
     */
    ArrayList<VideoResponse.VideoModel> mTrendModelsList;
    /**
     * The search adapter is built over this same object. Search click positions index into it, and
     * it is refilled in place on each search success.
     */
    ArrayList<SearchResponse.SearchModel> mSearchModelsList;
    /**
     * Stays null until the search request succeeds. The text watcher checks for null before
     * filtering.
     */
    SearchAdapter mSearchAdapter;
    TrendAdapter mTrendAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mUnbinder = ButterKnife.bind(this);
        mTrendModelsList = new ArrayList<>();
        mSearchModelsList = new ArrayList<>();
        // The request is enqueued, and Retrofit delivers its callback on the main thread after
        // onCreate returns. By then the trend adapter below is assigned, so onTrendingListSuccess
        // can notify it.
        doTrending();
        mASearchLblTrending.setVisibility(View.GONE);
        LinearLayoutManager simpleSearchLayoutManager = new LinearLayoutManager(TrendSearchActivity.this
                .getApplicationContext());
        mASearchRvSearchList.setLayoutManager(simpleSearchLayoutManager);
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                        // The tapped model itself is passed as the extra, unlike the keyboard
                        // path, which sends a new model holding only a title.
                        intent.putExtra("search_data", mSearchModelsList.get(position));
                        startActivity(intent);
                    }
                }));
        mASearchLblTrending.setVisibility(View.VISIBLE);
        LinearLayoutManager trendLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mASearchRvTrendList.setLayoutManager(trendLayoutManager);
        mTrendAdapter = new TrendAdapter(this, mTrendModelsList);
        mASearchRvTrendList.setAdapter(mTrendAdapter);
        mASearchRvTrendList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mTrendAdapter.notifyDataSetChanged();
        mASearchRvTrendList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only the trend path checks connectivity before navigating. Without a
                        // network it shows a toast instead of opening the details screen.
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent intent = new Intent(TrendSearchActivity.this, VideoDetailsActivity.class);
                            intent.putExtra("pass_video_data", mTrendModelsList.get(position));
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.error_network_no_internet));
                        }
                    }
                }));
        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the search list has loaded does nothing, because the adapter does
                // not exist yet.
                if (mSearchAdapter != null) {
                    // The query is lowercased with the device's default locale. For example,
                    // "Love" is passed on as "love".
                    mSearchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action even when nothing is launched. Any
                // other action returns false and keeps the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                    SearchResponse.SearchModel searchModel = new SearchResponse.SearchModel();
                    // A blank or whitespace-only keyword launches nothing. Otherwise the trimmed
                    // text becomes the title of a fresh SearchModel.
                    if (!isTrimmedEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        searchModel.setTTitle(mASearchEdtSearchKeyword.getText().toString().trim());
                        intent.putExtra("search_data", searchModel);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A value of 0 shows the trending label and list and hides the search list. Any other value
     * shows the search list and hides both trending views.
     */
    public void onHideShow(int val) {
        if (val == 0) {
            mASearchLblTrending.setVisibility(View.VISIBLE);
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvTrendList.setVisibility(View.VISIBLE);
        } else {
            mASearchLblTrending.setVisibility(View.GONE);
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvTrendList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loader and requests the trending list. Without a network it goes straight to
     * noInternetConnection and makes no request.
     */
    public void doTrending() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            showLoader(R.string.please_wait);
            mRestApis.requestTrending().enqueue(new retrofit2.Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // Retrofit gives a null body for a non-success HTTP response, so that case
                    // gets the generic error message. A body whose status is false shows the
                    // server's own message instead.
                    if (null != response.body()) {
                        if (response.body().getStatus()) {
                            onTrendingListSuccess(response.body());
                        } else {
                            apiError(107, response.body().getMessage());
                        }
                    } else {
                        apiError(107, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // A transport failure, such as no response at all, is reported with the
                    // client-error string. The 107 passed here marks the trending request.
                    apiError(107, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Mirrors doTrending for the search-item list and uses 105 as the type id. It is called only
     * after the trending list has loaded.
     */
    public void doSimpleSearch() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            showLoader(R.string.please_wait);
            mRestApis.requestSimpleSearch().enqueue(new retrofit2.Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (null != response.body()) {
                        if (response.body().getStatus()) {
                            onSimpleSearchSuccess(response.body());
                        } else {
                            apiError(105, response.body().getMessage());
                        }
                    } else {
                        apiError(105, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    apiError(105, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoader(int message) {
        // Only the loader view's visibility changes here.
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // Tolerates mLoader being null, which is its state after the bindings are cleared.
        if (null != mLoader) mLoader.setVisibility(View.GONE);
    }

    @Override
    public void noInternetConnection() {
        hideLoader();
        showToast(getString(R.string.error_network_no_internet));
    }

    @Override
    public void apiError(int typeId, String message) {
        hideLoader();
        showToast(message);
    }

    public void onTrendingListSuccess(VideoResponse videoResponse) {
        hideLoader();
        // The list is cleared before refilling. A response with null or empty data therefore
        // leaves it empty, and the notify below removes the old rows.
        mTrendModelsList.clear();
        if (videoResponse != null && videoResponse.getData() != null && videoResponse.getData().size() != 0) {
            mTrendModelsList.addAll(videoResponse.getData());
        }
        mTrendAdapter.notifyDataSetChanged();
        // Chains the second request here, so the search list loads only after trending has
        // succeeded.
        doSimpleSearch();
    }

    public void onSimpleSearchSuccess(SearchResponse searchResponse) {
        hideLoader();
        mSearchModelsList.clear();
        if (searchResponse != null && searchResponse.getSearchData() != null && searchResponse.getSearchData().size() != 0) {
            mSearchModelsList.addAll(searchResponse.getSearchData());
        }
        // A new adapter is attached on each success, which keeps the text watcher filtering the
        // latest list.
        mSearchAdapter = new SearchAdapter(this, mSearchModelsList);
        mASearchRvSearchList.setAdapter(mSearchAdapter);
        mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
