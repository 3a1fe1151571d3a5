/*
 * Shows a web page in a WebView, but only when the network check passes. Otherwise an error view
 * appears whose retry button repeats the check. A nested WebViewClient shows the loader as each
 * page starts, hides it when the page finishes and keeps every followed link inside the WebView.
 * The back key steps through page history before the default handling.
 */
package com.valrono.status;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrono.status.utils.Loader;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.widget.ErrorView;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.aPrivacy_wvPrivacy)
    WebView mAPrivacyWvPrivacy;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        setToolbar(mToolbar, getString(R.string.privacy_policy));
        mAPrivacyWvPrivacy.getSettings().setJavaScriptEnabled(true);

        // Set before the first load so that loader toggling covers the initial page too.
        mAPrivacyWvPrivacy.setWebViewClient(new myWebClient());

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance()))
            doLoadPrivacyPolicy("https://videostatus.example");
        else
            noInternetConnection();

        // Retry hides the error view, then either reloads or, if still offline, shows the error
        // view again.
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance()))
                    doLoadPrivacyPolicy("https://videostatus.example");
                else
                    noInternetConnection();
            }
        });
    }

    /**
     * Scales the page to fit the screen width with both kinds of zoom control turned off.
     */
    private void doLoadPrivacyPolicy(String url) {
        mAPrivacyWvPrivacy.loadUrl(url);
        mAPrivacyWvPrivacy.getSettings().setLoadWithOverviewMode(true);
        mAPrivacyWvPrivacy.getSettings().setUseWideViewPort(true);
        mAPrivacyWvPrivacy.getSettings().setBuiltInZoomControls(false);
        mAPrivacyWvPrivacy.getSettings().setDisplayZoomControls(false);
        mAPrivacyWvPrivacy.setScrollbarFadingEnabled(true);
    }

    public void noInternetConnection() {
        // Hides any loader left from a page start before showing the offline error.
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(getString(R.string.error_view_retry));
        mErrorView.showRetryButton(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while history remains; otherwise the activity's default back handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAPrivacyWvPrivacy.canGoBack()) {
            mAPrivacyWvPrivacy.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.please_wait);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link, whatever its host, loads in this WebView; returning true means the load
            // is already issued.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs as each page finishes, hiding the loader that onPageStarted showed.
            hideLoader();
            super.onPageFinished(view, url);
        }
    }

    public void showLoader(int resMessageId) {
        // Only changes visibility; called from onPageStarted for each page.
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }

}
