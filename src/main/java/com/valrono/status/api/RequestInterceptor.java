package com.valrono.status.api;

import android.support.v4.util.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  Custom class for adding headers to request
 */
public class RequestInterceptor implements Interceptor {
    protected ArrayMap<String, String> mHeaders;

    /**
     *
     * @param headers The Headers that needs to be added to request eg. Authorization etc.
     */
    public RequestInterceptor(ArrayMap<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (String key : mHeaders.keySet()) {
            builder.addHeader(key, mHeaders.get(key));
        }
        return chain.proceed(builder.build());
    }
}
