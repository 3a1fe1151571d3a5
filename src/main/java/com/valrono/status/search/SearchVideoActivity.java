/*
 * Runs a two-stage keyword search screen that opens with a suggestion passed in the intent. On
 * each resume it fetches the full suggestion list. When that succeeds it runs a video search for
 * the intent's title and shows the videos found. Typing filters the suggestions through
 * VideoSearchAdapter. The keyboard's search action runs a video search for the typed text. Tapping
 * a suggestion starts a fresh instance of this screen with that suggestion, while tapping a video
 * opens VideoDetailsActivity. The two RecyclerViews share one spot and are shown one at a time:
 * suggestions while searching, videos otherwise.
 */
package com.valrono.status.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.valrono.status.search.adapter.SearchVideoAdapter;
import com.valrono.status.search.adapter.VideoSearchAdapter;
import com.valrono.status.search.model.SearchResponse;
import com.valrono.status.search.model.SearchVideoRequest;
import com.valrono.status.utils.Loader;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.utils.RecyclerItemClickListener;
import com.valrono.status.videodetails.VideoDetailsActivity;
import com.valrono.status.widget.BaseView;
import com.valrono.status.widget.CustomEditText;
import com.valrono.status.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchVideoActivity extends BaseActivity implements BaseView {

    /**
     * View fields are package-private so SearchVideoActivity_ViewBinding can assign them.
     */
    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;

    @BindView(R.id.aSearch_edtSearchKeyword)
    CustomEditText mASearchEdtSearchKeyword;

    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;

    @BindView(R.id.aSearch_rvVideoList)
    RecyclerView mASearchRvVideoList;

    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;

    @BindView(R.id.loader)
    Loader mLoader;

    private Unbinder mUnbinder;

    /**
     * Backing list for the suggestions adapter; it is cleared and refilled in place on every
     * suggestion response.
     */
    ArrayList<SearchResponse.SearchModel> mSearchModelsList;
    /**
     * The suggestion this screen was opened with; its title seeds the edit box, the focus filter
     * and the automatic video search.
     */
    SearchResponse.SearchModel mSearchModel;
    VideoSearchAdapter mSearchAdapter;
    /**
     * Backing list for the video results; click handlers index into it by adapter position, so it
     * must match what the adapter shows.
     */
    ArrayList<VideoResponse.VideoModel> mSearchVideosList;
    SearchVideoAdapter mSearchVideoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearch);
        mUnbinder = ButterKnife.bind(this);

        // The launching intent must carry a "search_data" extra; the next line reads its title
        // without a null check.
        mSearchModel = (SearchResponse.SearchModel) getIntent().getSerializableExtra("search_data");
        mASearchEdtSearchKeyword.setText(mSearchModel.getTTitle());

        mSearchVideosList = new ArrayList<>();
        mSearchModelsList = new ArrayList<>();

        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.search_video), null);

        final LinearLayoutManager linearLayoutSearch = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(linearLayoutSearch);
        mASearchRvSearchList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Suggestions open a new instance of this same activity, without a
                        // transition animation, so the chosen suggestion becomes that instance's
                        // mSearchModel.
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent intent = new Intent(SearchVideoActivity.this, SearchVideoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("search_data", mSearchModelsList.get(position));
                            SearchVideoActivity.this.startActivity(intent);
                        } else {
                            showToast(getString(R.string.error_network_no_internet));
                        }

                    }

                })
        );

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvVideoList.setLayoutManager(linearLayoutManager);

        mASearchRvVideoList.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent intent = new Intent(SearchVideoActivity.this, VideoDetailsActivity.class);
                            intent.putExtra("pass_video_data", mSearchVideosList.get(position));
                            SearchVideoActivity.this.startActivity(intent);
                        } else {
                            showToast(getString(R.string.error_network_no_internet));
                        }
                    }
                })
        );

        // Only onTextChanged acts; each keystroke filters the suggestions by the lower-cased text,
        // and does nothing until the first suggestion response has created the adapter.
        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (null != mSearchAdapter) {
                    mSearchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-blank keyword triggers a video search and hides the keyboard. The search
                // action is reported as handled even when the text is blank, so nothing else
                // reacts to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchVideoRequest request = new SearchVideoRequest();
                    // isTrimmedEmpty is given an already trimmed string, so whitespace-only input
                    // counts as empty.
                    if (!isTrimmedEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        request.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        doVideoSearch(request);
                        hideKeyboard(mASearchEdtSearchKeyword);
                    }
                    return true;
                }
                return false;
            }
        });

        mASearchEdtSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the keyboard is forced visible and the suggestions are filtered by the
                // original suggestion title, not by the current text. On losing focus the video
                // list is shown again.
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    if (null != mSearchAdapter) {
                        mSearchAdapter.filter(mSearchModel.getTTitle().toLowerCase(Locale.getDefault()));
                    }
                } else {
                    mASearchRvSearchList.setVisibility(View.GONE);
                    mASearchRvVideoList.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Called from onResume, so every return to this screen reloads the suggestions and, through
     * onSimpleSearchSuccess, the videos as well.
     */
    private void doAPICall() {
        doSimpleSearch();
        hideKeyboard(mASearchEdtSearchKeyword);
    }

    public void doVideoSearch(SearchVideoRequest request) {

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {

            // The loader stays visible until onSearchVideoSuccess, apiError or
            // noInternetConnection hides it.
            showLoader(R.string.please_wait);

            Call<VideoResponse> call = mRestApis.requestSearchVideo(request);

            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // A null body, a body whose status is false, and a transport failure all end
                    // in apiError with code 106. Only a body with a true status reaches
                    // onSearchVideoSuccess.
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onSearchVideoSuccess(response.body());
                        } else {
                            apiError(106, response.body().getMessage());
                        }
                    } else {
                        apiError(106, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    apiError(106, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });

        } else {
            noInternetConnection();
        }
    }

    public void doSimpleSearch() {

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {

            // Uses the same loader and error paths as doVideoSearch, but with code 105 so the two
            // searches can be told apart.
            showLoader(R.string.please_wait);

            // The request takes no keyword: it fetches the whole suggestion set, and narrowing it
            // is left to the adapter's filter.
            Call<SearchResponse> call = mRestApis.requestSimpleSearch();

            call.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null) {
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

    /**
     * A non-zero count shows the suggestion list in place of the videos; zero brings the video
     * list back.
     */
    public void onSearchHideShow(int nFound) {

        if(nFound != 0) {
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvVideoList.setVisibility(View.GONE);
        } else {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showLoader(int textResId) {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // The null check lets this run after the views have been unbound.
        if (null != mLoader) {
            mLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void noInternetConnection() {
        hideLoader();
        mSearchVideosList.clear();
        showToast(R.string.error_network_no_internet);
        if (null != mSearchVideoAdapter) {
            mSearchVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apiError(int errorCode, String message) {
        hideLoader();
        showSnack(mASearchLlSearchView, message);
    }

    public void onSimpleSearchSuccess(SearchResponse response) {
        hideLoader();

        // A successful suggestion fetch chains straight into a video search for the intent's
        // title, which shows the loader again.
        SearchVideoRequest request = new SearchVideoRequest();
        request.setKeyword(mSearchModel.getTTitle());
        hideKeyboard(mASearchEdtSearchKeyword);
        doVideoSearch(request);

        mSearchModelsList.clear();

        // A null response, null data or an empty list all leave the suggestion list empty instead
        // of failing.
        if (null != response && null != response.getSearchData() && 0 != response.getSearchData().size()) {
            mSearchModelsList.addAll(response.getSearchData());
        }

        // A new adapter is built on every response, and the text watcher and focus listener then
        // filter through this latest one.
        mSearchAdapter = new VideoSearchAdapter(this, mSearchModelsList);
        mASearchRvSearchList.setAdapter(mSearchAdapter);

        // Each resume comes here again; the list keeps its one divider.
        if (mASearchRvSearchList.getItemDecorationCount() == 0) {
            mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    public void onSearchVideoSuccess(VideoResponse response) {
        hideLoader();

        mSearchVideosList.clear();

        // With no results a toast is shown and the list is left empty, but the visibility of the
        // two lists is not switched.
        if (null == response || null == response.getData() || 0 == response.getData().size()) {
            showToast("No data found");
        } else {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
            mSearchVideosList.addAll(response.getData());
        }

        mSearchVideoAdapter = new SearchVideoAdapter(this, mSearchVideosList);

        ((SimpleItemAnimator) mASearchRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mASearchRvVideoList.setAdapter(mSearchVideoAdapter);
        // Like the suggestion list, the video list gets its divider only once, however many
        // searches run.
        if (mASearchRvVideoList.getItemDecorationCount() == 0) {
            mASearchRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        }
        runLayoutAnimation(mASearchRvVideoList);
    }

    @Override
    protected void onResume() {
        // The search chain starts before the superclass's onResume runs.
        doAPICall();
        super.onResume();
    }

}
