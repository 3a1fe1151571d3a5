/*
 * Body of a report: the video id and the device's ANDROID_ID, sent by Gson as "video_id" and
 * "phone_id".
 */
package com.valrono.status.videodetails.model;

import com.google.gson.annotations.SerializedName;

public class ReportRequest {
    @SerializedName("video_id")
    private int mVideoId;
    @SerializedName("phone_id")
    private String mPhoneId;

    public ReportRequest(int videoId, String phoneId) {
        mVideoId = videoId;
        mPhoneId = phoneId;
    }
}
