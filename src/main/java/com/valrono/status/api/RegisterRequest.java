/*
 * JSON body for the registration call, pairing a push user id with a device id.
 */
package com.valrono.status.api;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    /**
     * Gson writes these fields under the snake_case keys given here.
     */
    @SerializedName("register_id")
    String mRegId;
    @SerializedName("device_id")
    String mDeviceId;

    public RegisterRequest(String regid, String deviceId) {
        mRegId = regid;
        mDeviceId = deviceId;
    }
}
