/*
 * Shows the library screen: two entries that open the watch history and download screens through
 * the host activity, plus a banner ad when a banner unit id is set. Taps arrive through the
 * generated binding, which onDestroyView releases. Like the home screen, it makes the search menu
 * item visible.
 */
package com.valrono.status.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.SplashActivity;
import com.valrono.status.local.DownloadActivity;
import com.valrono.status.local.WatchHistoryActivity;

public class LibraryFragment extends Fragment {
    Unbinder mUnbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_library, container, false);
        mUnbinder = ButterKnife.bind(this, mView);

        // The ad is built only when SplashActivity.mBannerId holds an id; otherwise the container
        // stays empty.
        if (!SplashActivity.mBannerId.equals("")) {
            // The ad container in fragment_library must be a RelativeLayout, or this assignment
            // fails.
            RelativeLayout adContainer = mView.findViewById(R.id.adMobView);
            // The ad view is created in code at standard banner size, added to the container and
            // loaded with a default request.
            AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.mBannerId);
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder()
                    .build());
        }

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * Both labels share this handler, which switches on the tapped view's id; the null check skips
     * the call when the fragment is detached.
     */
    @OnClick({R.id.fLibrary_lblWatchHistory, R.id.fLibrary_lblDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fLibrary_lblWatchHistory:
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).doIntentCall(WatchHistoryActivity.class);
                break;
            case R.id.fLibrary_lblDownload:
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).doIntentCall(DownloadActivity.class);
                break;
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
}
