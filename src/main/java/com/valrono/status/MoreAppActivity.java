/*
 * Shows a Play Store listing inside a WebView, but only when the network check passes. Otherwise
 * an error view appears, and its retry button repeats the same check. A nested WebViewClient shows
 * the loader when each page starts and hides it when the page finishes. It also hands store links
 * to an installed market app. The back key walks the WebView's history before falling back to the
 * activity's default handling.
 */
package com.valrono.status;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrono.status.utils.Loader;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.widget.ErrorView;

public class MoreAppActivity extends BaseActivity {

    @BindView(R.id.aMore_wvMoreApp)
    WebView mAMoreWvMoreApp;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        setToolbar(mToolbar, getString(R.string.more_app));
        mAMoreWvMoreApp.getSettings().setJavaScriptEnabled(true);
        // The client is installed before the first load so that the loader toggling and the link
        // handling apply from the very first page.
        mAMoreWvMoreApp.setWebViewClient(new myWebClient());

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance()))
            doLoadMoreApp("https://play.google.com/store/apps/developer");
        else
            noInternetConnection();

        // Retry hides the error view first; if the device is still offline, noInternetConnection
        // makes it visible again with the same content.
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance()))
                    doLoadMoreApp("https://play.google.com/store/apps/developer");
                else
                    noInternetConnection();
            }
        });

    }

    /**
     * Overview mode with a wide viewport scales the page to fit the screen width, and both kinds
     * of zoom control are turned off.
     */
    private void doLoadMoreApp(String url) {
        mAMoreWvMoreApp.loadUrl(url);
        mAMoreWvMoreApp.getSettings().setLoadWithOverviewMode(true);
        mAMoreWvMoreApp.getSettings().setUseWideViewPort(true);
        mAMoreWvMoreApp.getSettings().setBuiltInZoomControls(false);
        mAMoreWvMoreApp.getSettings().setDisplayZoomControls(false);
        mAMoreWvMoreApp.setScrollbarFadingEnabled(true);
    }

    public void noInternetConnection() {
        // Hides the loader so that a spinner left over from an unfinished page start does not sit
        // above the error view.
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
        // While the WebView has history, Back steps back one page and the event is consumed; with
        // no history the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAMoreWvMoreApp.canGoBack()) {
            mAMoreWvMoreApp.goBack();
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
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This overload returns the default result; the store-link handling lives only in the
            // String overload below.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("play.google.com")) {
                try {
                    String id = url.substring(url.lastIndexOf("?"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse("market://details" + id));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException anfe) {
                    // When no installed app can open the market link, the original link is loaded
                    // in this WebView instead.
                    mAMoreWvMoreApp.loadUrl(url);
                    return false;
                }
            } else {
                // Any other link loads in this WebView rather than an outside browser; returning
                // true tells the WebView the load is already issued.
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }
    }

    public void showLoader(int resMessageId) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }
}
