/*
 * Feeds a RecyclerView from a list of video models, showing each entry as a video card and, when a
 * loading footer has been appended, the last entry as a progress row. The add, remove, clear and
 * footer helpers edit the list and send the matching insert or remove notice. On bind, a card gets
 * its texts, its thumbnail and a click handler that passes the position to the home fragment, the
 * popular fragment or the hosting VideoListActivity. Every fourth card may also carry a freshly
 * loaded banner.
 */
package com.valrono.status.category.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.SplashActivity;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.category.HomeFragment;
import com.valrono.status.category.PopularFragment;
import com.valrono.status.category.VideoListActivity;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-level row types, separate from the type constants held on VideoModel.
     */
    private static final int TYPE_LIST = 0;
    private static final int TYPE_PRO = 1;
    private Activity mContext;
    private ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    /**
     * Checked in order, home then popular; when both are null, a click casts the context to
     * VideoListActivity.
     */
    HomeFragment mHomeFragment;
    PopularFragment mPopularFragment;
    /**
     * True while the last list entry is the loading placeholder; getItemViewType trusts this flag,
     * not the entry's own type.
     */
    private boolean isLoadingAdded = false;
    /**
     * One ad request built in the constructor and shared by every banner this adapter loads.
     */
    private AdRequest adRequest;

    public VideoAdapter(Activity context, ArrayList<VideoResponse.VideoModel> videoModels, HomeFragment fragment, PopularFragment popularFragment) {
        mContext = context;
        // The caller's list is kept, not copied, so helper edits also change it, and outside edits
        // reach the adapter without any notice.
        mVideoModelsList = videoModels;
        mHomeFragment = fragment;
        mPopularFragment = popularFragment;
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public int getItemCount() {
        return mVideoModelsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a progress row: with 10 entries and the flag set, position
        // 9 returns TYPE_PRO and positions 0 to 8 return TYPE_LIST.
        if (position == mVideoModelsList.size() - 1 && isLoadingAdded) {
            return TYPE_PRO;
        } else {
            return TYPE_LIST;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_LIST gets the progress layout, which onBindViewHolder leaves
        // untouched.
        if (viewType != TYPE_LIST) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_progress, parent, false);
            return new ProgressViewHolder(itemView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, parent, false);
            return new ViewHolder(view);
        }
    }


    /*
    Helpers
    _________________________________________________________________________________________________
     */
    public void add(VideoResponse.VideoModel videoModel) {
        mVideoModelsList.add(videoModel);
        notifyItemInserted(mVideoModelsList.size() - 1);
    }

    public void addAll(List<VideoResponse.VideoModel> videoModels) {
        for (VideoResponse.VideoModel result : videoModels) {
            add(result);
        }
    }

    public void remove(VideoResponse.VideoModel videoModel) {
        // indexOf compares with equals, which VideoModel does not override, so only this same
        // object is found; an item not in the list is ignored.
        int position = mVideoModelsList.indexOf(videoModel);
        if (position > -1) {
            mVideoModelsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Reset first so that no remaining last entry is typed as a progress row while the list
        // shrinks.
        isLoadingAdded = false;
        // Removes the head one item at a time, sending a separate removal notice for each.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new VideoResponse.VideoModel(VideoResponse.VideoModel.TYPE_LOAD));
    }

    public void removeLoadingFooter() {
        // The flag drops even when the last entry turns out not to be a placeholder, so that entry
        // reverts to a card.
        isLoadingAdded = false;
        if (mVideoModelsList.size() != 0) {
            int position = mVideoModelsList.size() - 1;
            VideoResponse.VideoModel item = getItem(position);
            // Only a trailing TYPE_LOAD entry is removed; an empty list, or a real video at the
            // end, is left as it is.
            if (item != null && item.getType() == VideoResponse.VideoModel.TYPE_LOAD) {
                mVideoModelsList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    private VideoResponse.VideoModel getItem(int position) {
        return mVideoModelsList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_LIST) {
            final ViewHolder holder_item = (ViewHolder) holder;
            VideoResponse.VideoModel video = mVideoModelsList.get(position);

            holder_item.mIVideoTxtVideoTitle.setText(video.getVTitle());
            // Builds the second line; for example, category "Love" and view "120" give "Love • 120
            // views", and a null value prints as "null".
            holder_item.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", video.getVCategory(), video.getVView()));
            holder_item.mIVideoTxtLanguageTitle.setText(video.getVLanguage());
            // The label is shown only when video_of_day is exactly 1; any other value hides it,
            // which also resets recycled cards.
            if (video.getVVideoOfDay() == 1) {
                holder_item.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                holder_item.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }

            // The thumbnail path from the model is appended to a fixed base address, with one
            // placeholder drawable passed in both drawable slots.
            BaseActivity.loadImage(mContext, holder_item.mIVideoIvThumbVideo,
                    "http://videos.example/public" + video.getVThumbnail(), R.drawable.image_placeholder,
                    R.drawable.image_placeholder);

            holder_item.mFrameViewClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no connection a toast is shown instead, which requires the context to
                    // be a BaseActivity.
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                        if (mHomeFragment != null) {
                            mHomeFragment.doIntentRedirect(position);
                        } else if (mPopularFragment != null) {
                            mPopularFragment.doIntentRedirect(position);
                        } else {
                            ((VideoListActivity) mContext).doIntentRedirect(position);
                        }
                    } else {
                        ((BaseActivity) mContext).showToast(
                                mContext.getString(R.string.error_network_no_internet));
                    }
                }
            });

            // Every fourth item carries a banner ad below it
            if (position % 4 == 3) {
                // An empty banner id hides the ad card even on a fourth item.
                if (SplashActivity.mBannerId.equals("")) {
                    holder_item.mAdCardView.setVisibility(View.GONE);
                } else if (!SplashActivity.mBannerId.equals("")) {
                    ((LinearLayout.LayoutParams) holder_item.mAdMobView.getLayoutParams()).setMargins(
                            0, 16, 0, 16);
                    // A fresh AdView is made on every bind; the one a recycled holder still
                    // carries is destroyed and removed first.
                    final AdView mAdMobAdView = new AdView(mContext);
                    mAdMobAdView.setAdSize(AdSize.BANNER);
                    mAdMobAdView.setAdUnitId(SplashActivity.mBannerId);
                    if (holder_item.mAdMobView.getChildCount() > 0) {
                        ((AdView) holder_item.mAdMobView.getChildAt(0)).destroy();
                    }
                    holder_item.mAdMobView.removeAllViews();
                    holder_item.mAdMobView.addView(mAdMobAdView);

                    if (adRequest != null) {
                        mAdMobAdView.loadAd(adRequest);
                    } else {
                        adRequest = new AdRequest.Builder().build();
                    }
                    holder_item.mAdCardView.setVisibility(View.VISIBLE);
                }
            } else {
                // Other rows hide the card explicitly, since a recycled holder may have shown a
                // banner at an earlier position.
                holder_item.mAdCardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Card holder; ButterKnife.bind fills these fields from the item view, and a missing id throws
     * when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.iVideo_lblVideoOfTheDay)
        TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.iVideo_flItemClicked)
        FrameLayout mFrameViewClicked;
        @BindView(R.id.iVideo_txtVideoTitle)
        TextView mIVideoTxtVideoTitle;
        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.iVideo_txtLanguageTitle)
        TextView mIVideoTxtLanguageTitle;

        @BindView(R.id.ad_card_view)
        LinearLayout mAdCardView;
        @BindView(R.id.adMobView)
        RelativeLayout mAdMobView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Progress row holder with no fields, because its layout needs no binding.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

}
