package com.valrono.status.api;

import android.support.v4.util.ArrayMap;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttpFactory for creating OkHttp Object
 */

public class OkHttpFactory {

    private static final int DEFAULT_CONNECTION_TIMEOUT = 90;
    private OkHttpClient mOkHttpClient;

    public OkHttpFactory() {
        mOkHttpClient = new OkHttpClient();
    }

    public static class Builder {
        /**
         * Builder class for creating OkHttpClient
         */
        private OkHttpClient.Builder mBuilder;

        /**
         * Constructor for creating Builder
         */
        public Builder() {
            mBuilder = new OkHttpClient.Builder().retryOnConnectionFailure(true);
            setConnectTimeOut(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        }

        /**
         * Function used to set connection timeout
         *
         * @param timeOut Count till connection can wait before TimeOut
         * @param timeUnit Unit of timeout
         * @return Builder instance
         */
        public Builder setConnectTimeOut(long timeOut, TimeUnit timeUnit) {
            mBuilder.connectTimeout(timeOut, timeUnit);
            return this;
        }

        /**
         * Add a hostnameVerifier for https request
         *
         * @param hostnameVerifier to verify the host of server to authorize request
         * @return Builder instance to customize OkHttpClient instance
         */
        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            mBuilder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /**
         * Allow user to send request to https server whose security certificate is not present in keys
         *
         * @return Builder instance to customize OkHttpClient instance
         */
        public Builder addSSLException() {
            UnsafeOkHttpClient.getUnsafeOkHttpClient(mBuilder);
            return this;
        }

        /**
         * Builds the ApiClient object
         *
         * @return OkHttpClient instance
         */
        public OkHttpClient build() {
            return mBuilder.build();
        }

        /**
         * Add Header to request
         *
         * @param headers key-value mapped Headers
         * @return Builder instance to customize OkHttpClient instance
         */
        public Builder addHeaders(ArrayMap<String, String> headers) {
            mBuilder.addInterceptor(new RequestInterceptor(headers));
            return this;
        }

        /**
         * Set the read timeout
         *
         * @param readTimeout   value of the read timeout
         * @param readTimeUnit  TimeUnit instance
         * @return Builder instance to customize OkHttpClient instance
         */
        public Builder setReadTimeOut(long readTimeout, TimeUnit readTimeUnit) {
            mBuilder.readTimeout(readTimeout, readTimeUnit);
            return this;
        }

        /**
         * Logs every request and response through HttpLoggingInterceptor at the given level.
         *
         * @param level Level of logs  e.g BODY, HEADERS, HEADERS_CONTENT_LENGTH, HEADERS_HOST etc.
         * @return Builder instance to customize OkHttpClient instance
         */
        public Builder enableHttpLog(HttpLoggingInterceptor.Level level) {
            mBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(level));
            return this;

        }
    }
}
