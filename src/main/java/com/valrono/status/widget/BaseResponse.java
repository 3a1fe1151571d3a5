package com.valrono.status.widget;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every server answer carries: "status" and "message".
 */
public class BaseResponse {

    @SerializedName("status")
    private boolean mStatus;
    @SerializedName("message")
    private String mMessage;

    public boolean getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }
}
