/*
 * Body of the related-videos request, carrying the current video's id as "video_id".
 */
package com.valrono.status.videodetails.model;

import com.google.gson.annotations.SerializedName;

public class RelatedVideoRequest {
    @SerializedName("video_id")
    private int mVideoId;

    public void setVideoId(int videoId) {
        mVideoId = videoId;
    }
}
