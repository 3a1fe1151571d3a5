/*
 * Feeds a RecyclerView of downloaded videos in which every third row, starting at position 0, is a
 * banner ad. getItemViewType picks the row kind from the position alone. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the list entry at that position to a
 * video model or an AdView. The entry list and the file list are held as passed in. The Activity
 * passed in must be a DownloadActivity, because the share and delete buttons call back into it.
 * Tapping the thumbnail opens VideoDetailsActivity when a network is present.
 */
package com.valrono.status.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.valrono.status.utils.FileModel;
import com.valrono.status.utils.NetworkUtils;
import com.valrono.status.videodetails.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The Activity passed in is used to inflate rows, load thumbnails and start screens. The click
     * handlers cast it to DownloadActivity and BaseActivity.
     */
    private Activity mContext;
    /**
     * Mixed entries: positions where position % 3 == 0 must hold an AdView and all others a
     * VideoResponse.VideoModel, or the casts in onBindViewHolder throw ClassCastException.
     */
    private ArrayList<Object> mVideoModelsList;

    private static final int VIDEO_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    /**
     * Files in the same order as the video entries but without the banner slots, so its indices
     * run behind the adapter positions.
     */
    private List<FileModel> mFileList;

    public DownloadAdapter(Activity context, ArrayList<Object> videoModelsList, List<FileModel> fileList) {
        mContext = context;
        mVideoModelsList = videoModelsList;
        mFileList = fileList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type except VIDEO_ITEM_VIEW_TYPE, unknown ones included, gets a banner holder.
        switch (i) {
            case VIDEO_ITEM_VIEW_TYPE:
                View videoItemLayoutView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, viewGroup, false);
                return new ViewHolder(videoItemLayoutView);

            case BANNER_AD_VIEW_TYPE:
                // fall through
            default:
                View bannerLayoutView = LayoutInflater.from(mContext).inflate(R.layout.banner_ads, viewGroup, false);
                return new AdViewHolder(bannerLayoutView);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The type is recomputed from the position with the same rule onCreateViewHolder received,
        // so the cast of holder matches the layout it was built with.
        switch (getItemViewType(position)) {
            case VIDEO_ITEM_VIEW_TYPE:
                ViewHolder videoViewHolder = (ViewHolder) holder;
                final VideoResponse.VideoModel mVideoModel = (VideoResponse.VideoModel) mVideoModelsList.get(position);

                videoViewHolder.mIVideoTxtVideoTitle.setText(mVideoModel.getVTitle());
                // Rows are recycled, so each visibility is set on every bind rather than relying
                // on the inflated default.
                videoViewHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                videoViewHolder.mIVideoTxtLanguageTitle.setVisibility(View.GONE);
                videoViewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                videoViewHolder.mIVideoIvShareWhatsappListItem.setVisibility(View.VISIBLE);
                videoViewHolder.mIVideoIvDeleteVideo.setVisibility(View.VISIBLE);

                BaseActivity.loadImage(mContext, videoViewHolder.mIVideoIvThumbVideo,"http://media.example/public"+mVideoModel.getVThumbnail(), R.drawable.image_placeholder,R.drawable.image_placeholder);

                // The listener keeps the position and model from this bind, and a click uses them
                // as they were at that time.
                videoViewHolder.mIVideoIvShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Example: position 4 gives 4 - 4 / 3 - 1 = 4 - 1 - 1 = 2, the third file,
                        // and position 1 gives 0, the first. The lookup runs only when the
                        // com.whatsapp package is installed and the file list is not empty.
                        if (isAppInstalled(mContext, "com.whatsapp")) {
                            // mFileList holds the files in the videos' order, without the banner
                            // slots at 0, 3, 6..., so the row's file is at its position less the
                            // position / 3 + 1 slots up to it.
                            if (mFileList.size() > 0) {
                                ((DownloadActivity) mContext).shareVideoWhatsApp(mFileList.get(position - position / 3 - 1).getName());
                            }
                        } else {
                            ((BaseActivity) mContext).showToast(mContext.getResources().getString(R.string.error_network_no_internet));
                        }
                    }
                });

                // Deletion itself is left to DownloadActivity, which receives the model captured
                // at bind time.
                videoViewHolder.mIVideoIvDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DownloadActivity) mContext).doDelete(mVideoModel);
                    }
                });

                videoViewHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model goes along as the "pass_video_data" extra. Without a network
                        // the details screen is not opened and a toast is shown instead.
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent mIntent = new Intent(mContext, VideoDetailsActivity.class);
                            mIntent.putExtra("pass_video_data", mVideoModel);
                            mContext.startActivity(mIntent);
                        } else {
                            ((BaseActivity) mContext).showToast(mContext.getString(R.string.error_network_no_internet));
                        }
                    }
                });

                break;

            case BANNER_AD_VIEW_TYPE:
                AdViewHolder bannerHolder = (AdViewHolder) holder;
                // With an empty banner id the holder is left as it is and no AdView is added.
                if (!SplashActivity.mBannerId.equals("")) {
                    AdView adView = (AdView) mVideoModelsList.get(position);
                    ViewGroup adCardView = (ViewGroup) bannerHolder.itemView;

                    // The AdViewHolder recycled by the RecyclerView may be a different
                    // instance than the one used previously for this position. Clear the
                    // AdViewHolder of any subviews in case it has a different
                    // AdView associated with it, and make sure the AdView for this position doesn't
                    // already have a parent of a different recycled AdViewHolder.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A View can have only one parent, and addView throws if the child already has
                    // one, so the AdView is detached first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    // Add the banner ad to the ad view.
                    adCardView.addView(adView);
                }
                break;

            default:
                break;
        }


    }

    @Override
    public int getItemCount() {
        // The count includes the banner slots, so it equals the size of the mixed list.
        return mVideoModelsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 0, 3 and 6 are banners, and 1, 2, 4 and 5 are videos.
        return position % 3 == 0 ? BANNER_AD_VIEW_TYPE : VIDEO_ITEM_VIEW_TYPE;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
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
        @BindView(R.id.iVideo_ivShareWhatsappListItem)
        ImageView mIVideoIvShareWhatsappListItem;
        @BindView(R.id.iVideo_ivDeleteVideo)
        ImageView mIVideoIvDeleteVideo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks the PackageManager for the package's application info. That call throws
     * NameNotFoundException when the package is not installed, and the catch turns it into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
