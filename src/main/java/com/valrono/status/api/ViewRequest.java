package com.valrono.status.api;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body for requestView, sent to "save-viewlike".
 */
public class ViewRequest {
    /**
     * The keys come from these annotations, not the field names.
     */
    @SerializedName("phone_id")
    private String mPhoneId;
    @SerializedName("type")
    private String mType;
    /**
     * An int, so an unset id is sent as 0.
     */
    @SerializedName("video_id")
    private int mVideoId;

    public String getPhoneId() {
        return mPhoneId;
    }

    public void setPhoneId(String phoneId) {
        mPhoneId = phoneId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public int getVideoId() {
        return mVideoId;
    }

    public void setVideoId(int videoId) {
        mVideoId = videoId;
    }
}
