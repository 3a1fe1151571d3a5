/*
 * Feeds a RecyclerView that mixes watched videos with banner ads from one list of plain Objects.
 * getItemViewType decides each row's kind by position alone: every third index, starting at 0, is
 * a banner. onCreateViewHolder inflates the matching layout and onBindViewHolder casts the list
 * element to match. A video row shows its title and thumbnail. Its "remove" label calls back into
 * the hosting WatchHistoryActivity. Its thumbnail opens VideoDetailsActivity when the network is
 * up. The hosting activity is therefore expected to be both a WatchHistoryActivity and a
 * BaseActivity.
 */
package com.valrono.status.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.valrono.status.BaseActivity;
import com.valrono.status.R;
import com.valrono.status.SplashActivity;
import com.valrono.status.TheVideoStatusApp;
import com.valrono.status.category.model.VideoResponse;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.videodetails.VideoDetailsActivity;

import java.util.ArrayList;

public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * Holds VideoResponse.VideoModel entries and AdView entries together; which type sits at an
     * index must agree with getItemViewType.
     */
    private ArrayList<Object> mVideoModelsList;

    private static final int VIDEO_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    public WatchHistoryAdapter(Activity context, ArrayList<Object> videoModelsList) {
        this.mContext = context;
        this.mVideoModelsList = videoModelsList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than VIDEO_ITEM_VIEW_TYPE falls through to the banner layout and gets
        // an AdViewHolder.
        switch (viewType) {
            // Rows inflate with attachToRoot false because the RecyclerView attaches them itself.
            case VIDEO_ITEM_VIEW_TYPE:
                View videoItemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, parent, false);
                return new ViewHolder(videoItemLayoutView);
            case BANNER_AD_VIEW_TYPE:
            default:
                View bannerLayoutView = LayoutInflater.from(mContext).inflate(R.layout.banner_ads, parent, false);
                return new AdViewHolder(bannerLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        switch (getItemViewType(position)) {
            case VIDEO_ITEM_VIEW_TYPE:
                ViewHolder videoHolder = (ViewHolder) holder;
                // The model is final so both click listeners below capture this row's item;
                // rebinding a recycled holder replaces both listeners.
                final VideoResponse.VideoModel mVideoModel = (VideoResponse.VideoModel) mVideoModelsList.get(position);

                videoHolder.mIVideoTxtVideoTitle.setText(mVideoModel.getVTitle());
                videoHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                // The language label is reused as the remove button, so it shows the "remove"
                // string instead of a language.
                videoHolder.mIVideoTxtLanguageTitle.setText(R.string.remove);
                videoHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);

                // The thumbnail path from the model is appended to a fixed base URL, and the
                // placeholder drawable serves both while loading and on error.
                String imageUrl = "http://videos.example/public" + mVideoModel.getVThumbnail();
                BaseActivity.loadImage(mContext, videoHolder.mIVideoIvThumbVideo, imageUrl, R.drawable.image_placeholder, R.drawable.image_placeholder);

                videoHolder.mIVideoTxtLanguageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((WatchHistoryActivity) mContext).doDelete(mVideoModel);
                    }
                });

                videoHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a network only a toast is shown and the details screen is not
                        // opened.
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                            intent.putExtra("pass_video_data", mVideoModel);
                            mContext.startActivity(intent);
                        } else {
                            ((BaseActivity) mContext).showToast(mContext.getString(R.string.error_network_no_internet));
                        }
                    }
                });
                break;
            case BANNER_AD_VIEW_TYPE:
            default:
                AdViewHolder adHolder = (AdViewHolder) holder;
                // The list element is only cast to AdView when a banner id is non-empty; otherwise
                // the banner row stays as inflated.
                if (!SplashActivity.mBannerId.equals("")) {
                    AdView adView = (AdView) mVideoModelsList.get(position);
                    ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                    // A recycled ad holder may still contain the ad from an earlier position, so
                    // it is emptied before the new ad goes in.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // An ad view can only have one parent, so detach it from any previous holder
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adCardView.addView(adView);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts ads and videos together, since both live in the same list.
        return mVideoModelsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a 7-item list, positions 0, 3 and 6 are banners and 1, 2, 4 and 5 are
        // videos, so the list must hold AdViews at exactly those indices.
        return position % 3 == 0 ? BANNER_AD_VIEW_TYPE : VIDEO_ITEM_VIEW_TYPE;
    }

    /**
     * Its fields are package-private because the generated binding class in the same package
     * assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;

        @BindView(R.id.iVideo_lblVideoOfTheDay)
        TextView mIVideoLblVideoOfTheDay;

        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        FrameLayout mIVideoFlVideoThumbImgHolder;

        @BindView(R.id.iVideo_txtVideoTitle)
        TextView mIVideoTxtVideoTitle;

        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        TextView mIVideoTxtCategoryAndViewCount;

        @BindView(R.id.iVideo_txtLanguageTitle)
        TextView mIVideoTxtLanguageTitle;

        ViewHolder(View view) {
            super(view);
            // This fills the six fields through WatchHistoryAdapter$ViewHolder_ViewBinding; the
            // returned unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
