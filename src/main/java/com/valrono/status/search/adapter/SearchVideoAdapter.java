/*
 * Binds a list of videos to rows that show a thumbnail, title, category with view count, language
 * and a video-of-the-day badge, and puts a banner ad into every fourth row. There is one view
 * type, so every row uses the same layout and the ad card is shown or hidden by position. Ad rows
 * read the banner unit id from SplashActivity.mBannerId at bind time and share one AdRequest held
 * by the adapter. The video list is kept by reference, so getItemCount reflects its current size.
 */
package com.valrono.status.search.adapter;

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
import com.valrono.status.category.model.VideoResponse;

import java.util.ArrayList;

public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIDEO_ITEM_VIEW_TYPE = 0;
    private ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    private Activity mContext;
    /**
     * Built once in the constructor and reused for every banner load.
     */
    private AdRequest adRequest;

    public SearchVideoAdapter(Activity context, ArrayList<VideoResponse.VideoModel> mVideoModelsList) {
        this.mContext = context;
        this.mVideoModelsList = mVideoModelsList;
        this.adRequest = new AdRequest.Builder().build();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated through the activity rather than the parent's context. attachToRoot
        // is false, which leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // getItemViewType always returns VIDEO_ITEM_VIEW_TYPE, so this branch runs for every
        // position.
        int viewType = getItemViewType(position);

        if (viewType == VIDEO_ITEM_VIEW_TYPE) {

            final ViewHolder mHolder = (ViewHolder) holder;
            final VideoResponse.VideoModel mVideoModel = mVideoModelsList.get(position);

            mHolder.mIVideoTxtVideoTitle.setText(mVideoModel.getVTitle());
            // Example: category "Music" and a view value of 1200 produce "Music • 1200 views".
            mHolder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views",
                    mVideoModel.getVCategory(), mVideoModel.getVView()));
            mHolder.mIVideoTxtLanguageTitle.setText(mVideoModel.getVLanguage());

            // Only a flag of exactly 1 shows the badge. Any other value hides it, which also
            // resets a recycled row that showed it before.
            if (mVideoModel.getVVideoOfDay() == 1) {
                mHolder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                mHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }

            // The model holds a path, which is appended to a fixed base address.
            String mThumbNail = "http://media.example/public" + mVideoModel.getVThumbnail();
            BaseActivity.loadImage(mContext, mHolder.mIVideoIvThumbVideo, mThumbNail, R.drawable.image_placeholder, R.drawable.image_placeholder);

            // Every fourth item carries a banner ad
            if (position % 4 == 3) {
                // With no banner id, the ad card is hidden even on an ad position such as 3 or 7.
                if (SplashActivity.mBannerId.equals("")) {
                    mHolder.mAdCardView.setVisibility(View.GONE);
                } else if (!(SplashActivity.mBannerId.equals(""))) {
                    // This cast needs the ad layout's parent to be a LinearLayout. The margins are
                    // 16 pixels above and below.
                    LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mHolder.mAdMobView.getLayoutParams();
                    mLayoutParams.setMargins(0, 16, 0, 16);

                    // A new AdView is created each time an ad row is bound, including rebinds of
                    // the same position.
                    AdView mAdView = new AdView(mContext);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(SplashActivity.mBannerId);

                    // The banner a recycled holder still carries is destroyed and removed first.
                    if (mHolder.mAdMobView.getChildCount() > 0) {
                        ((AdView) mHolder.mAdMobView.getChildAt(0)).destroy();
                    }
                    // After this, the container holds only the banner created on this bind.
                    mHolder.mAdMobView.removeAllViews();
                    mHolder.mAdMobView.addView(mAdView);

                    // If the shared request is null, a new one is built but this banner is not
                    // loaded on this bind. Only a later bind uses the new request.
                    if (adRequest != null) {
                        mAdView.loadAd(adRequest);
                    } else {
                        adRequest = new AdRequest.Builder().build();
                    }
                    mHolder.mAdCardView.setVisibility(View.VISIBLE);
                }
            } else {
                // Rows off the ad positions hide the whole card, which also covers recycled
                // holders that showed an ad.
                mHolder.mAdCardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mVideoModelsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one type, so onCreateViewHolder never needs to read viewType.
        return VIDEO_ITEM_VIEW_TYPE;
    }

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
        @BindView(R.id.ad_card_view)
        LinearLayout mAdCardView;
        @BindView(R.id.adMobView)
        RelativeLayout mAdMobView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
