/*
 * Models the video list reply that Gson fills: a page of video entries plus a count, alongside
 * BaseResponse. VideoModel also serves as the row type for the list adapter, where its type marks
 * real videos, loading placeholders and ad placeholders. addAds rewrites the data list in place,
 * so every holder of that list sees the inserted ad placeholders.
 */
package com.valrono.status.category.model;

import com.google.gson.annotations.SerializedName;
import com.valrono.status.widget.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoResponse extends BaseResponse {

    @SerializedName("data")
    private List<VideoModel> mData;
    @SerializedName("count")
    private int mCount;

    public List<VideoModel> getData() {
        return mData;
    }

    public void setData(List<VideoModel> data) {
        mData = data;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void addAds() {
        if (mData != null && mData.size() > 0) {
            int j = 0;
            // Loops over a copy so that inserting into mData does not break the iteration; the
            // copy's size fixes how many steps run.
            for (Object result : new ArrayList(mData)) {
                // Inserts at index j of the growing list: seven videos A to G get ads at indices 3
                // and 6, giving A B C ad D E ad F G, so later gaps hold two videos, not three.
                if (j != 0 && j % 3 == 0)
                    mData.add(j, new VideoResponse.VideoModel(VideoModel.TYPE_AD));
                j++;
            }
        }
    }

    /**
     * Serializable, so a whole entry can be passed along as one object.
     */
    public static class VideoModel implements Serializable {
        public static final int TYPE_LIST = 1;
        public static final int TYPE_LOAD = 2;
        public static final int TYPE_AD = 3;

        @SerializedName("category_name")
        private String mVCategory;
        @SerializedName("id")
        private int mVId;
        @SerializedName("language_name")
        private String mVLanguage;
        @SerializedName("language_id")
        private int mVLanguageId;
        @SerializedName("path")
        private String mVPath;
        @SerializedName("size")
        private String mVSize;
        /**
         * A path that the adapter appends to a fixed base address.
         */
        @SerializedName("thumbnail")
        private String mVThumbnail;
        @SerializedName("title")
        private String mVTitle;
        /**
         * The adapter shows its video-of-the-day label only when this is 1.
         */
        @SerializedName("video_of_day")
        private int mVVideoOfDay;
        /**
         * Kept as text and printed as it is before the word "views".
         */
        @SerializedName("view")
        private String mVView;

        /**
         * Entries from the no-argument constructor are real videos; placeholders come from the
         * one-argument form and leave every reply field null or 0.
         */
        private int mType = TYPE_LIST;

        public VideoModel() {
            this(TYPE_LIST);
        }

        public VideoModel(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        public String getVCategory() {
            return mVCategory;
        }

        public void setVCategory(String VCategory) {
            mVCategory = VCategory;
        }

        public int getVId() {
            return mVId;
        }

        public void setVId(int VId) {
            mVId = VId;
        }

        public String getVSize() {
            return mVSize;
        }

        public void setVSize(String VSize) {
            mVSize = VSize;
        }

        public String getVLanguage() {
            return mVLanguage;
        }

        public void setVLanguage(String VLanguage) {
            mVLanguage = VLanguage;
        }

        public int getVLanguageId() {
            return mVLanguageId;
        }

        public void setVLanguageId(int VLanguageId) {
            mVLanguageId = VLanguageId;
        }

        public String getVPath() {
            return mVPath;
        }

        public void setVPath(String VPath) {
            mVPath = VPath;
        }

        public String getVThumbnail() {
            return mVThumbnail;
        }

        public void setVThumbnail(String VThumbnail) {
            mVThumbnail = VThumbnail;
        }

        public String getVTitle() {
            return mVTitle;
        }

        public void setVTitle(String VTitle) {
            mVTitle = VTitle;
        }

        public int getVVideoOfDay() {
            return mVVideoOfDay;
        }

        public void setVVideoOfDay(int VVideoOfDay) {
            mVVideoOfDay = VVideoOfDay;
        }

        public String getVView() {
            return mVView;
        }

        public void setVView(String VView) {
            mVView = VView;
        }
    }

}
