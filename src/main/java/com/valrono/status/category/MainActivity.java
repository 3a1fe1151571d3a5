package com.valrono.status.category;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrono.status.BaseActivity;
import com.valrono.status.MoreAppActivity;
import com.valrono.status.PrivacyPolicyActivity;
import com.valrono.status.R;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.category.model.CategoryResponse;
import com.valrono.status.search.TrendSearchActivity;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.utils.SharedPrefUtils;
import com.valrono.status.widget.BaseView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen: Home, Popular and Library tabs under a toolbar whose menu opens search, the
 * sort order, the category and language lists, the privacy policy and more apps.
 */
public class MainActivity extends BaseActivity implements BaseView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aMain_tabLayout)
    TabLayout mAMainTabLayout;
    @BindView(R.id.aMain_viewPager)
    ViewPager mAMainViewPager;

    HomeFragment mHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        final String[] titles = {getString(R.string.home), getString(R.string.popular), getString(R.string.library)};
        mAMainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new HomeFragment() : position == 1 ? new PopularFragment() : new LibraryFragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (position == 0) {
                    mHomeFragment = (HomeFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mAMainTabLayout.setupWithViewPager(mAMainViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_search:
                doIntentCall(TrendSearchActivity.class);
                return true;
            case R.id.main_sort:
                showSortDialog();
                return true;
            case R.id.main_category:
            case R.id.main_language:
                doCategoryRequest(item.getItemId() == R.id.main_category);
                return true;
            case R.id.main_privacy:
                doIntentCall(PrivacyPolicyActivity.class);
                return true;
            case R.id.main_more_app:
                doIntentCall(MoreAppActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Newest is order_by 1, most viewed 2. The choice is kept as select_sort and Home reloads in
     * that order; while Home's view is gone (the Library tab), Home reads it when its view is made
     * again.
     */
    private void showSortDialog() {
        int checked = SharedPrefUtils.getInt(this, "video_details", "select_sort", 1) - 1;
        new AlertDialog.Builder(this)
                .setTitle(R.string.sort)
                .setSingleChoiceItems(new String[]{getString(R.string.newest), getString(R.string.most_viewed)}, checked,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPrefUtils.setInt(MainActivity.this, "video_details", "select_sort", which + 1);
                                if (mHomeFragment != null && mHomeFragment.getView() != null) {
                                    mHomeFragment.doSortVideo(which + 1);
                                }
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    public void doCategoryRequest(final boolean isCategory) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            mRestApis.requestCategory().enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onCategorySuccess(response.body(), isCategory);
                        } else {
                            apiError(103, response.body().getMessage());
                        }
                    } else {
                        apiError(103, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    apiError(103, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Lists the category names, or the language values; the one picked opens its videos.
     */
    public void onCategorySuccess(CategoryResponse categoryResponse, final boolean isCategory) {
        final List<CategoryResponse.Category> categories = categoryResponse.getCategory();
        final List<CategoryResponse.Language> languages = categoryResponse.getLanguage();
        final List<String> names = new ArrayList<>();
        if (isCategory && categories != null) {
            for (CategoryResponse.Category category : categories) {
                names.add(category.getCName());
            }
        } else if (!isCategory && languages != null) {
            for (CategoryResponse.Language language : languages) {
                names.add(language.getLName());
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(isCategory ? R.string.category : R.string.language)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                        intent.putExtra("c_id", isCategory ? categories.get(which).getCId() : -1);
                        intent.putExtra("l_id", isCategory ? -1 : languages.get(which).getLId());
                        intent.putExtra("list_title", names.get(which));
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void showLoader(int resMessageId) {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void noInternetConnection() {
        showToast(R.string.error_network_no_internet);
    }

    @Override
    public void apiError(int errorCode, String errorMessage) {
        showToast(errorMessage);
    }
}
